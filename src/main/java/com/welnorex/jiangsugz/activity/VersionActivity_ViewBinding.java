/*
 * Links VersionActivity's `tvBack`, `tvTitle` and `imageHead` fields to their views. It sends taps
 * on `tv_back` and `download` to `onViewClicked(View)` through debouncing listeners. The two
 * clickable views are kept in their own fields so `unbind` can detach their listeners after
 * clearing the activity's references. The one-argument constructor uses the window's decor view as
 * the root, and `unbind` may run only once.
 */
package com.welnorex.jiangsugz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnorex.jiangsugz.R;

public class VersionActivity_ViewBinding implements Unbinder {
  private VersionActivity target;

  private View tvBackView;

  private View downloadView;

  @UiThread
  public VersionActivity_ViewBinding(VersionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionActivity_ViewBinding(final VersionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", ImageView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", ImageView.class);
    // The download view has no field in the activity; it is looked up only to attach its click
    // listener, so it is remembered here.
    view = Utils.findRequiredView(source, R.id.download, "method 'onViewClicked'");
    downloadView = view;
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
    VersionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.imageHead = null;

    // Both listeners are removed so the views stop holding references to the activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
