/*
 * Connects AddCityActivity's layout views to its fields by id and routes clicks on tv_back to
 * onViewClicked; unbind reverses both. findRequiredView and findRequiredViewAsType throw when a
 * view is missing or has the wrong type, naming the field in the message, so the layout must
 * contain every listed id.
 */
package com.welnorex.jiangsugz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.views.index_list.IndexableLayout;

public class AddCityActivity_ViewBinding implements Unbinder {
  private AddCityActivity target;

  /**
   * Keeps the back view so unbind can detach its click listener.
   */
  private View view2131296864;

  @UiThread
  public AddCityActivity_ViewBinding(AddCityActivity target) {
    // Binding an activity searches from its window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCityActivity_ViewBinding(final AddCityActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", ImageView.class);
    view2131296864 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before its reset runs on the main
    // thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.ivSearchLogo = Utils.findRequiredViewAsType(source, R.id.iv_search_logo, "field 'ivSearchLogo'", ImageView.class);
    target.gvCityManager = Utils.findRequiredViewAsType(source, R.id.gvCityManager, "field 'gvCityManager'", GridView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.gvPopularCity = Utils.findRequiredViewAsType(source, R.id.gv_popular_city, "field 'gvPopularCity'", GridView.class);
    target.lvBeSearchedCity = Utils.findRequiredViewAsType(source, R.id.lv_be_searched_city, "field 'lvBeSearchedCity'", ListView.class);
    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCityActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds its views after unbind.
    target.tvBack = null;
    target.etName = null;
    target.title1 = null;
    target.ivSearchLogo = null;
    target.gvCityManager = null;
    target.title2 = null;
    target.gvPopularCity = null;
    target.lvBeSearchedCity = null;
    target.indexableLayout = null;
    target.rlMain = null;

    view2131296864.setOnClickListener(null);
    view2131296864 = null;
  }
}
