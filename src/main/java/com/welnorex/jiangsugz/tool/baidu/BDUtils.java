/*
 * Shared Baidu helpers sit behind one lazily created instance. They read a manifest meta-data
 * string, start the map SDK and push service, set default map gestures, and build and animate a
 * map status. setMapStatus takes sentinel values, -1 for zoom and -360 for either coordinate, to
 * leave that part unchanged.
 */
package com.welnorex.jiangsugz.tool.baidu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

public final class BDUtils {

    private static volatile BDUtils instance;

    private BDUtils() {
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static BDUtils getInstance() {
        if (instance == null) {
            synchronized (BDUtils.class) {
                if (instance == null) {
                    instance = new BDUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for a null context or key, an unknown package, an app with no meta-data, or a
     * missing key. For example, a key absent from the manifest gives null, not an empty string.
     */
    public String getMetaValue(Context context, String metaKey) {
        Bundle metaData = null;
        String apiKey = null;
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                apiKey = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return apiKey;
    }

    public void initBDMap(Application application) {
        SDKInitializer.initialize(application);
    }

    public void initBDPush(Activity activity, String metaKey) {
        // The API key is read from the manifest meta-data under metaKey.
        PushManager.startWork(activity.getApplicationContext(), 0,
                getMetaValue(activity, metaKey));
    }
    /**
     * Reads the push API key from the fixed manifest key shown.
     */
    public void initBDPush(Activity activity) {
        initBDPush(activity,"com.baidu.lbsapi.API_KEY");
    }


    public void setDefaultMapUiSetting(BaiduMap baiduMap) {
        if (baiduMap != null) {
            baiduMap.getUiSettings().setRotateGesturesEnabled(false);
            baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        }
    }

    /**
     * With a null map nothing is set or animated, and an empty-built status is returned. The
     * result is the requested status, not where the animation ends.
     */
    public MapStatus setMapStatus(BaiduMap baiduMap, float zoomLevel, double lat, double lng) {
        MapStatus.Builder ms = new MapStatus.Builder();
        if (null != baiduMap) {
            /**
             * 视图缩放（放大和缩小），-1表示不改变
             */
            Log.e("Level  getMapStatus == ", baiduMap.getMapStatus().zoom + "");
            Log.e("Level   == ", zoomLevel + "");
            if (!(zoomLevel == -1)) {
                ms.zoom(zoomLevel);
            }
            //地图中心，不写默认为当前地图中心不变。
            if (!(lat == -360 || lng == -360)) {
                ms.target(new LatLng(lat, lng));
            }
        }
        MapStatus mapStatus = ms.build();
        if (null != baiduMap) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        }
        return mapStatus;
    }

}
