/*
 * Keeps the Overlay objects the map returned for a subclass's options, so they can be removed and
 * re-added as a group and the camera can be fitted to them. addToMap clears the old list, asks the
 * subclass for fresh options and records each added overlay; removeFromMap and zoomToSpan work
 * only on that list. getRouteOverlayOptions turns a route into such options for the route
 * subclasses.
 */
package com.welnorex.jiangsugz.tool.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理一组覆盖物：一起添加到地图、一起移除、缩放地图使其全部可见。
 * 作为地图的Marker点击监听时，只认自己添加的Marker。
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    protected BaiduMap mBaiduMap;
    /**
     * Holds only overlays added by addToMap and is emptied by removeFromMap.
     */
    private List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /**
     * 要管理的覆盖物选项
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * 先移除已添加的覆盖物，再把全部覆盖物添加到地图
     */
    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        // Removing first means that calling addToMap twice leaves one set on the map, not two.
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options != null) {
            for (OverlayOptions option : options) {
                // The stored handle is what removeFromMap and zoomToSpan use later.
                mOverlayList.add(mBaiduMap.addOverlay(option));
            }
        }
    }

    /**
     * 移除本管理器添加的全部覆盖物
     */
    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    /**
     * 缩放地图，使本管理器的全部Marker和线都在视野内
     */
    public void zoomToSpan() {
        // With nothing added there are no bounds to fit, so the map stays as it is.
        if (mBaiduMap == null || mOverlayList.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Overlay overlay : mOverlayList) {
            // Markers add their position and lines add all their points; other overlay kinds are
            // not counted.
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
            } else if (overlay instanceof Polyline) {
                for (LatLng point : ((Polyline) overlay).getPoints()) {
                    builder.include(point);
                }
            }
        }
        LatLngBounds bounds = builder.build();
        if (bounds != null) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
        }
    }

    /**
     * 点击的是本管理器的Marker时消费该点击
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Any marker not added by this manager gives false.
        return mOverlayList.contains(marker);
    }

    /**
     * 路线图层的覆盖物：各段途经点连成的折线，起点、终点图标不为空时加上起终点Marker
     */
    protected static List<OverlayOptions> getRouteOverlayOptions(RouteLine<? extends RouteStep> line,
                                                                 BitmapDescriptor startIcon,
                                                                 BitmapDescriptor terminalIcon,
                                                                 int lineColor) {
        List<OverlayOptions> options = new ArrayList<>();
        // A null route gives an empty list, so addToMap adds nothing.
        if (line == null) {
            return options;
        }
        List<LatLng> points = new ArrayList<>();
        if (line.getAllStep() != null) {
            for (RouteStep step : line.getAllStep()) {
                if (step.getWayPoints() == null) {
                    continue;
                }
                // Example: steps with points [A,B] and [B,C] give the line A,B,C. Only the point
                // just before is compared, so a return to an earlier point is kept.
                for (LatLng point : step.getWayPoints()) {
                    // 相邻两段共用的点只保留一个
                    if (points.isEmpty() || !points.get(points.size() - 1).equals(point)) {
                        points.add(point);
                    }
                }
            }
        }
        // One point cannot make a line, so a route with fewer than two points gets only its
        // markers.
        if (points.size() >= 2) {
            options.add(new PolylineOptions().points(points).width(10).color(lineColor));
        }
        // Each marker needs both a route node and an icon; the overlays' icon getters return null
        // unless overridden.
        if (line.getStarting() != null && startIcon != null) {
            options.add(new MarkerOptions().position(line.getStarting().getLocation()).icon(startIcon).zIndex(10));
        }
        if (line.getTerminal() != null && terminalIcon != null) {
            options.add(new MarkerOptions().position(line.getTerminal().getLocation()).icon(terminalIcon).zIndex(10));
        }
        return options;
    }
}
