// Part of the stand-in for the Baidu Map SDK's map views: the plain view behind MapView and
// TextureMapView. It keeps one BaiduMap, holds one child (the map surface, which draws nothing) and
// clicks a marker when the surface is tapped at its icon.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

abstract class BaseMapView extends FrameLayout {

    private final BaiduMap baiduMap;
    private boolean zoomControlsShown = true;

    BaseMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baiduMap = new BaiduMap(this);
        addView(new MapSurface(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final BaiduMap getMap() {
        return baiduMap;
    }

    public final void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
        baiduMap.destroy();
    }

    /** The map surface: reports a frame when drawn and turns a tap on a marker into a marker click. */
    private final class MapSurface extends View {
        private float downX, downY;
        private final int touchSlop;

        MapSurface(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            baiduMap.drawFrame();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                        Marker marker = baiduMap.markerAt(event.getX(), event.getY());
                        if (marker != null) {
                            baiduMap.performMarkerClick(marker);
                        }
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
