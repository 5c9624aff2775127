/*
 * Connects AirActivity's fields to the views of its layout and sends taps on the back and rank
 * text views to onViewClicked. The constructor looks up every view by id and assigns it to the
 * matching field. unbind reverses this by nulling those fields and detaching the two click
 * listeners, and it may run only once per instance.
 */
package com.welnorex.jiangsugz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.views.AirArcView;

public class AirActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which also uses the null check on it to detect a second call.
   */
  private AirActivity target;

  /**
   * This and tvPaihangView are kept only so unbind can remove the click listeners set in the
   * constructor.
   */
  private View tvBackView;

  private View tvPaihangView;

  @UiThread
  public AirActivity_ViewBinding(AirActivity target) {
    // With no root given, views are searched from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AirActivity_ViewBinding(final AirActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // DebouncingOnClickListener ignores a click that arrives right after the previous one, so a
    // quick double tap finishes the screen or opens the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.airArcView = Utils.findRequiredViewAsType(source, R.id.airArcView, "field 'airArcView'", AirArcView.class);
    view = Utils.findRequiredView(source, R.id.tv_paihang, "field 'tvPaihang' and method 'onViewClicked'");
    target.tvPaihang = Utils.castView(view, R.id.tv_paihang, "field 'tvPaihang'", TextView.class);
    tvPaihangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // view and view2 are bound as plain View, with no type check.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvSo2 = Utils.findRequiredViewAsType(source, R.id.tv_so2, "field 'tvSo2'", TextView.class);
    target.tv_pm25 = Utils.findRequiredViewAsType(source, R.id.tv_pm25, "field 'tv_pm25'", TextView.class);
    target.tvPm10 = Utils.findRequiredViewAsType(source, R.id.tv_pm10, "field 'tvPm10'", TextView.class);
    target.tvNo2 = Utils.findRequiredViewAsType(source, R.id.tv_no2, "field 'tvNo2'", TextView.class);
    target.tvO3 = Utils.findRequiredViewAsType(source, R.id.tv_o3, "field 'tvO3'", TextView.class);
    target.tvCo = Utils.findRequiredViewAsType(source, R.id.tv_co, "field 'tvCo'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvWuran = Utils.findRequiredViewAsType(source, R.id.tv_wuran, "field 'tvWuran'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AirActivity target = this.target;
    // A second call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.airArcView = null;
    target.tvPaihang = null;
    target.view = null;
    target.tvSo2 = null;
    target.tv_pm25 = null;
    target.tvPm10 = null;
    target.tvNo2 = null;
    target.tvO3 = null;
    target.tvCo = null;
    target.ll = null;
    target.view2 = null;
    target.tvNotice = null;
    target.tvTime = null;
    target.tvName = null;
    target.tvWuran = null;

    // The kept references are needed here because the target's fields were already nulled above.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvPaihangView.setOnClickListener(null);
    tvPaihangView = null;
  }
}
