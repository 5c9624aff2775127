/*
 * Binds the fragment's views for ButterKnife. The constructor looks up each view by id in source,
 * stores it in the matching fragment field, and routes debounced clicks on cityName and iv_search
 * to onViewClicked. unbind undoes this by nulling the fields and detaching both click listeners.
 * The two bound views are kept here so that unbind can reach them after the fragment fields are
 * cleared.
 */
package com.welnorex.jiangsugz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.tool.banner.SliderLayout;

public class TourismWeatherFragment_ViewBinding implements Unbinder {
  private TourismWeatherFragment target;

  private View cityNameView;
  private View searchView;

  @UiThread
  public TourismWeatherFragment_ViewBinding(final TourismWeatherFragment target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // findRequiredView throws if the id is missing from the layout. The description names both the
    // field and the click method that need it.
    view = Utils.findRequiredView(source, R.id.cityName, "field 'cityName' and method 'onViewClicked'");
    target.cityName = Utils.castView(view, R.id.cityName, "field 'cityName'", TextView.class);
    cityNameView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so onViewClicked is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSlider'", SliderLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    searchView = view;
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
    TourismWeatherFragment target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.ll_search = null;
    target.tv_title = null;
    target.cityName = null;
    target.mSlider = null;

    cityNameView.setOnClickListener(null);
    cityNameView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
