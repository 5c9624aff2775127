/*
 * Binds MainFragment's annotated view fields by id from the inflated view, and routes clicks on
 * ivTitleBtnLeft, station_layout and ivHead to MainFragment.onViewClicked. The constructor keeps
 * each clickable view in a field so unbind can detach its listener later. unbind nulls every bound
 * field and may run only once per binding.
 */
package com.welnorex.jiangsugz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.views.RefreshableView;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws IllegalStateException.
   */
  private MainFragment target;

  /**
   * Kept so unbind can remove this view's click listener.
   */
  private View view2131296558;

  private View view2131296791;

  private View view2131296554;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so every bound id must exist in the inflated layout.
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
    target.ivQXBackground = Utils.findRequiredViewAsType(source, R.id.ivQXBackground, "field 'ivQXBackground'", ImageView.class);
    target.ivMHBackground = Utils.findRequiredViewAsType(source, R.id.ivMHBackground, "field 'ivMHBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivTitleBtnLeft, "field 'ivTitleBtnLeft' and method 'onViewClicked'");
    target.ivTitleBtnLeft = Utils.castView(view, R.id.ivTitleBtnLeft, "field 'ivTitleBtnLeft'", ImageView.class);
    view2131296558 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_stationName, "field 'tvStationName'", TextView.class);
    target.tvStationAdd = Utils.findRequiredViewAsType(source, R.id.tv_stationAdd, "field 'tvStationAdd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.station_layout, "field 'stationLayout' and method 'onViewClicked'");
    target.stationLayout = Utils.castView(view, R.id.station_layout, "field 'stationLayout'", LinearLayout.class);
    view2131296791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioGroupWeatherPage = Utils.findRequiredViewAsType(source, R.id.radioGroup_weather_page, "field 'radioGroupWeatherPage'", RadioGroup.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.vpWeatherFragment = Utils.findRequiredViewAsType(source, R.id.vp_weather_fragment, "field 'vpWeatherFragment'", ViewPager.class);
    target.refreshRoot = Utils.findRequiredViewAsType(source, R.id.refresh_root, "field 'refreshRoot'", RefreshableView.class);
    target.viewStubFitSystemWindowView = Utils.findRequiredViewAsType(source, R.id.viewStubFitSystemWindowView, "field 'viewStubFitSystemWindowView'", ViewStubCompat.class);
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", ImageView.class);
    view2131296554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above instead of nulling
    // them again.
    this.target = null;

    target.flMain = null;
    target.ivQXBackground = null;
    target.ivMHBackground = null;
    target.ivTitleBtnLeft = null;
    target.tvStationName = null;
    target.tvStationAdd = null;
    target.stationLayout = null;
    target.radioGroupWeatherPage = null;
    target.titleLayout = null;
    target.vpWeatherFragment = null;
    target.refreshRoot = null;
    target.viewStubFitSystemWindowView = null;
    target.ivHead = null;

    // Removing the listeners stops the detached views from calling back into the fragment.
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131296554.setOnClickListener(null);
    view2131296554 = null;
  }
}
