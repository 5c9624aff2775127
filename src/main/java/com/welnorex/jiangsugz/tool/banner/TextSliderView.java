package com.welnorex.jiangsugz.tool.banner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Banner page with its image filling the page and its description in one line on a dark strip at
 * the bottom.
 */
public class TextSliderView extends BaseSliderView {

    /** Tag of the description strip, which DescriptionAnimation moves. */
    static final String DESCRIPTION_TAG = "slider_description";

    private View mView;

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        if (mView == null) {
            float density = mContext.getResources().getDisplayMetrics().density;
            FrameLayout page = new FrameLayout(mContext);
            ImageView image = new ImageView(mContext);
            page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            TextView description = new TextView(mContext);
            description.setTag(DESCRIPTION_TAG);
            description.setText(getDescription());
            description.setTextColor(Color.WHITE);
            description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            description.setSingleLine(true);
            description.setEllipsize(TextUtils.TruncateAt.END);
            description.setGravity(Gravity.CENTER_VERTICAL);
            description.setBackgroundColor(Color.parseColor("#77000000"));
            // The right side is left free for the page indicator.
            description.setPadding((int) (10 * density), 0, (int) (80 * density), 0);
            page.addView(description, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    (int) (32 * density), Gravity.BOTTOM));
            bindEventAndShow(page, image);
            mView = page;
        }
        return mView;
    }
}
