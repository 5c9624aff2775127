/*
 * Connects WeatherMonitorActivity's fields to the views of its layout, with the same steps as the
 * other binding here: find each required view, check its type, store it in the target's field, and
 * give clickable views a debouncing listener that calls onViewClicked with the tapped view. Some
 * views are both stored and clickable. ll1 is stored but not clickable, and the six ll_life rows
 * are clickable but not stored. Each clickable view is also kept in this object so unbind can
 * detach its listener after clearing the target's fields. After one unbind the binding cannot be
 * used again.
 */
package com.welnorex.jiangsugz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.views.PlaySeekBar;

/**
 * Binds WeatherMonitorActivity's views and routes clicks on the title, player, detail labels and
 * the six life-index rows to onViewClicked; unbind() reverses both.
 */
public class WeatherMonitorActivity_ViewBinding implements Unbinder {
  /**
   * Not null while bound. unbind sets it to null first, and that null is what rejects a second
   * unbind.
   */
  private WeatherMonitorActivity target;

  /**
   * Thirteen views get click listeners: three detail labels, three player buttons, the back button
   * and six life rows. Each has a field here, used only by unbind.
   */
  private View tvPressView;

  private View tvWeatherStrView;

  private View tvAirView;

  private View ivPlayBackView;

  private View ivPlayView;

  private View ivNextView;

  private View tvBackView;

  private View llLife1View;

  private View llLife2View;

  private View llLife3View;

  private View llLife4View;

  private View llLife5View;

  private View llLife6View;

  @UiThread
  public WeatherMonitorActivity_ViewBinding(WeatherMonitorActivity target) {
    // Binding from the activity searches the whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeatherMonitorActivity_ViewBinding(final WeatherMonitorActivity target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view between its lookup, field assignment,
    // saved reference and listener.
    View view;
    // Display-only views are found and cast in one step. A missing id or a view of the wrong type
    // throws here, so every later field is left unassigned.
    target.tvMainTemp = Utils.findRequiredViewAsType(source, R.id.tv_main_temp, "field 'tvMainTemp'", TextView.class);
    target.tvTigan = Utils.findRequiredViewAsType(source, R.id.tv_tigan, "field 'tvTigan'", TextView.class);
    target.tvRain = Utils.findRequiredViewAsType(source, R.id.tv_rain, "field 'tvRain'", TextView.class);
    target.tvWindSpeed = Utils.findRequiredViewAsType(source, R.id.tv_wind_speed, "field 'tvWindSpeed'", TextView.class);
    // A view that is both stored and clickable is first found untyped, then cast for the field,
    // and the same view object is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_press, "field 'tvPress' and method 'onViewClicked'");
    target.tvPress = Utils.castView(view, R.id.tv_press, "field 'tvPress'", TextView.class);
    tvPressView = view;
    // All clickable views send the view itself to onViewClicked, so the target tells them apart by
    // id. Debouncing drops further taps on any such view until the main thread has run the
    // re-enable posted by the first tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_weather_str, "field 'tvWeatherStr' and method 'onViewClicked'");
    target.tvWeatherStr = Utils.castView(view, R.id.tv_weather_str, "field 'tvWeatherStr'", TextView.class);
    tvWeatherStrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
    target.tv_humity = Utils.findRequiredViewAsType(source, R.id.tv_humity, "field 'tv_humity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_air, "field 'tv_air' and method 'onViewClicked'");
    target.tv_air = Utils.castView(view, R.id.tv_air, "field 'tv_air'", TextView.class);
    tvAirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvRiluo = Utils.findRequiredViewAsType(source, R.id.tv_riluo, "field 'tvRiluo'", TextView.class);
    target.tvRichu = Utils.findRequiredViewAsType(source, R.id.tv_richu, "field 'tvRichu'", TextView.class);
    target.tv_24rain = Utils.findRequiredViewAsType(source, R.id.tv_24rain, "field 'tv_24rain'", TextView.class);
    // The map is bound as a TextureMapView and gets no listener here.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", TextureMapView.class);
    // The three player buttons are bound as ImageViews and all call the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_play_back, "field 'ivPlayBack' and method 'onViewClicked'");
    target.ivPlayBack = Utils.castView(view, R.id.iv_play_back, "field 'ivPlayBack'", ImageView.class);
    ivPlayBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back button is cast to ImageView, not TextView.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", ImageView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivMainweather = Utils.findRequiredViewAsType(source, R.id.iv_mainweather, "field 'ivMainweather'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // ll1 only receives a field assignment and no listener, unlike the ll_life rows further down.
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    // Twelve text views follow, two for each of six life entries. They are stored for display
    // only, and the clicks come from the ll_life rows.
    target.tvLife1 = Utils.findRequiredViewAsType(source, R.id.tv_life1, "field 'tvLife1'", TextView.class);
    target.tvLife11 = Utils.findRequiredViewAsType(source, R.id.tv_life11, "field 'tvLife11'", TextView.class);
    target.tvLife2 = Utils.findRequiredViewAsType(source, R.id.tv_life2, "field 'tvLife2'", TextView.class);
    target.tvLife22 = Utils.findRequiredViewAsType(source, R.id.tv_life22, "field 'tvLife22'", TextView.class);
    target.tvLife3 = Utils.findRequiredViewAsType(source, R.id.tv_life3, "field 'tvLife3'", TextView.class);
    target.tvLife33 = Utils.findRequiredViewAsType(source, R.id.tv_life33, "field 'tvLife33'", TextView.class);
    target.tvLife4 = Utils.findRequiredViewAsType(source, R.id.tv_life4, "field 'tvLife4'", TextView.class);
    target.tvLife44 = Utils.findRequiredViewAsType(source, R.id.tv_life44, "field 'tvLife44'", TextView.class);
    target.tvLife5 = Utils.findRequiredViewAsType(source, R.id.tv_life5, "field 'tvLife5'", TextView.class);
    target.tvLife55 = Utils.findRequiredViewAsType(source, R.id.tv_life55, "field 'tvLife55'", TextView.class);
    target.tvLife6 = Utils.findRequiredViewAsType(source, R.id.tv_life6, "field 'tvLife6'", TextView.class);
    target.tvLife66 = Utils.findRequiredViewAsType(source, R.id.tv_life66, "field 'tvLife66'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.progressMsb = Utils.findRequiredViewAsType(source, R.id.progress_msb, "field 'progressMsb'", PlaySeekBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    // DashLineView is found without a cast, so its field takes a plain View.
    target.DashLineView = Utils.findRequiredView(source, R.id.DashLineView, "field 'DashLineView'");
    // The life rows are clickable but have no field on the target, which is why the description
    // text mentions only the method. They are reachable only through the references kept in this
    // object.
    view = Utils.findRequiredView(source, R.id.ll_life1, "method 'onViewClicked'");
    llLife1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_life2, "method 'onViewClicked'");
    llLife2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_life3, "method 'onViewClicked'");
    llLife3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_life4, "method 'onViewClicked'");
    llLife4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_life5, "method 'onViewClicked'");
    llLife5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_life6, "method 'onViewClicked'");
    llLife6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears the binding in a fixed order: the guard and target, then each field the constructor
   * assigned, then the thirteen listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    WeatherMonitorActivity target = this.target;
    // Calling unbind twice fails here instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor set is set to null, so the activity no longer holds these views.
    target.tvMainTemp = null;
    target.tvTigan = null;
    target.tvRain = null;
    target.tvWindSpeed = null;
    target.tvPress = null;
    target.tvTemp = null;
    target.tvWeatherStr = null;
    target.textView5 = null;
    target.tv_humity = null;
    target.tv_air = null;
    target.tvRiluo = null;
    target.tvRichu = null;
    target.tv_24rain = null;
    target.map = null;
    target.ivPlayBack = null;
    target.ivPlay = null;
    target.ivNext = null;
    target.tvTitle = null;
    target.tvBack = null;
    target.ivMainweather = null;
    target.tvTime = null;
    target.ll1 = null;
    target.tvLife1 = null;
    target.tvLife11 = null;
    target.tvLife2 = null;
    target.tvLife22 = null;
    target.tvLife3 = null;
    target.tvLife33 = null;
    target.tvLife4 = null;
    target.tvLife44 = null;
    target.tvLife5 = null;
    target.tvLife55 = null;
    target.tvLife6 = null;
    target.tvLife66 = null;
    target.tvTime2 = null;
    target.progressMsb = null;
    target.progressLayout = null;
    target.tv_intro = null;
    target.scrollView = null;
    target.img = null;
    target.DashLineView = null;

    // Listeners are removed through the saved references because the target's fields are already
    // null. The ll_life rows never had fields at all.
    tvPressView.setOnClickListener(null);
    tvPressView = null;
    tvWeatherStrView.setOnClickListener(null);
    tvWeatherStrView = null;
    tvAirView.setOnClickListener(null);
    tvAirView = null;
    ivPlayBackView.setOnClickListener(null);
    ivPlayBackView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    llLife1View.setOnClickListener(null);
    llLife1View = null;
    llLife2View.setOnClickListener(null);
    llLife2View = null;
    llLife3View.setOnClickListener(null);
    llLife3View = null;
    llLife4View.setOnClickListener(null);
    llLife4View = null;
    llLife5View.setOnClickListener(null);
    llLife5View = null;
    llLife6View.setOnClickListener(null);
    llLife6View = null;
  }
}

