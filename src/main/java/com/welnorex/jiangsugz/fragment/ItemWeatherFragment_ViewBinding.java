/*
 * Binds the weather item fragment's layout views to its fields and wires its clickable views to
 * one shared click handler, then undoes all of it on request. The constructor looks up each view
 * by resource id inside the given source view, casts it to the field's type, and stores it on the
 * target fragment. Eight of those views also get a debouncing click listener that forwards to the
 * fragment's onViewClicked. unbind must be called at most once, after construction; it nulls every
 * field it set and detaches the eight listeners.
 */
package com.welnorex.jiangsugz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.views.ExpandScrollView;
import com.welnorex.jiangsugz.views.chats.IndexHorizontalScrollView;
import com.welnorex.jiangsugz.views.chats.Today24HourView;
import com.welnorex.jiangsugz.views.hour24.graph.JcoolGraph;

/**
 * Holds the fragment until unbind, so the object doubles as the record of what must be cleared.
 */
public class ItemWeatherFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null and uses that null as the "already
   * unbound" marker.
   */
  private ItemWeatherFragment target;

  /**
   * The clickable views are kept here as well as on the fragment, so unbind can still reach them
   * to remove listeners after it has nulled the fragment's fields.
   */
  private View tvMainTipsViewBound;
  private View imgWarnViewBound;
  private View imgRunViewBound;
  private View tvLifeindexViewBound;
  private View tvJijieViewBound;
  private View monitorMoreViewBound;
  private View tvNongliViewBound;
  private View tv24hMoreViewBound;

  /**
   * Lookups run in a fixed order, and a missing or wrongly typed view throws on the first failure,
   * leaving the fields assigned before it already set on the fragment.
   */
  @UiThread
  public ItemWeatherFragment_ViewBinding(final ItemWeatherFragment target, View source) {
    this.target = target;

    // Reused scratch reference for each clickable view: found untyped first so the same instance
    // can be both cast into the field and given a listener.
    View view;
    target.expandScrollView = Utils.findRequiredViewAsType(source, R.id.extScrollView, "field 'expandScrollView'", ExpandScrollView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The description names both the field and the click method, so a missing tv_main_tips view
    // reports that both bindings failed.
    view = Utils.findRequiredView(source, R.id.tv_main_tips, "field 'tvMainTips' and method 'onViewClicked'");
    target.tvMainTips = Utils.castView(view, R.id.tv_main_tips, "field 'tvMainTips'", TextView.class);
    tvMainTipsViewBound = view;
    // DebouncingOnClickListener ignores a click that arrives while another debounced click is
    // still being handled in the same frame, so a double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls this same method with itself as v, so the fragment has to
        // tell the eight views apart by v's id.
        target.onViewClicked(v);
      }
    });
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_warn, "field 'imgWarn' and method 'onViewClicked'");
    target.imgWarn = Utils.castView(view, R.id.img_warn, "field 'imgWarn'", ImageView.class);
    imgWarnViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_run, "field 'imgRun' and method 'onViewClicked'");
    target.imgRun = Utils.castView(view, R.id.img_run, "field 'imgRun'", ImageView.class);
    imgRunViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_lifeindex, "field 'tvLifeindex' and method 'onViewClicked'");
    target.tvLifeindex = Utils.castView(view, R.id.tv_lifeindex, "field 'tvLifeindex'", TextView.class);
    tvLifeindexViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jijie, "field 'tvJijie' and method 'onViewClicked'");
    target.tvJijie = Utils.castView(view, R.id.tv_jijie, "field 'tvJijie'", TextView.class);
    tvJijieViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View with no cast, so the layout may use any view class for this id.
    target.viewBlank = Utils.findRequiredView(source, R.id.viewBlank, "field 'viewBlank'");
    view = Utils.findRequiredView(source, R.id.monitor_more, "field 'monitorMore' and method 'onViewClicked'");
    target.monitorMore = Utils.castView(view, R.id.monitor_more, "field 'monitorMore'", TextView.class);
    monitorMoreViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'tvHumidity'", TextView.class);
    target.tvPress = Utils.findRequiredViewAsType(source, R.id.tv_press, "field 'tvPress'", TextView.class);
    target.tvWind = Utils.findRequiredViewAsType(source, R.id.tv_wind, "field 'tvWind'", TextView.class);
    target.tvRain = Utils.findRequiredViewAsType(source, R.id.tv_rain, "field 'tvRain'", TextView.class);
    target.tvAir = Utils.findRequiredViewAsType(source, R.id.tv_air, "field 'tvAir'", TextView.class);
    target.llMonitor = Utils.findRequiredViewAsType(source, R.id.ll_monitor, "field 'llMonitor'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_nongli, "field 'tvNongli' and method 'onViewClicked'");
    target.tvNongli = Utils.castView(view, R.id.tv_nongli, "field 'tvNongli'", TextView.class);
    tvNongliViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    // Divider views like this one are kept untyped for the same reason; no cast can fail here.
    target.vLine02 = Utils.findRequiredView(source, R.id.vLine02, "field 'vLine02'");
    target.tvRainMore = Utils.findRequiredViewAsType(source, R.id.tv_rain_more, "field 'tvRainMore'", TextView.class);
    target.tvRainInfo = Utils.findRequiredViewAsType(source, R.id.tv_rain_info, "field 'tvRainInfo'", TextView.class);
    // The layout must declare this id as a JcoolGraph or a subclass of it; any other type makes
    // the cast throw with the 'llGraph' field named in the message.
    target.llGraph = Utils.findRequiredViewAsType(source, R.id.ll_Graph, "field 'llGraph'", JcoolGraph.class);
    target.fl24layout = Utils.findRequiredViewAsType(source, R.id.fl_24layout, "field 'fl24layout'", FrameLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // Custom chart and scroll views are bound like platform ones; only their declared class
    // differs, so a layout change to these ids must keep the types.
    target.today24HourView = Utils.findRequiredViewAsType(source, R.id.today24HourView, "field 'today24HourView'", Today24HourView.class);
    target.indexHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.indexHorizontalScrollView, "field 'indexHorizontalScrollView'", IndexHorizontalScrollView.class);
    target.rl24 = Utils.findRequiredViewAsType(source, R.id.rl_24, "field 'rl24'", RelativeLayout.class);
    target.rl_duanlin = Utils.findRequiredViewAsType(source, R.id.rl_duanlin, "field 'rl_duanlin'", RelativeLayout.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.vLine03 = Utils.findRequiredView(source, R.id.vLine03, "field 'vLine03'");
    // The last of the eight clickable views; any new clickable view needs a ViewBound field, a
    // listener here, and matching cleanup in unbind.
    view = Utils.findRequiredView(source, R.id.tv_24h_more, "field 'tv24hMore' and method 'onViewClicked'");
    target.tv24hMore = Utils.castView(view, R.id.tv_24h_more, "field 'tv24hMore'", TextView.class);
    tv24hMoreViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title3 = Utils.findRequiredViewAsType(source, R.id.title3, "field 'title3'", TextView.class);
    target.vLine04 = Utils.findRequiredView(source, R.id.vLine04, "field 'vLine04'");
    target.layoutLl7DayForecast = Utils.findRequiredViewAsType(source, R.id.layoutLl7DayForecast, "field 'layoutLl7DayForecast'", LinearLayout.class);
    target.horizontal7DayForecast = Utils.findRequiredViewAsType(source, R.id.horizontal7DayForecast, "field 'horizontal7DayForecast'", HorizontalScrollView.class);
    target.rl_7day = Utils.findRequiredViewAsType(source, R.id.rl_7day, "field 'rl_7day'", RelativeLayout.class);
    target.imgCity = Utils.findRequiredViewAsType(source, R.id.img_city, "field 'imgCity'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local first so the null check and the clearing below act on one
    // snapshot.
    ItemWeatherFragment target = this.target;
    // Calling unbind a second time lands here, because the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop so that, even if a later step throws, a retry still fails fast
    // instead of half-clearing again.
    this.target = null;

    // Nulling each field drops the fragment's hold on views from a layout that may no longer be
    // shown; the fragment's code must not read these fields after unbind.
    target.expandScrollView = null;
    target.tvAddress = null;
    target.tvMainTips = null;
    target.tvUpdate = null;
    target.imgWarn = null;
    target.imgRun = null;
    target.tvTemp = null;
    target.tvLifeindex = null;
    target.tvJijie = null;
    target.viewBlank = null;
    target.monitorMore = null;
    target.tvHumidity = null;
    target.tvPress = null;
    target.tvWind = null;
    target.tvRain = null;
    target.tvAir = null;
    target.llMonitor = null;
    target.tvDate = null;
    target.tvWeek = null;
    target.tvNongli = null;
    target.title1 = null;
    target.vLine02 = null;
    target.tvRainMore = null;
    target.tvRainInfo = null;
    target.llGraph = null;
    target.fl24layout = null;
    target.recyclerview = null;
    target.today24HourView = null;
    target.indexHorizontalScrollView = null;
    target.rl24 = null;
    target.rl_duanlin = null;
    target.title2 = null;
    target.vLine03 = null;
    target.tv24hMore = null;
    target.title3 = null;
    target.vLine04 = null;
    target.layoutLl7DayForecast = null;
    target.horizontal7DayForecast = null;
    target.rl_7day = null;
    target.imgCity = null;

    // The anonymous listeners capture the fragment, so leaving them attached would keep the
    // fragment reachable from these views; each one is detached and its reference dropped.
    tvMainTipsViewBound.setOnClickListener(null);
    tvMainTipsViewBound = null;
    imgWarnViewBound.setOnClickListener(null);
    imgWarnViewBound = null;
    imgRunViewBound.setOnClickListener(null);
    imgRunViewBound = null;
    tvLifeindexViewBound.setOnClickListener(null);
    tvLifeindexViewBound = null;
    tvJijieViewBound.setOnClickListener(null);
    tvJijieViewBound = null;
    monitorMoreViewBound.setOnClickListener(null);
    monitorMoreViewBound = null;
    tvNongliViewBound.setOnClickListener(null);
    tvNongliViewBound = null;
    // These eight listener removals assume the constructor finished; unbind after a constructor
    // that threw partway would find some of these references still null.
    tv24hMoreViewBound.setOnClickListener(null);
    tv24hMoreViewBound = null;
  }
}
