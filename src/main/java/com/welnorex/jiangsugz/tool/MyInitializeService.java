/*
 * Initializes the Baidu map SDK with the context passed to performInit, after logging a marker at
 * error level.
 */
package com.welnorex.jiangsugz.tool;

import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;

public class MyInitializeService extends InitializeService{

    @Override
    public void performInit(Context mainProcess) {
        Log.e("SDKInitializer", "SDKInitializer");
        SDKInitializer.initialize(mainProcess);

    }
}
