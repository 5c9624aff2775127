/*
 * Robolectric tests of the air quality screen (AirActivity) and the national ranking screen it
 * opens (AirDetailActivity), run against the stub server. MonitorScreens opens the weather
 * monitor, returns the intents screens start and asks the server directly, so every expected value
 * is taken from the server's own JSON. A network failure is made by pointing the server path at a
 * closed local port, and the path is restored in a finally block.
 */
package com.welnorex.jiangsugz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.TestApp;
import com.welnorex.jiangsugz.model.AirModel;
import com.welnorex.jiangsugz.tool.Constant;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;

/** J08: the air quality page of the weather monitor, and the national ranking it opens. */
@RunWith(RobolectricTestRunner.class)
public class AirQualityTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    @Test
    public void airQualityOfTheCityFromTheWeatherPage() throws Exception {
        Activity monitor = MonitorScreens.monitor();
        Intent toMonitor = monitor.getIntent();
        monitor.findViewById(R.id.tv_air).performClick();
        // The air screen must get the same city code the monitor was opened with.
        Intent toAir = MonitorScreens.started(monitor, AirActivity.class);
        String cityCode = toMonitor.getStringExtra("cityCode");
        assertEquals(cityCode, toAir.getStringExtra("cityCode"));

        Activity air = Robolectric.buildActivity(AirActivity.class, toAir).setup().get();
        TextView rank = air.findViewById(R.id.tv_paihang);
        // The rank text holds a "/" only once the ranking answer has been bound, so waiting for it
        // also covers the city answer shown before it.
        TestApp.waitFor("the national rank", () -> rank.getText().toString().contains("/"));

        JsonObject answer = MonitorScreens.ask("airquality/query?cityCode=" + cityCode);
        JsonObject data = answer.getAsJsonObject("airQualityData");
        // The shown time is characters 11 and 12 of the server's time string followed by ":00发布".
        assertEquals(answer.get("time").getAsString().substring(11, 13) + ":00发布", text(air, R.id.tv_time));
        assertEquals(data.get("name").getAsString(), text(air, R.id.tv_name));
        assertEquals(data.get("level").getAsString(), text(air, R.id.tv_wuran));
        assertEquals(data.get("msg").getAsString(), text(air, R.id.tv_notice));
        String[] keys = {"pm25", "pm10", "so2", "no2", "o3", "co"};
        int[] ids = {R.id.tv_pm25, R.id.tv_pm10, R.id.tv_so2, R.id.tv_no2, R.id.tv_o3, R.id.tv_co};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], data.get(keys[i]).getAsString(), text(air, ids[i]));
        }
        // The arc view holds the AQI as a string in its private stepNumber field.
        assertEquals(data.get("aqi").getAsString(), ReflectionHelpers.getField(air.findViewById(R.id.airArcView), "stepNumber"));

        JsonArray ranking = MonitorScreens.ask("airquality/queryRanking?token=" + MyApplication.TOKEN).getAsJsonArray("airRankingList");
        // The expected rank is the number of the ranking entry whose city name matches; the total
        // is the list length, giving "number/size>".
        int number = 0;
        for (JsonElement e : ranking) {
            if (e.getAsJsonObject().get("cityName").getAsString().equals(data.get("name").getAsString())) {
                number = e.getAsJsonObject().get("number").getAsInt();
            }
        }
        assertTrue(number > 0);
        assertEquals("全国空气质量排行榜排名 " + number + "/" + ranking.size() + ">", rank.getText().toString());

        rank.performClick();
        Intent toRanking = MonitorScreens.started(air, AirDetailActivity.class);
        Activity detail = Robolectric.buildActivity(AirDetailActivity.class, toRanking).setup().get();
        ListView list = detail.findViewById(R.id.lv_monitor);
        // The ranking screen opened from the rank line lists every entry of the server's ranking.
        TestApp.waitFor("the ranking list", () -> list.getAdapter().getCount() == ranking.size());
    }

    @Test
    public void rankingBestWorstSortAndRefresh() throws Exception {
        TestApp.launch();
        Activity detail = Robolectric.buildActivity(AirDetailActivity.class, new Intent()).setup().get();
        ListView list = detail.findViewById(R.id.lv_monitor);
        TestApp.waitFor("the ranking list", () -> list.getAdapter().getCount() > 0);
        int size = list.getAdapter().getCount();
        // By default the rows run in rising rank order.
        assertOrder(list, true);
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        // The best label must hold the smallest AQI and the first row's city, and the worst label
        // the largest AQI and the last row's city, so rank order has to match AQI order.
        for (int i = 0; i < size; i++) {
            min = Math.min(min, item(list, i).aqi);
            max = Math.max(max, item(list, i).aqi);
        }
        assertEquals("AQI " + min, text(detail, R.id.tv_best_aqi));
        assertEquals("AQI " + max, text(detail, R.id.tv_bad_aqi));
        assertEquals(item(list, 0).cityName, text(detail, R.id.tv_best_city));
        assertEquals(item(list, size - 1).cityName, text(detail, R.id.tv_bad_city));

        CheckBox sort = detail.findViewById(R.id.cb_sort);
        // Checking the box reverses the order, so the first row carries the highest number, which
        // equals the row count.
        sort.performClick();
        assertOrder(list, false);
        assertEquals(size, item(list, 0).number);

        // pull to refresh with the box checked: the layout calls the screen's refresh listener
        // when the pull ends; the reloaded list is sorted the way the box says
        SwipeRefreshLayout refresh = detail.findViewById(R.id.srlayout_refresh);
        // The listener is called directly through the layout's private mListener field, as the end
        // of a pull would call it.
        refresh.setRefreshing(true);
        AirModel.AirRankingListBean before = item(list, 0);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // A new first item object shows that the list was reloaded, not just re-sorted.
        TestApp.waitFor("the reloaded list", () -> item(list, 0) != before && !refresh.isRefreshing());
        assertEquals(size, list.getAdapter().getCount());
        assertOrder(list, false);
        // With the box checked, the best city comes from the last row and the worst from the
        // first, so the labels follow the ranks and not the row positions.
        assertEquals(item(list, size - 1).cityName, text(detail, R.id.tv_best_city));
        assertEquals(item(list, 0).cityName, text(detail, R.id.tv_bad_city));
        sort.performClick();
        assertOrder(list, true);
    }

    @Test
    public void networkDownAndUnknownCity() throws Exception {
        String server = Constant.SERVER_PATH;
        int port;
        // The port is free once the socket closes, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Constant.SERVER_PATH = "http://127.0.0.1:" + port + "/jsgzqx/";
        try {
            Activity air = Robolectric.buildActivity(AirActivity.class, new Intent().putExtra("cityCode", "58238")).setup().get();
            TestApp.waitFor("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
            // The error toast includes the port, showing that it reports the failed request.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(String.valueOf(port)));
            // The progress dialog is closed after the failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Nothing is filled: no name, and the rank line keeps its bare title.
            assertEquals("", text(air, R.id.tv_name));
            assertEquals("全国空气质量排行榜", text(air, R.id.tv_paihang));

            ShadowToast.reset();
            Activity detail = Robolectric.buildActivity(AirDetailActivity.class, new Intent()).setup().get();
            // The detail screen's first load also fails with a toast, which is cleared before the
            // refresh.
            TestApp.waitFor("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
            ShadowToast.reset();
            SwipeRefreshLayout refresh = detail.findViewById(R.id.srlayout_refresh);
            refresh.setRefreshing(true);
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
            // A failed refresh toasts again and still turns the refresh indicator off.
            TestApp.waitFor("the error toast", () -> ShadowToast.getTextOfLatestToast() != null && !refresh.isRefreshing());
            ListView list = detail.findViewById(R.id.lv_monitor);
            ((CheckBox) detail.findViewById(R.id.cb_sort)).performClick();
            assertEquals(0, list.getAdapter().getCount());
            assertEquals("", text(detail, R.id.tv_best_city));
        } finally {
            Constant.SERVER_PATH = server;
        }

        // a city the server does not know: nothing is filled and no rank is asked for
        Activity air = Robolectric.buildActivity(AirActivity.class, new Intent().putExtra("cityCode", "0")).setup().get();
        // The latest dialog is this screen's progress dialog; its closing marks the answer as
        // handled.
        Dialog progress = ShadowDialog.getLatestDialog();
        TestApp.waitFor("the answer", () -> !progress.isShowing());
        assertEquals("", text(air, R.id.tv_name));
        assertEquals("", text(air, R.id.tv_time));
        assertEquals("全国空气质量排行榜", text(air, R.id.tv_paihang));
    }

    private static AirModel.AirRankingListBean item(ListView list, int i) {
        return (AirModel.AirRankingListBean) list.getAdapter().getItem(i);
    }

    /** The rows are in rank order (numbers 1..n upward, or n..1 downward). */
    private static void assertOrder(ListView list, boolean up) {
        int n = list.getAdapter().getCount();
        for (int i = 0; i < n; i++) {
            // Going up, row i must have number i+1; going down, row i must have n−i, so with n = 3
            // the numbers read 3, 2, 1.
            assertEquals(up ? i + 1 : n - i, item(list, i).number);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
