package com.welnorex.jiangsugz.views.chats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 24小时天气条 of the weather page (today24HourView). ItemWeatherFragment binds it but hands it no hours, so it only takes its place in the layout.
 */
public class Today24HourView extends View {

    public Today24HourView(Context context) {
        super(context);
    }

    public Today24HourView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Today24HourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
