/*
 * Shows data points as view-based markers on a Baidu map, drawing only those inside the current
 * screen, and reports map movement to a subclass once the map settles. Every drawn frame converts
 * the four screen corners to map coordinates. showGis hands a list to a background thread that
 * clears the map and adds one marker per point inside those corners, storing the point in the
 * marker so a tap can pass it to gisMarkerOnClick. After startShowGis(true), each finished pan or
 * zoom restarts a countdown task, and when it ends the latest status goes to gisStatusChange if
 * gisEnabled allows it.
 */
package com.welnorex.jiangsugz.views;

import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.welnorex.jiangsugz.tool.baidu.BDMapZoomData;
import com.welnorex.jiangsugz.tool.baidu.BDUtils;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public abstract class BDMapZoomModel2 implements BaiduMap.OnMapDrawFrameCallback,
        BaiduMap.OnMarkerClickListener {
    /**
     * Volatile so a running refresh thread sees at once that showGis has replaced it with a newer
     * one.
     */
    private volatile refreshDataThread dataThread;
    /**
     * While false, the first point drawn recenters the map on itself and sets this to true, so
     * recentering happens once until setAutoCenter resets it.
     */
    private boolean isCenter = false;
    /**
     * Ticks left in the settle countdown; each tick is 135 ms, so a full 10 is about 1.35 s.
     */
    private int myTimeLast_num = 10;

    private MapView mMapView;
    private BaiduMap baiduMap;
    private MapStatus mapStatus;
    private boolean hasTaskRun;
    private MyTimeLastAsyncTask myTimeLastAsyncTask;
    /**
     * Icons made for the current markers, kept so the next refresh can recycle them.
     */
    private ArrayList<BitmapDescriptor> markerLayIconArrayList = new ArrayList<>();
    private ArrayList<OverlayOptions> markerArrayList = new ArrayList<>();

    /**
     * Replaced in the constructor by the display size in pixels.
     */
    private int mScreenWidth = 800;
    private int mScreenHeight = 1280;
    /**
     * Map coordinates of the screen's top-left, bottom-left, top-right and bottom-right corners,
     * updated on each frame; null until the first frame, so refreshData draws nothing before then.
     */
    private LatLng ltP;
    private LatLng lbP;
    private LatLng rtP;
    private LatLng rbP;

    public void setAutoCenter(boolean autoCenter) {
        this.isCenter = autoCenter;
    }

    public boolean getAutoCenter() {
        return this.isCenter;
    }

    public MapView getMapView() {
        return this.mMapView;
    }

    public BaiduMap getBaiduMap() {
        return baiduMap;
    }

    /**
     * @param mapView 地图控件
     * @param zoom    放大级别 -1为在这里没有其作用
     * @param lat     纬度
     * @param lng     经度
     */
    public BDMapZoomModel2(MapView mapView, float zoom, double lat, double lng) {
        mMapView = mapView;
        DisplayMetrics dm = new DisplayMetrics();
        dm = mMapView.getContext().getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        baiduMap = mMapView.getMap();
        baiduMap.setOnMapDrawFrameCallback(this);
        baiduMap.setOnMarkerClickListener(this);
        BDUtils.getInstance().setDefaultMapUiSetting(baiduMap);
        // The returned status is kept so gisStatusChange has one to report even before the map
        // first moves.
        mapStatus = BDUtils.getInstance().setMapStatus(baiduMap, zoom, lat, lng);
    }

    private void startMyTimeLastAsyncTask() {
        // Only one countdown task runs at a time; while one runs, callers just reset
        // myTimeLast_num to lengthen it.
        if (!hasTaskRun) {
            hasTaskRun = true;
            if (myTimeLastAsyncTask != null) {
                myTimeLastAsyncTask.cancel(true);
                myTimeLastAsyncTask = null;
            }
            myTimeLastAsyncTask = new MyTimeLastAsyncTask();
            myTimeLastAsyncTask.execute();
        }
    }

    public void startShowGis(boolean flag) {
        if (flag) {
            baiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);
            // Starts a countdown right away, so the subclass gets the initial status once it ends.
            startMyTimeLastAsyncTask();
        } else {
            baiduMap.setOnMapStatusChangeListener(null);
        }
    }

    private BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // Stored so the countdown reports the latest finished status, not the one from when it
            // started.
            BDMapZoomModel2.this.mapStatus = mapStatus;
            startMyTimeLastAsyncTask();
            // Resetting after the start call restarts the wait of a task already running, so a
            // burst of moves gives one report about 1.35 s after the last move.
            myTimeLast_num = 10;
        }
    };

    public void showGis(ArrayList<BDMapZoomData> list) {
        // Since refreshData is synchronized, the new thread waits for the old one, which returns
        // at its next check because dataThread no longer points to it.
        if (dataThread != null) {
            dataThread.interrupt();
            dataThread = null;
        }
        dataThread = new refreshDataThread(list);
        dataThread.start();
    }

    private class refreshDataThread extends Thread {
        private ArrayList<BDMapZoomData> nowUseList;

        public refreshDataThread(ArrayList<BDMapZoomData> list) {
            this.nowUseList = list;
        }

        @Override
        public void run() {
            refreshData(nowUseList);
        }
    }

    /**
     * Overlays and old icons are cleared first, so a call with no corners yet or an empty list
     * leaves the map empty. One refresh runs at a time; one whose thread showGis replaced stops
     * before clearing or at its next point, and leaves the map to the newer one.
     */
    private synchronized void refreshData(ArrayList<BDMapZoomData> nowUseList) {
        try {
            if (dataThread != null && dataThread != Thread.currentThread()) {
                return;
            }
            baiduMap.clear();
            markerArrayList.clear();
            // Icons of the previous markers are recycled only after clear has removed the overlays
            // that used them.
            for (int i = 0; i < markerLayIconArrayList.size(); i++) {
                if (markerLayIconArrayList.get(i) != null) {
                    markerLayIconArrayList.get(i).recycle();
                }
            }
            markerLayIconArrayList.clear();
            if (ltP == null || lbP == null || rtP == null || rbP == null) {
                return;
            }
            if (nowUseList == null || nowUseList.size() == 0) {
                return;
            }

            double maxLng = 0;
            double minLng = 0;
            double maxLat = 0;
            double minLat = 0;
            Marker marker;
            Bundle bundle;
            BitmapDescriptor bd;
            // Taking the extremes of all four corners still gives a box when the map is rotated.
            maxLng = Math.max(ltP.longitude, Math.max(lbP.longitude, Math.max(rtP.longitude, rbP.longitude)));
            minLng = Math.min(ltP.longitude, Math.min(lbP.longitude, Math.min(rtP.longitude, rbP.longitude)));
            maxLat = Math.max(ltP.latitude, Math.max(lbP.latitude, Math.max(rtP.latitude, rbP.latitude)));
            minLat = Math.min(ltP.latitude, Math.min(lbP.latitude, Math.min(rtP.latitude, rbP.latitude)));
            for (BDMapZoomData data : nowUseList) {
                if (dataThread != null && dataThread != Thread.currentThread()) {
                    return;
                }
                // Strict comparisons drop points on the box edge and any point with a zero
                // coordinate; with longitudes 118.0 to 119.0 and latitudes 31.5 to 32.5, a point
                // at 32.0, 118.5 is drawn but one at longitude 119.0 is not.
                if (data.latitude != 0
                        && data.longitude != 0
                        && maxLng > data.longitude
                        && minLng < data.longitude
                        && maxLat > data.latitude
                        && minLat < data.latitude) {

                    if (!isCenter) {
                        isCenter = true;
                        mapStatus = BDUtils.getInstance().setMapStatus(baiduMap, -1, data.latitude, data.longitude);
                    }

                    // The subclass builds the marker's look, and fromView renders that view into
                    // the icon.
                    View markerLay = gisMarkerShow(data);
                    if (markerLay != null) {
                        markerLay.destroyDrawingCache();
                    }
                    bd = BitmapDescriptorFactory.fromView(markerLay);
                    markerLayIconArrayList.add(bd);
                    // Anchor 0,1 puts the icon's bottom-left corner on the point.
                    OverlayOptions option = new MarkerOptions()
                            .position(new LatLng(data.latitude, data.longitude))
                            .icon(bd)
                            .anchor(0.0f, 1.0f)
                            .zIndex(7);
                    markerArrayList.add(option);
                    marker = (Marker) (baiduMap.addOverlay(option));
                    bundle = new Bundle();
                    // onMarkerClick reads the point back under this same key.
                    bundle.putSerializable("data", data);
                    marker.setExtraInfo(bundle);
                }
            }
        } catch (Exception e) {
            // A failure ends this refresh after printing the trace, leaving the markers added so
            // far on the map.
            e.printStackTrace();
        }
    }

    @Override
    public void onMapDrawFrame(GL10 gl10, MapStatus mapStatus) {
        // Runs on every frame, so the corners follow pans, zooms and rotations; the display size
        // read in the constructor serves as the map's extent.
        Projection pro = baiduMap.getProjection();
        if (baiduMap.getProjection() != null) {
            ltP = pro.fromScreenLocation(new Point(0, 0));
            lbP = pro.fromScreenLocation(new Point(0, mScreenHeight));
            rtP = pro.fromScreenLocation(new Point(mScreenWidth, 0));
            rbP = pro.fromScreenLocation(new Point(mScreenWidth, mScreenHeight));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        if (bundle != null && bundle.containsKey("data")) {
            BDMapZoomData spot = (BDMapZoomData) bundle.getSerializable("data");
            if (spot != null) {
                gisMarkerOnClick(spot);
            }
        }
        // Returning true marks the tap as handled here.
        return true;
    }

    /////////////////////////////自定义Overlay///////////////////////////////////////
    protected abstract View gisMarkerShow(BDMapZoomData info);

    /**
     * Receives the point stored in a tapped marker.
     */
    protected abstract void gisMarkerOnClick(BDMapZoomData info);

    protected abstract boolean gisEnabled();

    /**
     * Gets the latest finished map status once moves have paused for about 1.35 s, and only while
     * gisEnabled returns true.
     */
    protected abstract void gisStatusChange(MapStatus ms);

    private class MyTimeLastAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the UI thread; the status listener can reset myTimeLast_num meanwhile,
            // which makes the loop run longer.
            while (myTimeLast_num > 0) {
                SystemClock.sleep(135);
                myTimeLast_num--;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (gisEnabled()) {
                gisStatusChange(mapStatus);
            }
            // Cleared so that the next finished move starts a fresh task.
            hasTaskRun = false;
        }
    }

    public void onPause() {
        if (dataThread != null) {
            dataThread.interrupt();
            dataThread = null;
        }
        mMapView.onPause();
    }

    public void onResume() {
        mMapView.onResume();
    }

    public void onDestroy() {
        mMapView.onDestroy();
    }
}
