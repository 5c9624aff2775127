/*
 * Wraps a Baidu LocationClient in a Thread. run registers a listener, configures the client (GPS
 * on, bd09ll coordinates, address lookup, scan interval, mode) and starts it, then returns, so
 * fixes come through the client's callbacks. The listener passes on only fixes that carry a
 * non-empty address and, unless repeat mode is on, calls stopLocation after the first such fix.
 * setIsNeedRepeat and setLocationMode must be called before start(), because their values are read
 * once, in run and in the listener. After stopLocation the client reference is gone and this
 * instance cannot begin another session.
 */
package welnorex.api.baidu.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度地图位置服务线程
 */
public final class BDLocationThread extends Thread {

    //定位发射器
    private LocationClient mLocationClient;
    /**
     * Must be non-null, because it is invoked without a check on every fix that has an address.
     */
    private BDLocResultListener locResultListener; //监听结果回调
    private int mLocationModeFlag = Battery_Saving; //选择位置服务模型
    private boolean isNeedRepeat = false; //是否支持连续定位
    /**
     * Passed to setScanSpan as the interval between fixes.
     */
    private int repeatTime = 2500; //定位重复间隔

    /***
     * 定位监听 定位成功且不需要连续定位则关闭线程
     */
    private BDLocationListener locListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Fixes whose address lookup failed are dropped silently, and in one-shot mode the
            // client keeps running until an addressed fix arrives.
            if (bdLocation.getAddrStr() != null && !bdLocation.getAddrStr().equals("")) {
                locResultListener.getLoc(bdLocation);
                if (!isNeedRepeat) {
                    stopLocation();
                }
            }
        }
    };

    /**
     * 百度位置监听
     */
    public interface BDLocResultListener {
        void getLoc(BDLocation bdLocation);
    }

    /***
     * 位置服务模式
     */
    public static final int Hight_Accuracy = 0; //高精度模式
    public static final int Device_Sensors = 1; //设备传感器
    public static final int Battery_Saving = 2;//省电模式

    /**
     * 构造函数
     *
     * @param context
     * @param locResultListener
     */
    public BDLocationThread(Context context, BDLocResultListener locResultListener) {
        // Uses the same 2500 interval as the field default.
        this(context, locResultListener, 2500);
    }

    /**
     * 获取实例
     */
    public BDLocationThread(Context context, BDLocResultListener locResultListener, int repeatTime) {
        this.locResultListener = locResultListener;
        mLocationClient = new LocationClient(context.getApplicationContext());
        this.repeatTime = repeatTime;
    }

    /**
     * 是否需要连续定位 默认不需要
     *
     * @param isNeedRepeat
     */
    public void setIsNeedRepeat(boolean isNeedRepeat) {
        this.isNeedRepeat = isNeedRepeat;
    }

    //获取位置服务枚举
    private LocationClientOption.LocationMode getLocationMode(int modeFlag) {
        LocationClientOption.LocationMode mode;
        // Unknown flags, e.g. 5 or -1, fall back to Battery_Saving, the same as flag 2.
        switch (modeFlag) {
            case Hight_Accuracy:
                mode = LocationClientOption.LocationMode.Hight_Accuracy;
                break;
            case Device_Sensors:
                mode = LocationClientOption.LocationMode.Device_Sensors;
                break;
            default:
                mode = LocationClientOption.LocationMode.Battery_Saving;
                break;
        }
        return mode;
    }

    /**
     * 设置定位模式 0.高精度模式 1.设备传感器 2.省电模式(默认)
     *
     * @param locationModeFlag
     */
    public void setLocationMode(int locationModeFlag) {
        this.mLocationModeFlag = locationModeFlag;
    }


    /***
     * 线程开场
     */
    @Override
    public void run() {
        super.run();
        initBDLocation();
    }

    /***
     * 百度位置服务初始化
     */
    private void initBDLocation() {
        //将监听器注册到定位器中
        mLocationClient.registerLocationListener(locListener); //注册监听函数
        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);
        // The interval is set in one-shot mode as well, and the listener ends the session after
        // the first useful fix.
        option.setScanSpan(repeatTime);
        option.setLocationMode(getLocationMode(mLocationModeFlag));
        option.setNeedDeviceDirect(true);

        mLocationClient.setLocOption(option);

        //启动服务
        mLocationClient.start();
    }

    /**
     * 停止定位并关闭线程
     */
    public void stopLocation() {
        // The null check makes repeated calls harmless; a second call only interrupts the thread
        // again.
        if (mLocationClient != null) {
            //移除监听函数
            mLocationClient.unRegisterLocationListener(locListener);
            //关闭定位
            mLocationClient.stop();
            // Dropping the client prevents this instance from starting location again.
            mLocationClient = null;
        }
        // Sets the thread's interrupt flag; the work itself was ended by stop() above.
        interrupt();
    }
}
