// Stand-in for the Baidu Push SDK's PushSettings: debug mode has nothing to show here, so it does nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {

    public static void enableDebugMode(Context context, boolean debugEnabled) {
    }
}
