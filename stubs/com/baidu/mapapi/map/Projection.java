// Stand-in for the Baidu Map SDK's Projection: a linear mapping from view pixels to LatLng
// around the map's current centre (256-pixel tiles, the zoom doubling the scale per level).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private final LatLng center;
    private final double lngPerPixel;
    private final double latPerPixel;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.center = status.target;
        this.width = width;
        this.height = height;
        this.lngPerPixel = 360.0 / (256 * Math.pow(2, status.zoom));
        this.latPerPixel = lngPerPixel * Math.cos(Math.toRadians(center.latitude));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(center.latitude - (point.y - height / 2.0) * latPerPixel,
                center.longitude + (point.x - width / 2.0) * lngPerPixel);
    }
}
