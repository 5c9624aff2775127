/*
 * Robolectric tests of the app's start. They check that the application and main screen come up
 * against the stub server and that the located city is looked up from the location settings. They
 * cover how the location permission is asked for or explained, depending on what the shadow
 * package manager reports, and that back must be pressed twice within two seconds to leave. Each
 * test launches through TestApp, and TestApp.reset() runs after it.
 */
package com.welnorex.jiangsugz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.welnorex.jiangsugz.tool.tools.SQLHelper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J01 start, J02 location permission, J03 back twice to leave. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The two permissions are asked for together, in this order, which the request check compares
     * array for array.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    @Test
    public void startRegistersLoadsTheCitiesAndShowsTheLocatedCityUnderFourTabs() throws Exception {
        Activity main = TestApp.launch().get();
        // The running Application must be the same object MyApplication keeps as its instance.
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        assertNotNull(MyApplication.context);
        // The token and the about URL arrive asynchronously from the stub server, so the test
        // waits for both before checking the title.
        TestApp.waitFor("the token and the about text", () -> !MyApplication.TOKEN.isEmpty() && MyApplication.commonUrl != null);
        assertEquals("季节气候", MyApplication.commonTitle);
        // the bundled city database was copied into the app's databases and answers queries
        List<String[]> rows = SQLHelper.queryList(MyApplication.dbHelper, MyApplication.ALLCityName_fields,
                "select * from lscity where province_code='1015' and target_level!='3'");
        // Thirteen lscity rows have province_code 1015 and a target_level other than 3; the count
        // shows the copied database answers queries.
        assertEquals(13, rows.size());
        // the location setting (default 南京市玄武区) was found in lscity and is the first page
        assertEquals("玄武", MyApplication.locCityName);
        assertEquals("101190102", MyApplication.locCityId);
        assertEquals("玄武", ((TextView) main.findViewById(R.id.tv_stationName)).getText().toString());
        List<String> tabs = new ArrayList<>();
        TestApp.texts(main.findViewById(R.id.tablayout), tabs);
        // The tab texts are compared in order, and the first tab must be the one selected.
        assertEquals(java.util.Arrays.asList("天气预报", "旅游气象", "气象科普", "防灾减灾"), tabs);
        assertEquals(0, ((CommonTabLayout) main.findViewById(R.id.tablayout)).getCurrentTab());
        // an account saved for later keeps its name but not its password
        MyApplication.saveUserName(main, "13800000000", "123456", false, "APP", null);
        assertEquals("13800000000", main.getSharedPreferences("SAVE_USEINFO", 0).getString("name", ""));
        // The password must appear in none of the stored values, not just under one key.
        assertFalse(main.getSharedPreferences("SAVE_USEINFO", 0).getAll().containsValue("123456"));
    }

    @Test
    public void startOutsideTheProvinceShowsTheLocatedCapital() throws Exception {
        // Settings named location.* replace the default place, and the finally block clears them
        // so that later tests in the same JVM start from the default.
        String[][] place = {{"province", "浙江省"}, {"city", "杭州市"}, {"district", "西湖区"},
                {"latitude", "30.2592"}, {"longitude", "120.1300"}};
        for (String[] setting : place) {
            System.setProperty("location." + setting[0], setting[1]);
        }
        try {
            // a new process starts with no located place, whatever an earlier test's start left
            TestApp.reset();
            // only the city's row matches: the district is not in lscity, the city is
            Activity main = TestApp.launch().get();
            assertEquals("杭州", ((TextView) main.findViewById(R.id.tv_stationName)).getText().toString());
            // The code of the matched city row, since the district has no row of its own.
            assertEquals("101520101", MyApplication.locCityId);
        } finally {
            for (String[] setting : place) {
                System.clearProperty("location." + setting[0]);
            }
        }
    }

    @Test
    public void locationPermissionGrantedDeniedNeverAskAgainAndRationale() throws Exception {
        // granted before the start: nothing is asked
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        MainActivity granted = (MainActivity) TestApp.launch().get();
        // With both permissions granted, no request is recorded.
        assertNull(shadowOf(granted).getLastRequestedPermission());
        // Denied again, so the later launches in this test must ask.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);

        // not granted: the system is asked; a denial with a rationale due toasts why
        MainActivity main = (MainActivity) TestApp.launch().get();
        // The request must name both permissions in the same order.
        assertTrue(java.util.Arrays.equals(LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions));
        int code = shadowOf(main).getLastRequestedPermission().requestCode;
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // With a rationale due, a denial gets the toast that explains why location is needed.
        setRationale(true);
        main.onRequestPermissionsResult(code, LOCATION, denied);
        assertEquals("你的手机需要获取定位权限才能定位哟", ShadowToast.getTextOfLatestToast());
        // "never ask again": no rationale any more
        setRationale(false);
        // The same request code is reused; only the rationale flag differs, and it picks the other
        // toast.
        main.onRequestPermissionsResult(code, LOCATION, denied);
        assertEquals("你可以在系统设置里找到本app再次打开定位权限", ShadowToast.getTextOfLatestToast());

        // a rationale due at the start shows the dialog first; 知道了 asks the system
        setRationale(true);
        // A rationale due at launch shows the dialog first, so no request is recorded yet.
        MainActivity why = (MainActivity) TestApp.launch().get();
        assertNull(shadowOf(why).getLastRequestedPermission());
        AlertDialog dialog = null;
        // Keeps the last AlertDialog among those shown, since the earlier launches in this test
        // may have left dialogs of their own.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog) {
                dialog = (AlertDialog) shown;
            }
        }
        assertTrue(dialog.isShowing());
        // The request comes after the positive button, so the test waits for it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor("the request", () -> shadowOf(why).getLastRequestedPermission() != null);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        Activity main = TestApp.launch().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed, warns, and does not finish the activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // a second press more than 2 s later only warns again
        final long first = System.currentTimeMillis();
        // Waits more than 2.1 s of real time so the first press is too old to count.
        TestApp.waitFor("two seconds", () -> System.currentTimeMillis() - first > 2100);
        // Clearing the toasts makes sure the next assertion sees a fresh warning.
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A third press right after the second is within two seconds and finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    private static void setRationale(boolean show) {
        // The rationale flag is set for each location permission on the shadow package manager.
        for (String permission : LOCATION) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, show);
        }
    }
}
