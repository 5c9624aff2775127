// Part of the stand-in for the Baidu Map SDK's map views: the plain view behind MapView and
// TextureMapView. It keeps one BaiduMap and holds one child (the map surface, which draws nothing).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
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

    /** The map surface: reports a frame when drawn. */
    private final class MapSurface extends View {
        MapSurface(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            baiduMap.drawFrame();
        }
    }
}
