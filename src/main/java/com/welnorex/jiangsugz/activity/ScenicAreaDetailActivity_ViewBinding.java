/*
 * Wires the scenic-area detail screen's views into ScenicAreaDetailActivity's fields and routes
 * taps on the back view to the activity's onViewClicked. unbind reverses this wiring. Every lookup
 * is required, so the layout must be inflated before the constructor runs. unbind may run only
 * once, because it clears target and throws on a later call.
 */
package com.welnorex.jiangsugz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.views.chats.CurveChart;
import com.youth.banner.Banner;

public class ScenicAreaDetailActivity_ViewBinding implements Unbinder {
  private ScenicAreaDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back view after the activity's own
   * field has been nulled.
   */
  private View tvBackView;

  @UiThread
  public ScenicAreaDetailActivity_ViewBinding(ScenicAreaDetailActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScenicAreaDetailActivity_ViewBinding(final ScenicAreaDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before assigning it, and fails with a
    // similar message if it is not.
    target. tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each remaining field is looked up and type-checked in one step, and none of them gets a
    // listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.curveChart = Utils.findRequiredViewAsType(source, R.id.curveChart, "field 'curveChart'", CurveChart.class);
    target.tv_humidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'tv_humidity'", TextView.class);
    target.tv_press = Utils.findRequiredViewAsType(source, R.id.tv_press, "field 'tv_press'", TextView.class);
    target.tvWind = Utils.findRequiredViewAsType(source, R.id.tv_wind, "field 'tvWind'", TextView.class);
    target.tv_rain = Utils.findRequiredViewAsType(source, R.id.tv_rain, "field 'tv_rain'", TextView.class);
    target.tv_air = Utils.findRequiredViewAsType(source, R.id.tv_air, "field 'tv_air'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScenicAreaDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above catches any later call.
    this.target = null;

    target. tvBack = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.tv_intro = null;
    target.rlTitle = null;
    target.banner = null;
    target.curveChart = null;
    target.tv_humidity = null;
    target.tv_press = null;
    target.tvWind = null;
    target.tv_rain = null;
    target.tv_air = null;
    target.tvContent = null;
    target.scrollView = null;
    target.tvTemp = null;
    target.img = null;

    // Removing the listener drops the view's hold on the anonymous listener, which captures the
    // activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
