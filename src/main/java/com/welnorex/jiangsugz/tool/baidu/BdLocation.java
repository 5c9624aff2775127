/*
 * Wraps a Baidu location client and reports each fix or failure as a Message. The message's bundle
 * holds a success flag and, on success, a CityInfoModel under "location". Options are applied at
 * construction and again on each start: GPS on, bd09ll coordinates, full address, high accuracy,
 * and a scan span taken from time. Delivering a message to the listener also stops the client, so
 * while a listener is set each start yields one report. Start and stop act only once setVibrator
 * has been given a non-null vibrator.
 */
package com.welnorex.jiangsugz.tool.baidu;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.welnorex.jiangsugz.model.CityInfoModel;
import com.welnorex.jiangsugz.tool.Constant;

public class BdLocation {

    public static String TAG = "LocTestDemo";
    public LocationClient mLocationClient = null;
    public MyLocationListener myListener = new MyLocationListener();
    private LocationInterface locationInterface = null;
    public Vibrator mVibrator01;
    /**
     * Scan span in milliseconds, 5000 by default; a setTime call takes effect at the next
     * startLocation, which reapplies the options.
     */
    private int time = 1000 * 5;

    public interface LocationInterface {
        void sendLocationMsg(Message msg);
    }

    public BdLocation(Context context) {
        mLocationClient = new LocationClient(context); // 声明LocationClient类
        mLocationClient.registerLocationListener(myListener); // 注册监听函数
        // Applied here with the default span, since setTime cannot have run yet.
        setLocationOption();
    }

    public BdLocation(Context context, LocationInterface locationInterface) {
        mLocationClient = new LocationClient(context); // 声明LocationClient类
        mLocationClient.registerLocationListener(myListener); // 注册监听函数
        setLocationOption();
        this.locationInterface = locationInterface;
    }

    public void setVibrator(Vibrator vibrator) {
        mVibrator01 = vibrator;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setListener(LocationInterface locationInterface) {
        this.locationInterface = locationInterface;
    }

    /***
     * 设置定位参数
     */
    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);//需要所在地点的中文地址
        option.setAddrType("all");//设置所在地点位置返回格式
        option.setScanSpan(time);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocationClient.setLocOption(option);
    }

    public void startLocation() {
        // Nothing happens unless a vibrator was set, and a client already running keeps its old
        // options.
        if (null != mVibrator01) {
            if (!mLocationClient.isStarted()) {
                setLocationOption();
                mLocationClient.start();
            }
        }
    }

    public boolean isAlive() {
        if (null != mLocationClient) {
            return mLocationClient.isStarted();
        }
        return false;
    }

    public void stopLocation() {
        // Same vibrator guard as startLocation; without a vibrator the client keeps running.
        if (null != mVibrator01) {
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            CityInfoModel cityInfoModel = new CityInfoModel();
            if (location == null) {
                //361表示定位失败
                cityInfoModel.setTargetLat(361);
                cityInfoModel.setTargetLng(361);
                sendMsg(false, cityInfoModel);
                return;
            }

            cityInfoModel.setTargetLat(location.getLatitude());
            cityInfoModel.setTargetLng(location.getLongitude());
            cityInfoModel.setIsLocCity(Constant.IS_LOCATION_CITY);

            if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                // Only network fixes fill the address fields, with the country name removed from
                // the address string wherever it appears. Other fix types carry coordinates only.
                cityInfoModel.setAddress(location.getAddrStr().replace(location.getCountry(), ""));
                cityInfoModel.setProvinceName(location.getProvince());
                cityInfoModel.setCityName(location.getCity());
            }
            sendMsg(true, cityInfoModel);
        }

        /**
         * Unlike onReceiveLocation, this keeps the full address string and leaves the
         * location-city flag unset.
         */
        public void onReceivePoi(BDLocation poiLocation) {
            CityInfoModel cityInfoModel = new CityInfoModel();
            if (poiLocation == null) {
                sendMsg(false, cityInfoModel);
                return;
            }

            cityInfoModel.setTargetLat(poiLocation.getLatitude());
            cityInfoModel.setTargetLng(poiLocation.getLongitude());

            if (poiLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                cityInfoModel.setAddress(poiLocation.getAddrStr());
                cityInfoModel.setProvinceName(poiLocation.getProvince());
                cityInfoModel.setCityName(poiLocation.getCity());
            }
            sendMsg(true, cityInfoModel);
        }
    }

    /**
     * Without a listener nothing is sent and the client keeps running. On failure the bundle has
     * only isSucceed=false, so a reader must check that flag before reading "location".
     */
    private void sendMsg(boolean isSucceed, CityInfoModel info) {
        if (locationInterface != null) {
            Bundle b = new Bundle();
            if (isSucceed) {
                b.putSerializable("location", info);
                b.putBoolean("isSucceed", isSucceed);
            } else {
                b.putBoolean("isSucceed", isSucceed);
            }
            Message msg = new Message();
            msg.setData(b);
            locationInterface.sendLocationMsg(msg);
            stopLocation();
        }
    }

}
