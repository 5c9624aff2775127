// Stand-in for the Baidu Map SDK's BaiduMap: the map object of a MapView/TextureMapView. It keeps the
// overlays, status, my-location data and listeners the code gives it and calls the listeners back; it
// draws no map.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Status changes: setMapStatus applies at once; animateMapStatus applies on the main looper (the
 * "animation" ends there) and a later setMapStatus or animateMapStatus replaces a pending one. After
 * each change the status-change listener gets start/change/finish and the draw-frame callback one
 * frame, on the main looper. The view's own draw also reports a frame.
 * Overlays may be added and removed from any thread, as the code does.
 * Stand-in additions (no SDK API does this for a test): getOverlays() and performMarkerClick(Marker).
 */
public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public interface OnMapDrawFrameCallback {
        void onMapDrawFrame(GL10 gl, MapStatus mapStatus);
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus mapStatus = new MapStatus(new LatLng(39.915119, 116.403963), 12f);
    private Runnable pendingAnimation;
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private volatile boolean destroyed;

    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapDrawFrameCallback drawFrameCallback;

    BaiduMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public synchronized MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        synchronized (this) {
            if (pendingAnimation != null) {
                handler.removeCallbacks(pendingAnimation);
                pendingAnimation = null;
            }
        }
        apply(update);
    }

    public void animateMapStatus(final MapStatusUpdate update) {
        Runnable animation = new Runnable() {
            @Override
            public void run() {
                synchronized (BaiduMap.this) {
                    if (pendingAnimation != this) {
                        return;
                    }
                    pendingAnimation = null;
                }
                apply(update);
            }
        };
        synchronized (this) {
            if (destroyed) {
                return;
            }
            if (pendingAnimation != null) {
                handler.removeCallbacks(pendingAnimation);
            }
            pendingAnimation = animation;
        }
        handler.post(animation);
    }

    private void apply(MapStatusUpdate update) {
        final MapStatus before;
        final MapStatus after;
        synchronized (this) {
            if (destroyed) {
                return;
            }
            before = mapStatus;
            after = update.applyTo(before, viewWidth(), viewHeight());
            mapStatus = after;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                OnMapStatusChangeListener listener = statusChangeListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(before);
                    listener.onMapStatusChange(after);
                    listener.onMapStatusChangeFinish(after);
                }
                drawFrame();
            }
        });
    }

    /** Reports one frame to the draw-frame callback with the current status. */
    void drawFrame() {
        OnMapDrawFrameCallback callback = drawFrameCallback;
        if (callback != null && !destroyed) {
            callback.onMapDrawFrame(null, getMapStatus());
        }
    }

    public Projection getProjection() {
        return new Projection(getMapStatus(), viewWidth(), viewHeight());
    }

    /** The view's width, or the screen's while the view has not been laid out. */
    int viewWidth() {
        if (view.getWidth() > 0) {
            return view.getWidth();
        }
        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    int viewHeight() {
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        synchronized (this) {
            overlay.map = this;
            overlays.add(overlay);
        }
        return overlay;
    }

    synchronized void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
    }

    /** Removes every overlay (my-location data stays). */
    public synchronized void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
    }

    /** Stand-in addition: the overlays now on the map, in the order they were added. */
    public synchronized List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    /**
     * Stand-in addition: clicks a marker as a tap on it would, calling the registered marker click
     * listener; returns what the listener returns (false when none is set or the marker is not on
     * this map).
     */
    public boolean performMarkerClick(Marker marker) {
        OnMarkerClickListener listener = markerClickListener;
        return listener != null && marker.map == this && listener.onMarkerClick(marker);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapDrawFrameCallback(OnMapDrawFrameCallback callback) {
        drawFrameCallback = callback;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    /** Called when the view is destroyed: pending status changes and callbacks are dropped. */
    void destroy() {
        synchronized (this) {
            destroyed = true;
            pendingAnimation = null;
        }
        handler.removeCallbacksAndMessages(null);
    }
}
