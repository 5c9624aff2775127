/*
 * Does the same as the driving overlay, but for a walking route with its own line colour. setData
 * stores the route, and each addToMap turns it into a line along its way points, plus start and
 * end markers once the getters are overridden to return icons.
 */
package com.welnorex.jiangsugz.tool.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.List;

/**
 * 步行路线图层：路线折线，以及起点、终点Marker（子类给出图标时才添加）
 */
public class WalkingRouteOverlay extends OverlayManager {

    /**
     * Null until setData, and then nothing is drawn.
     */
    private WalkingRouteLine mRouteLine;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(WalkingRouteLine line) {
        mRouteLine = line;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return getRouteOverlayOptions(mRouteLine, getStartMarker(), getTerminalMarker(), 0xAA3277DF);
    }

    /**
     * 起点图标，默认没有
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /**
     * 终点图标，默认没有
     */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }
}
