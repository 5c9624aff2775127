/*
 * Links UvIndexActivity's eleven view fields to their ids under a root view, and routes taps on
 * `tv_back` to `onViewClicked`. The one-argument constructor uses the window's decor view as the
 * root. The back view is also kept in `tvBackView` so that `unbind` can remove its listener after
 * it has cleared the activity's fields. `unbind` may run once only.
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

public class UvIndexActivity_ViewBinding implements Unbinder {
  private UvIndexActivity target;

  /**
   * Kept only so that `unbind` can detach the click listener after the activity's `tvBack` field
   * has been nulled.
   */
  private View tvBackView;

  @UiThread
  public UvIndexActivity_ViewBinding(UvIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UvIndexActivity_ViewBinding(final UvIndexActivity target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    View view;
    // `findRequiredView` throws if the id is absent, and the castView call below throws if the
    // view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", ImageView.class);
    tvBackView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a quick double tap calls `onViewClicked` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    target.tvRichu = Utils.findRequiredViewAsType(source, R.id.tv_richu, "field 'tvRichu'", TextView.class);
    target.tvRiluo = Utils.findRequiredViewAsType(source, R.id.tv_riluo, "field 'tvRiluo'", TextView.class);
    target.tvUv = Utils.findRequiredViewAsType(source, R.id.tv_uv, "field 'tvUv'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UvIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.tvWeather = null;
    target.tvTemp = null;
    target.tvRichu = null;
    target.tvRiluo = null;
    target.tvUv = null;
    target.tvIntro = null;
    target.title = null;
    target.title2 = null;

    // Removing the listener releases the anonymous listener's reference to the activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
