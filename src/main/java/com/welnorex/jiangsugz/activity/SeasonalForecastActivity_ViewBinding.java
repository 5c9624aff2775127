/*
 * Binds SeasonalForecastActivity's back view, title, two tab labels and map from the inflated
 * layout. Taps on the back view and on both labels go to the activity's single onViewClicked,
 * which tells them apart by id. unbind nulls the activity fields, detaches the three listeners and
 * refuses a second call.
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

import com.baidu.mapapi.map.TextureMapView;
import com.welnorex.jiangsugz.R;

public class SeasonalForecastActivity_ViewBinding implements Unbinder {
  private SeasonalForecastActivity target;

  /**
   * The three fields ending in View hold the clickable views, so their listeners can still be
   * removed in unbind after the activity fields are nulled.
   */
  private View tvBackView;

  private View tvType1View;

  private View tvType2View;

  @UiThread
  public SeasonalForecastActivity_ViewBinding(SeasonalForecastActivity target) {
    // Uses the decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeasonalForecastActivity_ViewBinding(final SeasonalForecastActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    // In this layout tv_back must be an ImageView; if it is not, castView throws an error naming
    // the field.
    target. tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", ImageView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The local variable view is reused for each clickable lookup, and its value is stored in a
    // field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.tv_type1, "field 'tvType1' and method 'onViewClicked'");
    target. tvType1 = Utils.castView(view, R.id.tv_type1, "field 'tvType1'", TextView.class);
    tvType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type2, "field 'tvType2' and method 'onViewClicked'");
    target. tvType2 = Utils.castView(view, R.id.tv_type2, "field 'tvType2'", TextView.class);
    tvType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The map is bound without a listener, because the activity forwards lifecycle calls to it
    // directly.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", TextureMapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeasonalForecastActivity target = this.target;
    // Guards against a second unbind; target is cleared on the next line so this check catches
    // every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target. tvBack = null;
    target.tvTitle = null;
    target. tvType1 = null;
    target. tvType2 = null;
    target.map = null;

    // Each stored view is detached and then released, which drops the listeners that capture the
    // activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvType1View.setOnClickListener(null);
    tvType1View = null;
    tvType2View.setOnClickListener(null);
    tvType2View = null;
  }
}
