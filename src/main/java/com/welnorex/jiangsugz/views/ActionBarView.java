/*
 * Wraps an existing action bar layout, which must be a RelativeLayout, finding its left text,
 * centre title, right image and right text children by ID once and then changing their text,
 * visibility and click listeners on request. Every shorter constructor ends in the five-argument
 * one with isShowBack true, so by default the left text calls onBackPressed on the activity. The
 * two setCustomRightActionBar methods take the right image out of the bar and add a new view in
 * its place.
 */
package com.welnorex.jiangsugz.views;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.jiangsugz.R;

public class ActionBarView {

    private RelativeLayout actionBarView;
    private Activity mContext;

    private TextView textLeftActionABar;
    private TextView textCenterActionABar;
    private TextView textRightActionBar;
    private ImageView imgRightActionABar;

    public ActionBarView(Activity context, View view) {
        this(context, view, "");
    }

    public ActionBarView(Activity context, View view, String title) {
        this(context, view, title, false);
    }

    public ActionBarView(Activity context, View view, String title, boolean isCenter) {
        this(context, view, title, true, isCenter);
    }

    public ActionBarView(Activity activity, View view, String title, boolean isShowBack, boolean isCenter) {
        // The cast throws ClassCastException unless the passed view is a RelativeLayout; the
        // custom right-side methods rely on that type to add children with alignment rules.
        this.actionBarView = (RelativeLayout) view;
        this.mContext = activity;
        this.initView(view, title, isShowBack, isCenter);
    }

    private void initView(View v, String title, boolean isShowBack, boolean isCenter) {
        // Lookups run on the passed view, so its layout must hold all four IDs; a missing one
        // leaves its field null and later calls on that field throw.
        textLeftActionABar = (TextView) v.findViewById(R.id.textLeftActionABar);
        textCenterActionABar = (TextView) v.findViewById(R.id.textCenterActionBar);
        imgRightActionABar = (ImageView) v.findViewById(R.id.imgRightActionBar);
        textRightActionBar = (TextView) v.findViewById(R.id.textRightActionBar);

        if (isShowBack) {
            textLeftActionABar.setOnClickListener(new BackListener());
        }
        textCenterActionABar.setText(title);
    }


    public void setTitle(String title) {
        textCenterActionABar.setText(title);
    }

    public void setTitle(Spanned title) {
        textCenterActionABar.setText(title);
    }

    public void setLeftListener(View.OnClickListener listener) {
        // A null listener both clears the click handler and hides the left text, so passing null
        // is how the back button is removed.
        textLeftActionABar.setOnClickListener(listener);
        if (listener == null) {
            textLeftActionABar.setVisibility(View.GONE);
        } else {
            textLeftActionABar.setVisibility(View.VISIBLE);
        }
    }

    public void showCenterText() {
        textCenterActionABar.setVisibility(View.VISIBLE);
    }

    public void hideCenterText() {
        textCenterActionABar.setVisibility(View.GONE);
    }

    public void setImgRightActionABar(View.OnClickListener listener) {
        // -1 is the marker for keeping the current image, so this overload only swaps the listener
        // and the visibility.
        setImgRightActionABar(-1, listener);
    }

    public void setImgRightActionABar(@DrawableRes int resId, View.OnClickListener listener) {
        // Any other value is taken as a drawable resource; passing an icon ID with a null listener
        // sets the image but still leaves the view hidden.
        if (resId != -1) {
            imgRightActionABar.setImageResource(resId);
        }
        imgRightActionABar.setOnClickListener(listener);
        if (listener == null) {
            imgRightActionABar.setVisibility(View.GONE);
        } else {
            imgRightActionABar.setVisibility(View.VISIBLE);
        }
    }

    public void setTextRightActionABar(String text, @ColorRes int tintColor, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            textRightActionBar.setVisibility(View.VISIBLE);
            textRightActionBar.setText(text);
            // tintColor is a colour resource ID, not a colour value, and is resolved through the
            // activity's resources on each call.
            textRightActionBar.setTextColor(mContext.getResources().getColor(tintColor));
            textRightActionBar.setOnClickListener(listener);
        } else {
            // Empty or null text only hides the view; its earlier text, colour and listener stay
            // on it and reappear if a later call shows it again.
            textRightActionBar.setVisibility(View.GONE);
        }
    }

    public void setTextRightActionBar(String text) {
        if (!TextUtils.isEmpty(text)) {
            textRightActionBar.setVisibility(View.VISIBLE);
            textRightActionBar.setText(text);
        } else {
            textRightActionBar.setVisibility(View.GONE);
        }
    }

    public RelativeLayout getActionBarView() {
        return actionBarView;
    }

    public TextView getLeftView() {
        return textLeftActionABar;
    }

    public TextView getTitleView() {
        return textCenterActionABar;
    }

    public ImageView getRightView() {
        return imgRightActionABar;
    }

    public TextView setCustomRightActionBar(String text, View.OnClickListener listener, boolean isShow) {
        TextView textView = new TextView(mContext);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(18);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setOnClickListener(listener);
        // The right image leaves the bar here while imgRightActionABar still points at it, so
        // later calls to setImgRightActionABar act on a detached view; each call also adds one
        // more text view.
        actionBarView.removeView(imgRightActionABar);
        // -2 is LayoutParams.WRAP_CONTENT for width and height; the rules pin the view to the
        // bar's right edge, centred vertically.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        actionBarView.addView(textView, params);
        return textView;
    }

    public RelativeLayout setCustomRightActionBar(String text, View.OnClickListener listener) {
        // Returns an empty container placed in the right slot, for the caller to fill with its own
        // views.
        RelativeLayout contentLayout = new RelativeLayout(mContext);
        actionBarView.removeView(imgRightActionABar);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        actionBarView.addView(contentLayout, params);
        return contentLayout;
    }

    public void setBackgroundResource(int resid) {
        actionBarView.setBackgroundResource(resid);
    }

    public void setBackgroundColor(int color) {
        actionBarView.setBackgroundColor(color);
    }

    /**
     * A non-static inner class, so it can reach mContext; a tap on the left text then does what
     * the activity does on the back key.
     */
    class BackListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            mContext.onBackPressed();
        }
    }
}
