/*
 * Looks up each view the activity needs by its id, casts it to the field's type and stores it on
 * the target. The three clickable views also get a listener that forwards to target.onViewClicked
 * with the view that was clicked, so that one method must tell them apart by id. Those three views
 * are also kept in fields of their own, so that unbind() can detach their listeners after the
 * target's fields have been cleared.
 */
package com.welnorex.jiangsugz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnorex.jiangsugz.R;

/**
 * Binds AirDetailActivity's views and routes clicks on tv_back, tv_select1 and tv_select2 to
 * onViewClicked; unbind() reverses both.
 */
public class AirDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null here means the binding has already been released.
   */
  private AirDetailActivity target;

  /**
   * Kept only so that unbind() can remove the click listener from this view.
   */
  private View tvBackView;

  private View tvSelect2View;

  private View tvSelect1View;

  @UiThread
  public AirDetailActivity_ViewBinding(AirDetailActivity target) {
    // The one-argument form searches the window's whole decor view, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AirDetailActivity_ViewBinding(final AirDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the error thrown when the id is missing or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts after the first
    // click has run, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select2, "field 'tvSelect2' and method 'onViewClicked'");
    target.tvSelect2 = Utils.castView(view, R.id.tv_select2, "field 'tvSelect2'", TextView.class);
    tvSelect2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select1, "field 'tvSelect1' and method 'onViewClicked'");
    target.tvSelect1 = Utils.castView(view, R.id.tv_select1, "field 'tvSelect1'", TextView.class);
    tvSelect1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lvMonitor = Utils.findRequiredViewAsType(source, R.id.lv_monitor, "field 'lvMonitor'", ListView.class);
    target.cbSort = Utils.findRequiredViewAsType(source, R.id.cb_sort, "field 'cbSort'", CheckBox.class);
    target.srlayoutRefresh = Utils.findRequiredViewAsType(source, R.id.srlayout_refresh, "field 'srlayoutRefresh'", SwipeRefreshLayout.class);
    target.tvBestCity = Utils.findRequiredViewAsType(source, R.id.tv_best_city, "field 'tvBestCity'", TextView.class);
    target.tvBestAqi = Utils.findRequiredViewAsType(source, R.id.tv_best_aqi, "field 'tvBestAqi'", TextView.class);
    target.tvBadCity = Utils.findRequiredViewAsType(source, R.id.tv_bad_city, "field 'tvBadCity'", TextView.class);
    target.tvBadAqi = Utils.findRequiredViewAsType(source, R.id.tv_bad_aqi, "field 'tvBadAqi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AirDetailActivity target = this.target;
    // A second unbind() throws instead of passing quietly, because the first call left target
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvSelect2 = null;
    target.tv3 = null;
    target.rl = null;
    target.tvSelect1 = null;
    target.lvMonitor = null;
    target.cbSort = null;
    target.srlayoutRefresh = null;
    target.tvBestCity = null;
    target.tvBestAqi = null;
    target.tvBadCity = null;
    target.tvBadAqi = null;

    // These fields were all set in the constructor, so they are non-null here; the listeners are
    // removed so the views no longer call into the released activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvSelect2View.setOnClickListener(null);
    tvSelect2View = null;
    tvSelect1View.setOnClickListener(null);
    tvSelect1View = null;
  }
}

