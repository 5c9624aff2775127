/*
 * Shows a list of located items as view-based markers on a Baidu map, drawing only the items
 * inside the visible area. It also reports marker taps and settled map moves to a subclass. Each
 * draw frame refreshes the four visible-corner coordinates. showGis hands the list to a background
 * thread, which rebuilds every marker in refreshData using those corners. When status tracking is
 * on, each finished move restarts a countdown that calls gisStatusChange once moves have stopped
 * for about 1.35 s. The host must forward onPause, onResume and onDestroy, and markers appear only
 * after onResume.
 */
package com.welnorex.jiangsugz.tool.baidu;

import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * The constructor registers this object as the map's frame, marker-click and district-result
 * listener, so one instance drives one map.
 */
public abstract class BDMapZoomModel implements BaiduMap.OnMapDrawFrameCallback, BaiduMap.OnMarkerClickListener, OnGetDistricSearchResultListener {
    private MapView mMapView;
    private MapStatus mapStatus;
    private BaiduMap baiduMap;
    /**
     * While false, the next refresh pass centers the map on the first item with non-zero
     * coordinates and then sets it to true; setIsCenter and setAutoCenter both write it.
     */
    private boolean isCenter = false;
    private DistrictSearch mDistrictSearch;

    protected  abstract  boolean gisEnabled();//return true时执行gisStatusChange

    protected  abstract void  gisStatusChange(MapStatus mapStatus);

    /**
     * Called on the refresh thread for each visible item; the returned view is turned into the
     * marker bitmap, using the zoom read from the map at that moment.
     */
    protected abstract View gisMarkerShow(BDMapZoomData mapZoomData, float level);//level当前缩放等级

    /**
     * Receives the item stored in the tapped marker's bundle; markers without one never reach it.
     */
    protected abstract void gisMarkerOnClick(BDMapZoomData mapZoomData);

    /**
     * Field initializers run before this body, so the 800x1280 defaults are overwritten here by
     * the display's pixel size. The stored status is the requested zoom and center, not where the
     * animation ends.
     */
    public BDMapZoomModel(MapView mapView, float defaultZoomLevel, double defaultLat, double defaultLng) {
        mMapView = mapView;
        DisplayMetrics dm = mMapView.getContext().getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        baiduMap = mMapView.getMap();
        baiduMap.setOnMapDrawFrameCallback(this);
        baiduMap.setOnMarkerClickListener(this);
        BDUtils.getInstance().setDefaultMapUiSetting(baiduMap);
        mapStatus = BDUtils.getInstance().setMapStatus(baiduMap, defaultZoomLevel, defaultLat, defaultLng);
        Log.e("level create", mapStatus.zoom + "");
        mDistrictSearch = DistrictSearch.newInstance();
        mDistrictSearch.setOnDistrictSearchListener(this);
    }

    public void setIsCenter(boolean isCenter) {
        this.isCenter = isCenter;
    }

    public boolean getAutoCenter() {
        return this.isCenter;
    }

    public void setAutoCenter(boolean center) {
        isCenter = center;
    }

    public MapView getMapView() {
        return this.mMapView;
    }


    public BaiduMap getBaiduMap() {
        return this.baiduMap;
    }

    /**
     * Volatile so the refresh thread sees showGis and onPause replace or clear it from the main
     * thread.
     */
    private volatile refreshDataThread dataThread;
    private MyTimeLastAsyncTask myTimeLastAsyncTask;
    /**
     * Countdown in 135 ms steps; 10 steps give 10 x 135 = 1350 ms of quiet before gisStatusChange.
     */
    private int myTimeLast_num = 10;
    /**
     * True while a countdown task runs and cleared in onPostExecute, so only one task counts at a
     * time and later moves just reset the counter.
     */
    private boolean hasTaskRun;

    /**
     * The cancel branch only ever meets a task that has already finished, because a running one
     * keeps hasTaskRun true.
     */
    private void startMyTimeLastAsyncTask() {
        if (hasTaskRun) {
            return;
        }
        hasTaskRun = true;
        if (myTimeLastAsyncTask != null) {
            myTimeLastAsyncTask.cancel(true);
            myTimeLastAsyncTask = null;
        }
        myTimeLastAsyncTask = new MyTimeLastAsyncTask();
        myTimeLastAsyncTask.execute();
    }

    /**
     * Turning tracking off only unhooks the listener, so a countdown already running still ends in
     * gisStatusChange. Turning it on counts from whatever the counter holds: 10 at first, but 0
     * after an earlier run, which returns almost at once.
     */
    public void startShowGis(boolean openGis) {
        if (openGis) {
            baiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);
            startMyTimeLastAsyncTask();
        } else {
            baiduMap.setOnMapStatusChangeListener(null);
        }
    }

    /**
     * Any refresh thread still held is interrupted and replaced. Each thread redraws from the list
     * it was given; a replaced one stops at its next item, and the new one waits for it.
     */
    public void showGis(ArrayList<BDMapZoomData> data) {
        Log.e("tabTag1", data.size() + "");
        if (dataThread != null) {
            dataThread.interrupt();
            dataThread = null;
        }
        dataThread = new refreshDataThread(data);
        dataThread.start();
    }

    /**
     * Markers added by the last pass; each pass removes them before drawing.
     */
    ArrayList<Marker> markerList = new ArrayList<>();

    /**
     * All markers and icons from the last pass are removed and recycled first. A null or empty
     * list, or no corners yet (no frame drawn), leaves the map with no markers. One pass runs at a
     * time, and one whose thread was replaced before it began leaves the map to the newer one.
     */
    private synchronized void refreshData(ArrayList<BDMapZoomData> gisDataList) {
        try {
            // After onPause sets dataThread to null this check passes, and the mIsDrawMarker test
            // in the loop stops the pass instead.
            if (dataThread != null && dataThread != Thread.currentThread()) {
                return;
            }
            for (Marker marker1 : markerList) {
                if (marker1 != null) {
                    marker1.remove();
                }
            }
            markerList.clear();
            for (BitmapDescriptor bitmapDescriptor : markerLayIconArrayList) {
                if (bitmapDescriptor != null) {
                    bitmapDescriptor.recycle();
                }
            }
            markerLayIconArrayList.clear();
            if (ltP == null || lbP == null || rtP == null || rbP == null || gisDataList == null || gisDataList.size() == 0) {
                return;
            }
            // The bounds are the min and max of all four corners, so the result does not depend on
            // which corner is which.
            double maxLng = Math.max(Math.max(ltP.longitude, lbP.longitude), Math.max(rtP.longitude, rbP.longitude));
            double minLng = Math.min(Math.min(ltP.longitude, lbP.longitude), Math.min(rtP.longitude, rbP.longitude));
            double maxLat = Math.max(Math.max(ltP.latitude, lbP.latitude), Math.max(rtP.latitude, rbP.latitude));
            double minLat = Math.min(Math.min(ltP.latitude, lbP.latitude), Math.min(rtP.latitude, rbP.latitude));
            for (BDMapZoomData gisData : gisDataList) {
                // onPause clears the flag, and showGis replaces the thread. Markers added before
                // that point stay on the map.
                if (!mIsDrawMarker || (dataThread != null && dataThread != Thread.currentThread())) {
                    return;
                }
                // Items with a latitude or longitude of exactly 0 are skipped entirely: they
                // neither center the map nor get drawn.
                if (!(gisData.latitude == 0 || gisData.longitude == 0)) {
                    // Centering runs before the visibility test, so the first valid item may lie
                    // off screen. The move animates afterwards, and this pass still filters by the
                    // corners read before it.
                    if (!isCenter) {
                        isCenter = true;
                        mapStatus = BDUtils.getInstance().setMapStatus(baiduMap, -1, gisData.latitude, gisData.longitude);
                        Log.e("Level  isCenter == ", mapStatus.zoom + "");
                    }
                    // 只绘制当前可见区域内的点
                    if (maxLng > gisData.longitude && minLng < gisData.longitude && maxLat > gisData.latitude && minLat < gisData.latitude) {
                        try {
                            View view = gisMarkerShow(gisData, baiduMap.getMapStatus().zoom);
                            if (view != null) {
                                view.destroyDrawingCache();
                            }
                            BitmapDescriptor ic = BitmapDescriptorFactory.fromView(view);
                            // Kept so the next pass can recycle this bitmap.
                            markerLayIconArrayList.add(ic);
                            LatLng p = new LatLng(gisData.latitude, gisData.longitude);
                            // Anchor (0.5, 1) sets the icon's bottom centre on the point.
                            MarkerOptions markerOption = new MarkerOptions().position(p).icon(ic).zIndex(8).anchor(.5f, 1);
                            Marker marker = (Marker) baiduMap.addOverlay(markerOption);
                            Bundle bundle = new Bundle();
                            // The item rides on the marker itself, so onMarkerClick can hand it
                            // back without a lookup.
                            bundle.putSerializable("data", gisData);
                            marker.setExtraInfo(bundle);
                            markerList.add(marker);
                        } catch (Error error) {
                            error.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Its identity is what refreshData compares with dataThread to tell whether this pass is still
     * current.
     */
    private class refreshDataThread extends Thread {
        private ArrayList<BDMapZoomData> nowUseList;

        public refreshDataThread(ArrayList<BDMapZoomData> nowUseList) {
            this.nowUseList = nowUseList;
        }

        @Override
        public void run() {
            refreshData(nowUseList);
        }
    }

    /**
     * Icons of the current markers, recycled at the start of the next pass.
     */
    private ArrayList<BitmapDescriptor> markerLayIconArrayList = new ArrayList<BitmapDescriptor>();

    // 地图视图可见区域的左上、右上、左下和右下四个经纬度坐标
    private LatLng ltP, lbP, rtP, rbP;

    /**
     * False until onResume, so a showGis call before the first onResume clears the markers but
     * adds none.
     */
    private boolean mIsDrawMarker = false;
    private int mScreenWidth = 800;
    private int mScreenHeight = 1280;

    /**
     * 用户地图绘图帧回调
     */
    @Override
    public void onMapDrawFrame(GL10 gl10, MapStatus mapStatus) {
        Projection proj = baiduMap.getProjection();
        if (baiduMap.getProjection() != null) {
            // The corners are projections of the display's pixel corners, using the size read in
            // the constructor.
            ltP = proj.fromScreenLocation(new Point(0, 0));
            lbP = proj.fromScreenLocation(new Point(0, mScreenHeight));
            rtP = proj.fromScreenLocation(new Point(mScreenWidth, 0));
            rbP = proj.fromScreenLocation(new Point(mScreenWidth, mScreenHeight));
        }
    }

    private final int containerX = 6, containerY = 6;
    private Point[][] locationContainer = new Point[containerX][containerY];

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        if (bundle != null && bundle.containsKey("data")) {
            BDMapZoomData mapZoomData = (BDMapZoomData) bundle.getSerializable("data");
            if (mapZoomData != null) {
                gisMarkerOnClick(mapZoomData);
            }
        }
        return true;
    }


    public void searchCityDistrict(String city, String district) {
        // Searches when at least one name is non-empty; TextUtils treats null as empty.
        if (!(TextUtils.isEmpty(city) && TextUtils.isEmpty(district))) {
            mDistrictSearch.searchDistrict((new DistrictSearchOption())
                    .cityName(city)
                    .districtName(district));
        }
    }

    @Override
    public void onGetDistrictResult(DistrictResult districtResult) {
        // Clears every overlay, including the refreshData markers, and does so even when the
        // result is null or failed, which leaves the map empty. markerList still holds the cleared
        // markers until the next pass removes them.
        baiduMap.clear();
        if (districtResult == null) {
            return;
        }

        if (districtResult.error == SearchResult.ERRORNO.NO_ERROR) {
            List<List<LatLng>> polyLines = districtResult.getPolylines();
            if (polyLines == null) {
                return;
            }
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (List<LatLng> polyline : polyLines) {
                // Each boundary ring is drawn as a dotted line; the polygon on the same points has
                // a zero-alpha stroke and fill.
                PolylineOptions ooPolyline = new PolylineOptions().width(10)
                        .points(polyline).dottedLine(true).color(0xAA3277DF);
                baiduMap.addOverlay(ooPolyline);
                PolygonOptions ooPolygon = new PolygonOptions().points(polyline)
                        .stroke(new Stroke(5, 0x00000000))
                        .fillColor(0x00000000);
                baiduMap.addOverlay(ooPolygon);
                for (LatLng latLng : polyline) {
                    builder.include(latLng);
                }
            }
        }
    }

    /*
     * 百度地图状态监听器
     */
    private BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {//地图变化过程回调的mapStatus，可能有些微差别
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            Log.e("level onMapSt", mapStatus.zoom + "");
            BDMapZoomModel.this.mapStatus = mapStatus;
            Log.e("level onMapSt end", BDMapZoomModel.this.mapStatus.zoom + "");
            startMyTimeLastAsyncTask();
            myTimeLast_num = 10;
        }
    };

    // 状态停止变化一段时间后再回调gisStatusChange
    private class MyTimeLastAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a background thread. For example, three finishes 0.5 s apart keep resetting
            // the count, and the callback comes about 1350 ms after the last one.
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
            hasTaskRun = false;
        }
    }

    public void onPause() {
        // Interrupting only drops the reference; the running pass notices the cleared flag and
        // stops.
        mIsDrawMarker = false;
        if (dataThread != null) {
            dataThread.interrupt();
            dataThread = null;
        }
        mMapView.onPause();
    }

    public void onResume() {
        // Enables drawing for later showGis calls; it does not redraw the current list.
        mIsDrawMarker = true;
        mMapView.onResume();
    }

    public void onDestroy() {
        // Overlays are cleared and the district search destroyed while the map view is still
        // alive, then the view is destroyed.
        baiduMap.clear();
        mDistrictSearch.destroy();
        mMapView.destroyDrawingCache();
        mMapView.onDestroy();
    }
}
