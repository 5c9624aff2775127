/*
 * Abstract base that drives a Baidu MapView for a subclass that supplies marker views and reacts
 * to clicks and camera moves. Each drawn frame records the geographic positions of the four screen
 * corners. showGis starts a thread that clears the map and adds one marker per data point lying
 * strictly inside those corners' bounding box, attaching the data so that onMarkerClick can return
 * it to gisMarkerOnClick. Once startShowGis(true) is called, each finished camera move starts or
 * prolongs a countdown task that later calls gisStatusChange if gisEnabled allows. The owning
 * screen must forward onPause, onResume and onDestroy.
 */
package welnorex.api.baidu.map;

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

import java.io.Serializable;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import welnorex.api.baidu.BDUtils;

/**
 * 基础地图控制类
 */
public abstract class BDMapZoomModel implements
        BaiduMap.OnMapDrawFrameCallback
        , BaiduMap.OnMarkerClickListener {

    /***
     * 基本地图组件
     */
    private MapView mMapView;
    private BaiduMap baiduMap;
    /**
     * volatile because refresh threads read it to learn whether a newer refresh has replaced them.
     */
    private volatile refreshDataThread dataThread;

    /***
     * 化面位置及范围信息
     */
    private LatLng ltP, lbP, rtP, rbP; //左上、左下、右上、右下
    /**
     * Latest camera status, set by the constructor, by auto-centering and by finished moves, and
     * handed to gisStatusChange.
     */
    private MapStatus mapStatus; //地图状态
    /**
     * While false, the first point found inside the view recenters the map and sets this to true.
     */
    private boolean isCenter = false; //是否中心
    /**
     * Set when a countdown task starts and cleared in its onPostExecute, so only one task runs at
     * a time.
     */
    private boolean hasTaskRun; //是否正在变更中
    private MyTimeLastAsyncTask myTimeLastAsyncTask; //启动异步后台运行


    /**
     * Ten ticks of 135 ms give about 1.35 s of quiet before gisStatusChange; each finished move
     * resets it to 10.
     */
    private int myTimeLast_num = 10; //延时计数 每次sleep后减一

    /***
     * marker相关
     */
    private ArrayList<BitmapDescriptor> markerLayIconArrayList = new ArrayList<>();
    /**
     * Filled and cleared alongside the markers but not read anywhere else.
     */
    private ArrayList<OverlayOptions> markerArrayList = new ArrayList<>();

    /***
     * 屏幕大小
     */
    private int mScreenWidth = 800, mScreenHeight = 1280;

    /**
     * 构造函数 需要设置一组初始参数 缩放无效时传-1 经纬度无效时传-360
     *
     * @param view 基础地图控件
     * @param zoom 缩放大小
     * @param lat  纬度
     * @param lon  经度
     */
    public BDMapZoomModel(MapView view, float zoom, double lat, double lon) {
        this.mMapView = view;

        DisplayMetrics dm = new DisplayMetrics();
        // The metrics object created above is replaced by the resources' own instance.
        dm = mMapView.getContext().getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        // Corners are taken at the full screen size, not the MapView's size, so a smaller map view
        // yields a box larger than its visible area.
        mScreenHeight = dm.heightPixels; //避免缩放

        baiduMap = mMapView.getMap();
        baiduMap.setOnMapDrawFrameCallback(this);
        baiduMap.setOnMarkerClickListener(this);

        BDUtils.getInstance().setDefaultMapUiSetting(baiduMap); //设置默认地图UI配置参数
        // Keeps the status returned by setMapStatus so that mapStatus is valid before the first
        // camera move.
        mapStatus = BDUtils.getInstance().setMapStatus(baiduMap, zoom, lat, lon); //设置地图中心及zoom大小
    }

    /**
     * 地图是否居中
     *
     * @return
     */
    public void setAutoCenter(boolean isCenter) {
        // Setting false lets the next refresh recenter the map on its first in-view point.
        this.isCenter = isCenter;
    }

    public boolean getAutoCenter() {
        return isCenter;
    }

    /**
     * 获取基础地图组件
     *
     * @return
     */
    public MapView getMapView() {
        return mMapView;
    }

    /**
     * 获取百度地图
     *
     * @return
     */
    public BaiduMap getBaiduMap() {
        return baiduMap;
    }

    /***
     * gis变更
     */
    private void startMyTimeLastAsyncTask() {
        // While a task is pending, calls do nothing here; the wait is prolonged by resetting
        // myTimeLast_num instead.
        if (!hasTaskRun) {
            hasTaskRun = true;
            if (myTimeLastAsyncTask != null) {
                // Any leftover task reference is cancelled before a new task replaces it.
                myTimeLastAsyncTask.cancel(true);
                myTimeLastAsyncTask = null;
            }
            myTimeLastAsyncTask = new MyTimeLastAsyncTask();
            myTimeLastAsyncTask.execute();
        }
    }

    /***
     * 变更事件启动
     *
     * @param isStart
     */
    public void startShowGis(boolean isStart) {
        // Enabling also schedules one gisStatusChange without any map move, so the subclass can
        // load its first data.
        if (isStart) {
            baiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);
            //如果定位启动则执行延时任务
            startMyTimeLastAsyncTask();
        } else {
            baiduMap.setOnMapStatusChangeListener(null);
        }
    }

    /***
     * 展示图片 在新线程中刷新
     */
    public void showGis(ArrayList<BDMapZoomData> nowDataList) {
        // Each call replaces the previous refresh thread with one for the newest list. The old
        // thread stops at its next point, and the new one waits for it.
        if (dataThread != null) {
            dataThread.interrupt();
            dataThread = null;
        }
        dataThread = new refreshDataThread(nowDataList);
        dataThread.start();
    }

    /***
     * 地图点集
     */
    private synchronized void refreshData(ArrayList<BDMapZoomData> nowUseList) {
        try {
            // One refresh runs at a time, and one replaced before it began leaves the map to the
            // newer one.
            if (dataThread != null && dataThread != Thread.currentThread()) {
                return;
            }
            // Removes every overlay on this map, not only the markers that this class added.
            baiduMap.clear();
            markerArrayList.clear();
            // The previous icons are recycled only after clear(), so no marker on the map still
            // uses them.
            for (BitmapDescriptor icon : markerLayIconArrayList) {
                if (icon != null) {
                    icon.recycle();
                }
            }
            markerLayIconArrayList.clear();

            //如果显示窗口或者数据为空 则不现实marker
            if (ltP == null || lbP == null || rtP == null || rbP == null || nowUseList == null || nowUseList.size() == 0) {
                return;
            }
            double maxL, minL, maxB, minB; //地图边界横纵坐标
            // Bounding box of the four corners, e.g. longitudes 116.30–116.40 and latitudes
            // 39.90–39.95; a point at (39.92, 116.35) is shown, while one exactly on an edge is
            // not.
            maxL = Math.max(Math.max(ltP.longitude, lbP.longitude), Math.max(rtP.longitude, rbP.longitude));
            minL = Math.min(Math.min(ltP.longitude, lbP.longitude), Math.min(rtP.longitude, rbP.longitude));
            maxB = Math.max(Math.max(ltP.latitude, lbP.latitude), Math.max(rtP.latitude, rbP.latitude));
            minB = Math.min(Math.min(ltP.latitude, lbP.latitude), Math.min(rtP.latitude, rbP.latitude));

            double lat, lng;
            View markerLay = null;
            BitmapDescriptor markerLayIcon;
            OverlayOptions markerLayOptions;
            Marker addMarker;
            Bundle bundle;
            for (BDMapZoomData zoomData : nowUseList) {
                // Checked for each point, so a refresh that has been replaced stops part way and
                // leaves the map to the newer one.
                if (dataThread != null && dataThread != Thread.currentThread()) {
                    return;
                }
                lat = zoomData.latitude;
                lng = zoomData.longitude;
                // A latitude or longitude of exactly 0 is treated as missing, and such a point is
                // skipped.
                if (lat != 0 && lng != 0 && maxL > lng && minL < lng && maxB > lat && minB < lat) {
                    if (!isCenter) {
                        isCenter = true;
                        // Passing -1 keeps the zoom; the remaining points are still tested against
                        // the box that existed before the move.
                        mapStatus = BDUtils.getInstance().setMapStatus(baiduMap, -1, lat, lng); //设置地图中心及zoom大小
                    }
                    markerLay = gisMarkerShow(zoomData);
                    if (markerLay != null) {
                        markerLay.destroyDrawingCache();
                    }
                    markerLayIcon = BitmapDescriptorFactory.fromView(markerLay);
                    markerLayIconArrayList.add(markerLayIcon);
                    markerLayOptions = new MarkerOptions().position(new LatLng(lat, lng))
                            .icon(markerLayIcon).anchor(0, 1).zIndex(7);
                    markerArrayList.add(markerLayOptions);
                    addMarker = (Marker) baiduMap.addOverlay(markerLayOptions);
                    bundle = new Bundle();
                    // The key "data" must match the one onMarkerClick reads.
                    bundle.putSerializable("data", zoomData);
                    addMarker.setExtraInfo(bundle);

                }
            }
        } catch (Exception e) {
            // An exception ends the pass, and markers already added stay on the map.
            e.printStackTrace();
        }
    }

    /**
     * 变更事件
     */
    private BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            //地图变更后的展示
            BDMapZoomModel.this.mapStatus = mapStatus;
            // The task starts first and the counter is reset afterwards, so moves ending 500 ms
            // apart keep postponing a running task.
            startMyTimeLastAsyncTask();
            myTimeLast_num = 10;
        }
    };


    /***
     * 地图绘制每帧回调
     * 获取当前屏幕四角对应的地理坐标
     *
     * @param gl
     * @param mapStatus
     */
    @Override
    public void onMapDrawFrame(GL10 gl, MapStatus mapStatus) {
        Projection projection = baiduMap.getProjection();
        // A null projection leaves the previous frame's corners in place.
        if (baiduMap.getProjection() != null) {
            ltP = projection.fromScreenLocation(new Point(0, 0));
            lbP = projection.fromScreenLocation(new Point(0, mScreenHeight));
            rtP = projection.fromScreenLocation(new Point(mScreenWidth, 0));
            rbP = projection.fromScreenLocation(new Point(mScreenWidth, mScreenHeight));
        }

    }


    /***
     * 地图标点点击回调
     *
     * @param marker
     * @return
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        if (bundle != null && bundle.containsKey("data")) {
            Serializable serializable = bundle.getSerializable("data");
            BDMapZoomData zoomData;
            // A stored value of any other type would make this cast throw.
            if (serializable != null && (zoomData = (BDMapZoomData) serializable) != null) {
                gisMarkerOnClick(zoomData);
            }
        }
        // Returns true for every marker, so the map does no default click handling.
        return true;
    }


    /***
     * 人工选取mTimeLastAsyncTask.cancel(true)方法后,任务会在doInBackground方法结束之后终止，并不是立马终止，因此我们需要在doInBackground里面多进行是否取消了的判断
     */
    private class MyTimeLastAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // The loop ignores cancel(), so a running countdown always finishes its ticks.
            while (myTimeLast_num > 0) {
                SystemClock.sleep(135);
                myTimeLast_num--;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // gisEnabled is checked when the countdown ends, not when it starts.
            if (BDMapZoomModel.this.gisEnabled()) {
                gisStatusChange(mapStatus);
            }
            // Cleared only after the callback, so a move that ends during the callback starts no
            // new task.
            hasTaskRun = false;
        }
    }

    /**
     * 刷新数据线程
     */
    private class refreshDataThread extends Thread {

        private ArrayList<BDMapZoomData> nowUseList;

        public refreshDataThread(ArrayList<BDMapZoomData> nowUseList) {
            this.nowUseList = nowUseList;
        }

        @Override
        public void run() {
            // Runs under the outer instance's lock, so a new thread waits until the previous
            // refresh returns.
            refreshData(nowUseList);
        }

    }

    /**
     * 暂停
     */
    public void onPause() {
        if (dataThread != null) {
            dataThread.interrupt();
            // Dropping the reference means the next showGis starts a refresh without interrupting
            // this one.
            dataThread = null;
        }
        // Forwards the pause to the MapView after dropping the refresh thread reference.
        mMapView.onPause();
    }

    /**
     * 启动
     */
    public void onResume() {
        mMapView.onResume();

    }

    /**
     * 销毁
     */
    public void onDestroy() {
        mMapView.onDestroy();

    }


    /**
     * 地图是否可用
     */
    protected abstract boolean gisEnabled();

    /**
     * 地图事件变化
     */
    protected abstract void gisStatusChange(MapStatus mapStatus);


    /**
     * 地图标点点击事件
     * @param zoomData
     */
    protected abstract void gisMarkerOnClick(BDMapZoomData zoomData);

    /**
     * 地图标点现实
     * @param zoomData
     * @return
     */
    protected abstract View gisMarkerShow(BDMapZoomData zoomData);


}
