/*
 * Connects UserPhoneLoginActivity to its layout: tv_code is assigned to the tvCode field, and five
 * views send their clicks to onViewClicked. Each view is kept in a field so that unbind can detach
 * its listener and release the activity.
 */
package com.welnorex.jiangsugz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnorex.jiangsugz.R;

/**
 * Builds all bindings in the constructor; unbind may be called only once per instance.
 */
public class UserPhoneLoginActivity_ViewBinding implements Unbinder {
  private UserPhoneLoginActivity target;

  private View viewTvCode;

  private View viewTvSina;

  private View viewTvQq;

  private View viewTvWechat;

  private View viewTvPhoneLogin;

  /**
   * Uses the window's decor view as the root for looking up the activity's views.
   */
  @UiThread
  public UserPhoneLoginActivity_ViewBinding(UserPhoneLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPhoneLoginActivity_ViewBinding(final UserPhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so every one of these views
    // must exist.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    viewTvCode = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sina, "method 'onViewClicked'");
    viewTvSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onViewClicked'");
    viewTvQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onViewClicked'");
    viewTvWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "method 'onViewClicked'");
    viewTvPhoneLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPhoneLoginActivity target = this.target;
    // Clearing target first makes a second call throw here instead of touching fields that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;

    // Removing each listener drops its reference to the activity, and nulling the field lets the
    // view be released too.
    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewTvSina.setOnClickListener(null);
    viewTvSina = null;
    viewTvQq.setOnClickListener(null);
    viewTvQq = null;
    viewTvWechat.setOnClickListener(null);
    viewTvWechat = null;
    viewTvPhoneLogin.setOnClickListener(null);
    viewTvPhoneLogin = null;
  }
}
