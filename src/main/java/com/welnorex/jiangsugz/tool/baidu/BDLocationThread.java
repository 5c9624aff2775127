/*
 * Wraps a Baidu LocationClient that is configured and started when the thread runs. Results come
 * back through the registered SDK listener, not through this thread's own loop. Each result with a
 * non-empty address is passed to the caller's BDLocResultListener. Unless repeat is enabled, the
 * first such result stops and releases the client. Mode, repeat and interval must be set before
 * start(), because run reads them when building the options.
 */
package com.welnorex.jiangsugz.tool.baidu;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public final class BDLocationThread extends Thread {

    public static final int Hight_Accuracy = 0;     //高精度模式
    public static final int Device_Sensors = 1;     //仅设备模式
    public static final int Battery_Saving = 2;     //低功耗模式

    private LocationClient mLocationClient;
    private BDLocResultListener locResultListener;
    /**
     * Defaults to network-only low-power mode when setLocationMode is never called.
     */
    private int mLocationModeFlag = Battery_Saving;
    private boolean isNeedRepeat = false;   //是否需要循环
    private int repeatTime = 2500;          //循环周期
    private BDLocationListener locListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes without an address string are ignored, so the caller only ever sees located
            // addresses and the client keeps running until one arrives.
            if (location.getAddrStr() != null && !location.getAddrStr().equals("")) {
                locResultListener.getLoc(location);                               //将结果返回
                if (!isNeedRepeat)
                    stopLocation();
            }
        }
    };

    public BDLocationThread(Context context, BDLocResultListener locResultListener, int span) {
        this.locResultListener = locResultListener;
        // The application context is used so the client does not hold on to the passed-in Context.
        mLocationClient = new LocationClient(context.getApplicationContext()); //声明定位类
        // The interval given to setScanSpan when the client starts; the two-argument constructor
        // uses 2500.
        this.repeatTime = span;
    }

    public BDLocationThread(Context context, BDLocResultListener locResultListener) {
        this(context, locResultListener, 2500);
    }

    /*
    * 设置是否重复
    * -----
    * true 会重复
    * */
    public void setIsNeedRepeat(boolean isNeedRepeat) {
        this.isNeedRepeat = isNeedRepeat;
    }


    private LocationClientOption.LocationMode getLocationMode(int locCode) {
        switch (locCode) {
            case Hight_Accuracy:        /*高精度*/
                return LocationClientOption.LocationMode.Hight_Accuracy;   /*高精度定位模式:这种定位模式下，会同时使用网络定位和GPS定位，优先返回最高精度的定位结果；*/

            case Device_Sensors:
                return LocationClientOption.LocationMode.Device_Sensors;    /*仅用设备定位模式:这种定位模式下，不需要连接网络，只使用GPS进行定位，这种模式下不支持室内环境的定位；*/

            case Battery_Saving:        /*低功耗*/
            // Any flag other than 0 or 1 falls through to low-power mode.
            default:
                return LocationClientOption.LocationMode.Battery_Saving;     /*低功耗定位模式:这种定位模式下，不会使用GPS，只会使用网络定位*/
        }
    }

    /*
   * 设置定位模式
   * 0    高精度
   * 1    仅设备模式
   * 2    低功耗模式
   * */
    public void setLocationMode(int locMode) {
        mLocationModeFlag = locMode;
    }

    @Override
    public void run() {
        // run returns right after start(), and the SDK then delivers results to locListener.
        super.run();
        initBDLocation();
    }

    private void initBDLocation() {
        mLocationClient.registerLocationListener(locListener);           // 注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);                                              //打开gps
        option.setCoorType("bd09ll");                                         //设置坐标类型
        option.setIsNeedAddress(true);                                        //返回的定位结果包含地址信息
        // The scan span controls how often the client requests a new location while it keeps
        // running.
        option.setScanSpan(repeatTime);                                          //设置发起定位请求的间隔时间
        option.setLocationMode(getLocationMode(mLocationModeFlag));
        option.setNeedDeviceDirect(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    public void stopLocation() {
        // The client is nulled after stopping, so a second call skips the release and only
        // interrupts the thread.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(locListener);
            mLocationClient.stop();
            mLocationClient = null;
        }
        interrupt();
    }

    public interface BDLocResultListener {
        void getLoc(BDLocation location);
    }
}
