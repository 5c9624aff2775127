/*
 * Checks the network receiver declared in the manifest. The change helper sets the wifi and mobile
 * NetworkInfo on the shadow ConnectivityManager, clears earlier toasts, broadcasts
 * CONNECTIVITY_ACTION and idles the main looper, so the receiver's toast exists before the
 * assertions run. Only the case where neither network is connected may produce the warning.
 */
package com.welnorex.jiangsugz.tool.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.welnorex.jiangsugz.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** J22: the manifest's network receiver tells the user when no network is left. */
@RunWith(RobolectricTestRunner.class)
public class NetworkConnectChangedReceiverTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * mobile is a Boolean so that null can stand for a device with no mobile network entry at all.
     */
    private static void change(boolean wifi, Boolean mobile) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, wifi));
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile == null ? null : info(ConnectivityManager.TYPE_MOBILE, mobile));
        // Resetting first means a null latest toast shows that this broadcast produced none.
        ShadowToast.reset();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NetworkInfo info(int type, boolean connected) {
        // The arguments are the detailed state, the network type, subtype 0, available true, and
        // the coarse state, which stays consistent with the detailed one.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void toastsOnlyWhenNeitherWifiNorMobileIsConnected() {
        // The four calls cover neither connected, wifi only, mobile only, and wifi down with no
        // mobile network present.
        change(false, false);
        assertEquals("无网络连接，请连接网络", ShadowToast.getTextOfLatestToast());
        change(true, false);
        assertNull(ShadowToast.getTextOfLatestToast());
        change(false, true);
        assertNull(ShadowToast.getTextOfLatestToast());
        // a wifi-only tablet has no mobile network at all
        change(false, null);
        assertEquals("无网络连接，请连接网络", ShadowToast.getTextOfLatestToast());
    }
}
