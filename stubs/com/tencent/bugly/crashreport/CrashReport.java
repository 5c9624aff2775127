// Stand-in for Bugly's crash reporter (com.tencent.bugly.crashreport.CrashReport). The served AAR
// loads a native library and talks to its own servers when initialised, so here the call only
// lets the app start: nothing is recorded or sent.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
