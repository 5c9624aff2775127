/*
 * Starts location lookup as a service, using a shared location object held on the application
 * class. Each result is stored back on the application as the current location info. Once an
 * address is present, the service fetches city data and stops locating. When destroyed, it
 * broadcasts an "openservice" intent.
 */
package com.welnorex.jiangsugz.tool.baidu;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.model.CityInfoModel;
import com.welnorex.jiangsugz.tool.Utility;

public class BDLService extends Service {
    private BdLocation myLocation = null;
    private Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept so the listener callbacks and onDestroy can use the service as a context.
        mContext = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without a shared location object nothing is started, and the service just idles until
        // stopped.
        if (MyApplication.myLocation != null) {
            myLocation = MyApplication.myLocation;
            //开启定位
            myLocation.setListener(new BdLocation.LocationInterface() {
                @Override
                public void sendLocationMsg(Message locationMsg) {
                    Bundle bundle = locationMsg.getData();
                    if (bundle != null) {
                        //取出定位信息实体
                        MyApplication.locationInfo = (CityInfoModel) bundle.getSerializable("location");
                    }
                    // A result is only acted on once it carries an address, so address-less
                    // updates keep location running.
                    if (MyApplication.locationInfo.getAddress() != null) {
                        Utility.getGISCityData(mContext);
                        //取得地址后，停止定位
                        myLocation.stopLocation();
                    }
                }
            });
            myLocation.startLocation();
        }
        // The default Service implementation of onStartCommand calls onStart, so the listener
        // setup in onStart also runs on each start.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        //开启定位
        if (MyApplication.myLocation != null) {
            myLocation = MyApplication.myLocation;
            //开启定位
            myLocation.setListener(new BdLocation.LocationInterface() {
                @Override
                public void sendLocationMsg(Message locationMsg) {
                    Bundle bundle = locationMsg.getData();
                    if (bundle != null) {
                        //取出定位信息实体
                        MyApplication.locationInfo = (CityInfoModel) bundle.getSerializable("location");
                    }
                    if (MyApplication.locationInfo.getAddress() != null) {
                        Utility.getGISCityData(mContext);
                        //取得地址后，停止定位
                        myLocation.stopLocation();
                    }
                }
            });
            myLocation.startLocation();
        }
    }

    @Override
    public void onDestroy() {
        // Notifies any receiver of the "openservice" action that this service has ended.
        Intent intentService = new Intent("openservice");
        mContext.sendBroadcast(intentService);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
