// Stand-in for the Baidu Map SDK's MapStatusUpdate: a change of centre/zoom that BaiduMap applies.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    /** The status this update gives a map now at current, for a view of width x height pixels. */
    MapStatus applyTo(MapStatus current, int width, int height) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = Float.isNaN(zoom) ? current.zoom : zoom;
        if (bounds != null) {
            newTarget = bounds.getCenter();
            newZoom = zoomToFit(bounds, width, height);
        }
        return new MapStatus(newTarget, Math.max(MapStatus.MIN_ZOOM, Math.min(MapStatus.MAX_ZOOM, newZoom)));
    }

    /** The largest zoom at which the bounds fit the view, on Projection's scale. */
    private static float zoomToFit(LatLngBounds b, int width, int height) {
        double lngSpan = b.northeast.longitude - b.southwest.longitude;
        double latSpan = (b.northeast.latitude - b.southwest.latitude)
                / Math.cos(Math.toRadians(b.getCenter().latitude));
        double fit = MapStatus.MAX_ZOOM;
        if (lngSpan > 0) {
            fit = Math.min(fit, log2(width * 360.0 / (256 * lngSpan)));
        }
        if (latSpan > 0) {
            fit = Math.min(fit, log2(height * 360.0 / (256 * latSpan)));
        }
        return (float) Math.floor(fit);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
