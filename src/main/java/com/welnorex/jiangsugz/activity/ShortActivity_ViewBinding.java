/*
 * Connects ShortActivity's fields to the views in its layout. Either constructor looks up each
 * required view by id, stores it in the activity's field, and gives the four clickable ones a
 * debouncing listener that passes the tapped view to onViewClicked. Those four views are also kept
 * here, because unbind needs them after it has cleared the activity's fields. The binding works
 * once: after unbind the object cannot be used again.
 */
package com.welnorex.jiangsugz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.views.PlaySeekBar;

/**
 * Binds ShortActivity's views and routes clicks on the back, previous, play and next buttons to
 * onViewClicked; unbind() reverses both.
 */
public class ShortActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind. A null value means the bindings have already been cleared.
   */
  private ShortActivity target;

  /**
   * These view references exist only so unbind can detach the click listeners after the target's
   * fields are set to null.
   */
  private View tvBackView;

  private View ivPlayBackView;

  private View ivPlayView;

  private View ivNextView;

  @UiThread
  public ShortActivity_ViewBinding(ShortActivity target) {
    // The window's decor view is used as the root, so every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShortActivity_ViewBinding(final ShortActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout. The description text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView before it is stored.
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", ImageView.class);
    tvBackView = view;
    // DebouncingOnClickListener drops taps on any debounced view until the main thread has run the
    // re-enable posted by the first tap. This prevents double taps from calling onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views that are only displayed are found and type-checked in one call and get no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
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
    target.progressMsb = Utils.findRequiredViewAsType(source, R.id.progress_msb, "field 'progressMsb'", PlaySeekBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
    target.tvRain = Utils.findRequiredViewAsType(source, R.id.tv_rain, "field 'tvRain'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", TextureMapView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvTime2 = null;
    target.ivPlayBack = null;
    target.ivPlay = null;
    target.ivNext = null;
    target.progressMsb = null;
    target.progressLayout = null;
    target.tvRain = null;
    target.rl = null;
    target.map = null;
    target.img = null;

    // Each listener is removed so the views no longer reach the activity through onViewClicked
    // once the binding is cleared.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    ivPlayBackView.setOnClickListener(null);
    ivPlayBackView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
  }
}

