package com.welnorex.jiangsugz.views.hour24.graph;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Graph view of the weather page layout (ll_Graph). ItemWeatherFragment binds it but hands it no
 * entries, so it only takes its place in the layout.
 */
public class JcoolGraph extends View {

    public JcoolGraph(Context context) {
        super(context);
    }

    public JcoolGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JcoolGraph(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
