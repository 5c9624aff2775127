/*
 * Robolectric tests that drive the disaster tab through its own UI and check it against the
 * answers of the shared stub server. Each test first calls openTab, which fixes the reported
 * position through system properties, launches the app, taps the tab and stores the fragment's
 * view and map in fields that tap, text and marker then read. Expected values come from get, which
 * asks the same server directly, so markers and labels are compared with live data rather than
 * fixed copies. tearDown restores the server address, the position properties and the app, because
 * unusualAnswersAndNoNetwork points Constant.SERVER_PATH at its own server and then at a refusing
 * port.
 */
package com.welnorex.jiangsugz.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.TestApp;
import com.welnorex.jiangsugz.activity.StepCountActivity;
import com.welnorex.jiangsugz.activity.WarnActivity;
import com.welnorex.jiangsugz.activity.WebActivity;
import com.welnorex.jiangsugz.model.BiNanModel;
import com.welnorex.jiangsugz.model.WarnModel;
import com.welnorex.jiangsugz.tool.Constant;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/** J16: the 防灾减灾 tab - warnings and shelters on the map, the way to a shelter. */
@RunWith(RobolectricTestRunner.class)
public class DisasterFragmentTest {

    /**
     * Address returned once per class by startServer; tearDown writes it back into
     * Constant.SERVER_PATH after a test has redirected the app.
     */
    private static String base;
    /**
     * These three fields are filled by openTab. screen stays null if no DisasterFragment is found,
     * and the lookup of the map view then throws.
     */
    private Activity activity;
    private View screen;
    private BaiduMap map;

    @BeforeClass
    public static void server() {
        base = TestApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        Constant.SERVER_PATH = base;
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
        TestApp.reset();
    }

    /** Starts the app at a chosen position and taps the 防灾减灾 tab. */
    private void openTab() throws Exception {
        // These coordinates are the ones the first test expects as the map's location and centre,
        // and the shelter test uses them as the origin of its distance check.
        System.setProperty("location.latitude", "32.0400");
        System.setProperty("location.longitude", "118.7800");
        activity = TestApp.launch().get();
        // The click goes to the label's parent view, not to the label itself.
        View tab = findText(activity.findViewById(R.id.tablayout), "防灾减灾");
        ((View) tab.getParent()).performClick();
        // Every fragment is scanned, so if several DisasterFragment instances exist, the last one
        // in the list wins.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DisasterFragment) {
                screen = f.getView();
            }
        }
        map = ((TextureMapView) screen.findViewById(R.id.map)).getMap();
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, such as toasts and view changes,
        // before the caller asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private Marker marker(int i) {
        // The cast assumes every overlay is a Marker, and that index i follows the order of the
        // server's list; the first test checks that order per index.
        return (Marker) map.getOverlays().get(i);
    }

    @Test
    public void warningsAreMarkersThatOpenTheirPage() throws Exception {
        openTab();
        // Waits until the location layer has data and the camera is centred on latitude 32.04 at
        // zoom 12.
        TestApp.waitFor("my location", () -> map.getLocationData() != null
                && map.getMapStatus().target.latitude == 32.04 && map.getMapStatus().zoom == 12f);
        assertTrue(map.isMyLocationEnabled());
        assertEquals(118.78, map.getLocationData().longitude, 1e-9);

        final List<WarnModel.WarnDataListBean> warnings =
                get("warninfo/query?status=true&pageNum=1", WarnModel.class).getWarnDataList();
        // At least two warnings are needed, because marker 1 is clicked below.
        assertTrue(warnings.size() > 1);
        // Waiting on the count alone is enough here; the loop then checks title and latitude index
        // by index, which also proves the order.
        TestApp.waitFor("a marker per warning", () -> map.getOverlays().size() == warnings.size());
        for (int i = 0; i < warnings.size(); i++) {
            assertEquals(warnings.get(i).getTitle(), marker(i).getExtraInfo().getString("title"));
            assertEquals(warnings.get(i).getLat(), marker(i).getPosition().latitude, 1e-9);
        }

        // A warning marker opens a web page carrying that warning's title and url.
        map.performMarkerClick(marker(1));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(warnings.get(1).getTitle(), page.getStringExtra("title"));
        assertEquals(warnings.get(1).getUrl(), page.getStringExtra("url"));

        tap(R.id.iv_menu);
        assertEquals(WarnActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shelterMarkerShowsItsPlaceAndTakeMeThereLeadsTheWay() throws Exception {
        openTab();
        final List<BiNanModel.DroughtInfoDataListBean> shelters =
                get("droughtinfo/query", BiNanModel.class).getDroughtInfoDataList();
        // The wait also requires a "name" key on marker 0. Without it, the wait could pass on
        // markers left over from the warning view whenever both lists have the same size.
        tap(R.id.tv_type2);
        TestApp.waitFor("shelter markers", () -> map.getOverlays().size() == shelters.size()
                && marker(0).getExtraInfo().containsKey("name"));

        // 带我去 before a shelter is chosen: the tab stays
        tap(R.id.tv_btn);
        assertEquals("请先选择一个避难所", ShadowToast.getTextOfLatestToast());
        assertEquals("带我去", text(R.id.tv_btn));

        // Index 2 needs at least three shelters from the server.
        BiNanModel.DroughtInfoDataListBean shelter = shelters.get(2);
        map.performMarkerClick(marker(2));
        assertEquals("避难所：" + shelter.getName(), text(R.id.tv_name));
        assertEquals(shelter.getAddress(), text(R.id.tv_address));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_bottom).getVisibility());

        // A second tap, once a shelter is chosen, switches to navigation mode: the button reads 前往
        // and the route panel appears.
        tap(R.id.tv_btn);
        assertEquals("前往", text(R.id.tv_btn));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_bottom2).getVisibility());
        assertEquals("我的位置", text(R.id.tv_start));
        assertEquals(shelter.getAddress(), text(R.id.tv_end));
        String distance = text(R.id.tv_address);
        // Distances of a kilometre or more use two decimals with "km", shorter ones whole metres,
        // after the three-character prefix 距离：. The substring at index 3 skips that prefix:
        // "距离：3.25km" parses as 3.25 × 1000 = 3250, and "距离：850m" as 850.
        assertTrue(distance, distance.matches("距离：(\\d+\\.\\d\\dkm|\\d+m)"));
        double metres = distance.endsWith("km")
                ? Double.parseDouble(distance.substring(3, distance.length() - 2)) * 1000
                : Double.parseDouble(distance.substring(3, distance.length() - 1));
        double expected = DistanceUtil.getDistance(new LatLng(32.04, 118.78), new LatLng(shelter.getLat(), shelter.getLon()));
        // The tolerance is 1% plus 10 m. For an expected 3250 m that allows ±42.5 m, which covers
        // the rounding of the two-decimal kilometre text.
        assertEquals(expected, metres, expected * 0.01 + 10);

        // in navigation mode another shelter becomes the end
        shelter = shelters.get(0);
        // In navigation mode, clicking another marker replaces the route's end and its distance
        // instead of leaving the mode.
        map.performMarkerClick(marker(0));
        assertEquals(shelter.getAddress(), text(R.id.tv_end));
        assertTrue(text(R.id.tv_address).startsWith("距离："));

        // 前往 with neither the map app nor an app for market links: the toast alone
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities(true), Robolectric makes startActivity fail for intents that no
        // activity resolves, so the market intent cannot start and only the toast remains.
        // Switching it back off lets the next tap record the market intent.
        tap(R.id.tv_btn);
        shadowOf(activity.getApplication()).checkActivities(false);
        assertEquals("您尚未安装百度地图", ShadowToast.getTextOfLatestToast());

        // 前往 without the map app: its market page
        tap(R.id.tv_btn);
        assertEquals("您尚未安装百度地图", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.baidu.BaiduMap", shadowOf(activity).getNextStartedActivity().getDataString());

        // 前往 with the map app: the step counter, then the map app's directions to the shelter
        PackageInfo mapApp = new PackageInfo();
        mapApp.packageName = "com.baidu.BaiduMap";
        // Registering this package with the shadow package manager is what makes the app treat the
        // map app as installed.
        shadowOf(activity.getPackageManager()).installPackage(mapApp);
        tap(R.id.tv_btn);
        // the latest start comes first: the directions, then the step counter started before them
        Intent directions = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", directions.getPackage());
        assertEquals("bdapp", directions.getData().getScheme());
        assertEquals(shelter.getAddress(), directions.getData().getQueryParameter("destination"));
        assertEquals("driving", directions.getData().getQueryParameter("mode"));
        Intent steps = shadowOf(activity).getNextStartedActivity();
        assertEquals(StepCountActivity.class.getName(), steps.getComponent().getClassName());
        // The step counter is told through the "map" extra that it was started from the map.
        assertEquals("map", steps.getStringExtra("map"));

        // back on the shelter tab, a shelter's name shows again
        tap(R.id.tv_type2);
        // Leaving navigation by switching back to shelters reloads the markers; the test then
        // expects a marker click to show the name line again.
        TestApp.waitFor("shelter markers again", () -> map.getOverlays().size() == shelters.size());
        map.performMarkerClick(marker(1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_name).getVisibility());
    }

    @Test
    public void unusualAnswersAndNoNetwork() throws Exception {
        openTab();
        final Map<String, String> answers = new HashMap<>();
        // Port 0 binds any free loopback port. The handler looks up the request path without its
        // leading slash, and getPath excludes the query, so "warninfo/query?status=…" matches the
        // key "warninfo/query".
        HttpServer own = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        own.createContext("/", exchange -> {
            byte[] body = answers.get(exchange.getRequestURI().getPath().substring(1)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        own.start();
        try {
            // The trailing slash matters because the app appends relative paths such as
            // "warninfo/query" to this base.
            Constant.SERVER_PATH = "http://127.0.0.1:" + own.getAddress().getPort() + "/";
            // a refused answer leaves the map empty
            answers.put("warninfo/query", "{\"success\":false,\"msg\":\"error\"}");
            tap(R.id.tv_type1);
            // The latest dialog is the progress dialog the tap opened; its dismissal is the signal
            // that the answer was handled.
            final Dialog progress = ShadowDialog.getLatestDialog();
            TestApp.waitFor("the answer", () -> !progress.isShowing());
            assertEquals(0, map.getOverlays().size());

            // no shelter at all
            answers.put("droughtinfo/query", "{\"success\":true,\"droughtInfoDataList\":[]}");
            tap(R.id.tv_type2);
            TestApp.waitFor("暂无避难点信息", () -> "暂无避难点信息".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, map.getOverlays().size());
        } finally {
            // stop(0) closes the server at once, without waiting for exchanges still in progress.
            own.stop(0);
        }

        // network down: an address that refuses
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The socket is closed when the try block ends, so this port has no listener and
            // connections to it are refused.
            Constant.SERVER_PATH = "http://127.0.0.1:" + s.getLocalPort() + "/";
        }
        // Toasts are cleared before each tap so the wait cannot pass on a toast from an earlier
        // step.
        ShadowToast.reset();
        tap(R.id.tv_type1);
        TestApp.waitFor("网络连接错误", () -> "网络连接错误".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        tap(R.id.tv_type2);
        TestApp.waitFor("网络连接错误 for shelters", () -> "网络连接错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed shelter request, like the failed warning request before it, leaves the map with
        // no overlays.
        assertEquals(0, map.getOverlays().size());
    }

    private static <T> T get(String path, Class<T> type) throws Exception {
        try (InputStream in = new URL(base + path).openStream()) {
            // The delimiter \A matches only at the start of input, so next() returns the whole
            // body in one token. Gson returns null for an empty body, and the assertion below
            // catches that case.
            T answer = new Gson().fromJson(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), type);
            assertNotNull(answer);
            return answer;
        }
    }

    /**
     * Depth-first, pre-order search that returns the first TextView whose text equals the given
     * one, or null. Unlike Screens.find, it ignores visibility.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
