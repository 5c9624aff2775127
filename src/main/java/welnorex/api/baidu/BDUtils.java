/*
 * Keeps one lazily created shared helper that reads string meta-data entries from the app's
 * manifest, starts the Baidu map SDK and push service, and applies default gestures and a camera
 * position to a BaiduMap. initBDPush gets its push key through getMetaValue. setMapStatus treats
 * -1 and -360 as markers that leave the zoom or the target unset.
 */
package welnorex.api.baidu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

/**
 * 百度地图工具类
 * <p>
 * 使用1.导入BaiduLBS_Android.jar包
 * 2.在jniLibs中配置so库-armeabi(必选) armeabi-v7a(可选) arm64-v8a(可选)
 * 3.在AndroidManifest.xml中添加android:name="baidu map key"
 */
public final class BDUtils {

    /**
     * volatile so that the double-checked lock in getInstance never hands another thread a partly
     * constructed object.
     */
    private static volatile BDUtils instance;

    private BDUtils() {

    }

    /**
     * 单例 双重锁定
     *
     * @return
     */
    public static BDUtils getInstance() {
        if (instance == null) {
            synchronized (BDUtils.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (instance == null) {
                    instance = new BDUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 获取AndroidManifest中Meta-data丝情况
     *
     * @param context
     * @param key
     * @return
     */
    public String getMetaValue(Context context, String key) {
        // Null comes back for a null argument, an unknown package, a missing meta-data block, or a
        // key that is absent or not stored as a string.
        if (context == null || key == null) {
            return null;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                if (appInfo.metaData != null) {
                    return appInfo.metaData.getString(key);
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;

    }

    /**
     * 百度地图初始化
     *
     * @param application
     */
    public void initBDMap(Application application) {
        SDKInitializer.initialize(application);
    }

    /**
     * 自定义百度推送key
     *
     * @param activity
     * @param baiduKey
     */
    public void initBDPush(Activity activity, String baiduKey) {
        // baiduKey names a meta-data entry rather than holding the key itself; if that entry is
        // missing, null is passed on to startWork.
        PushManager.startWork(activity.getApplicationContext(), 0, getMetaValue(activity, baiduKey));
    }

    /**
     * 使用Manifest中的百度key
     *
     * @param activity
     */
    public void initBDPush(Activity activity) {
        // Looks up the API key under the same meta-data name that the map SDK reads.
        initBDPush(activity, "com.baidu.lbsapi.API_KEY");
    }

    /**
     * 设置地图可选项
     *
     * @param baiduMap
     */
    public void setDefaultMapUiSetting(BaiduMap baiduMap) {
        if (baiduMap != null) {
            //禁用旋转和俯视手势
            baiduMap.getUiSettings().setRotateGesturesEnabled(false);
            baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        }
    }

    /**
     * 设置地图中心点及缩放程度
     *
     * @param baiduMap
     * @param zoom
     * @param lat
     * @param lon
     */
    public MapStatus setMapStatus(BaiduMap baiduMap, float zoom, double lat, double lon) {
        // The builder is built even when baiduMap is null, so the caller then gets a default
        // status with no zoom or target set.
        MapStatus.Builder builder = new MapStatus.Builder();
        if (baiduMap != null) {
            // Exact comparisons: zoom -1 keeps the current zoom, and lat or lon of -360 keeps the
            // current centre, e.g. (-1, 39.9, 116.4) only moves the centre.
            if (zoom != -1) {
                builder.zoom(zoom);
            }
            if (lat != -360 && lon != -360) {
                LatLng latLng = new LatLng(lat, lon);
                builder.target(latLng);
            }
        }
        MapStatus mapStatus = builder.build();
        if (baiduMap != null) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        }
        return mapStatus;
    }
}
