/*
 * Links the `tvCode` field of UserRegisterActivity to the `tv_verity_code` view under a root view,
 * and clears it again in `unbind`. The one-argument constructor uses the window's decor view as
 * the root. `unbind` works once; it nulls `target`, so a second call throws IllegalStateException.
 */
package com.welnorex.jiangsugz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnorex.jiangsugz.R;

public class UserRegisterActivity_ViewBinding implements Unbinder {
  private UserRegisterActivity target;

  @UiThread
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target, View source) {
    this.target = target;

    // Throws if the view is missing from the layout or is not a TextView.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_verity_code, "field 'tvCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
  }
}
