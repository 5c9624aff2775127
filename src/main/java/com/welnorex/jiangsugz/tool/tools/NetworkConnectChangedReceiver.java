/*
 * Listens for broadcasts and, on each one, checks whether the wifi or the mobile network is in the
 * CONNECTED state. When neither is, it shows a long toast asking the user to connect. It keeps no
 * state between broadcasts, and it does nothing visible while either network is up.
 */
package com.welnorex.jiangsugz.tool.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    private static final String TAG = "wifi";

    @Override
 public void onReceive(Context context, Intent intent) {

      Log.e(TAG, "网络状态改变");
    

     ConnectivityManager connectivityManager = (ConnectivityManager) context
             .getSystemService(Context.CONNECTIVITY_SERVICE);

     boolean wifiConnect, mobileConnect;
     // A device without wifi or without a mobile radio has no info for that type.
     NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
     NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
     // A null info counts as not connected, so a device with only one radio shows the toast
     // exactly when that radio is down.
     wifiConnect = wifiInfo != null && NetworkInfo.State.CONNECTED == wifiInfo.getState();
        mobileConnect = mobileInfo != null && NetworkInfo.State.CONNECTED == mobileInfo.getState();
        if (wifiConnect || mobileConnect) {
         // 网络已连接，无需提示
        } else {
            Toast.makeText(context,"无网络连接，请连接网络",Toast.LENGTH_LONG).show();
        }
    }
}
