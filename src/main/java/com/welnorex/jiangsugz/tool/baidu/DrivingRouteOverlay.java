/*
 * Holds one driving route and builds its overlays through the shared route helper: a line along
 * its way points, plus start and end markers that appear only when a subclass overrides the icon
 * getters. Call setData before addToMap; a null route draws nothing.
 */
package com.welnorex.jiangsugz.tool.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.welnorex.jiangsugz.tool.overlayutil.OverlayManager;

import java.util.List;

/**
 * 驾车路线图层：路线折线，以及起点、终点Marker（子类给出图标时才添加）
 */
public class DrivingRouteOverlay extends OverlayManager {

    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine line) {
        mRouteLine = line;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return getRouteOverlayOptions(mRouteLine, getStartMarker(), getTerminalMarker(), 0xAAE03A3A);
    }

    /**
     * 起点图标，默认没有
     */
    public BitmapDescriptor getStartMarker() {
        // Returning null makes getRouteOverlayOptions leave out the start marker.
        return null;
    }

    /**
     * 终点图标，默认没有
     */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }
}
