/*
 * Checks the weather tab's pager of city pages against the stub server. Each test launches the
 * main screen through TestApp, finds the page the pager is showing through the adapter's primary
 * item, and compares that page's views with the forecast answer the test fetches itself through
 * forecast. Cities are written into the same table the add-city screen uses, so each saved city
 * gives the pager one more page. Pull-to-refresh is driven by synthetic touch events. The failure
 * cases point Constant.SERVER_PATH at a closed port or at a local server with a crafted answer,
 * and put it back in finally blocks.
 */
package com.welnorex.jiangsugz.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.TestApp;
import com.welnorex.jiangsugz.adapter.VPFragmentAdapter;
import com.welnorex.jiangsugz.model.MainCityModel;
import com.welnorex.jiangsugz.tool.Constant;
import com.welnorex.jiangsugz.tool.tools.SQLHelper;
import com.welnorex.jiangsugz.views.RefreshableView;
import com.welnorex.jiangsugz.views.ScrollTrendView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

/** J04: the city weather pages of the weather tab. */
@RunWith(RobolectricTestRunner.class)
public class WeatherPageTest {

    @BeforeClass
    public static void server() {
        // One stub server serves the whole class; TestApp.reset in tearDown clears app state
        // between tests.
        TestApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    @Test
    public void locatedCityPageShowsTheForecastAndSavesTheCity() throws Exception {
        Activity main = TestApp.launch().get();
        View page = page(main);
        // The test's own fetch asks for every section, so each field compared below is present in
        // the answer.
        JsonObject answer = forecast(MyApplication.locCityId);
        JsonObject now = answer.getAsJsonObject("zdsk");
        assertEquals(now.get("temperature").getAsString(), text(page, R.id.tv_temp));
        assertEquals(now.get("humidity").getAsString() + "%", text(page, R.id.tv_humidity));
        assertEquals(now.get("air_aqi").getAsString() + " " + now.get("air_qality").getAsString(), text(page, R.id.tv_air));
        JsonObject time = answer.getAsJsonObject("time");
        assertEquals("星期" + time.get("week").getAsString(), text(page, R.id.tv_week));
        // The time string is split at characters 4–5 and 6–7 and joined with a slash, so a value
        // of 12345678 would show as 56/78.
        assertEquals(time.get("time").getAsString().substring(4, 6) + "/" + time.get("time").getAsString().substring(6, 8), text(page, R.id.tv_date));
        // substring(3) drops the first three characters of nongli_year before the 农历： prefix is
        // added.
        assertEquals("农历：" + time.get("nongli_year").getAsString().substring(3), text(page, R.id.tv_nongli));
        assertEquals(answer.getAsJsonObject("weibo").get("content").getAsString(), text(page, R.id.tv_main_tips));
        // the 24-hour strip and the 7-day trend
        RecyclerView hours = page.findViewById(R.id.recyclerview);
        // The 24-hour strip has exactly one item for each three_infos entry.
        assertEquals(answer.getAsJsonArray("three_infos").size(), hours.getAdapter().getItemCount());
        // The trend view is added to its container only after loading, so the test waits until
        // that container's first child is a ScrollTrendView.
        TestApp.waitFor("the 7-day trend", () -> ((ViewGroup) page.findViewById(R.id.layoutLl7DayForecast)).getChildAt(0) instanceof ScrollTrendView);
        // the city is saved with its temperatures for the drawer
        JsonObject today = answer.getAsJsonArray("forecast").get(0).getAsJsonObject();
        // Only the located city has been saved; its temp is lowest~highest℃ from forecast[0], so
        // lowest 5 and highest 12 give "5~12℃".
        List<MainCityModel> saved = DataSupport.findAll(MainCityModel.class);
        assertEquals(1, saved.size());
        assertEquals(MyApplication.locCityId, saved.get(0).getCityCode());
        assertEquals(today.get("lowest").getAsString() + "~" + today.get("highest").getAsString() + "℃", saved.get(0).getTemp());
    }

    @Test
    public void aSavedCityGetsItsOwnPageAndPullToRefreshReloads() throws Exception {
        // Saving a city before launch gives the pager a second page after the located city's page.
        saveCity("101190201", "无锡");
        Activity main = TestApp.launch().get();
        ViewPager pager = main.findViewById(R.id.vp_weather_fragment);
        assertEquals(2, pager.getAdapter().getCount());
        // The switch is made without smooth scrolling; the new page loads its own forecast, so the
        // test waits until its temperature matches the server's.
        pager.setCurrentItem(1, false);
        final String wuxi = forecast("101190201").getAsJsonObject("zdsk").get("temperature").getAsString();
        TestApp.waitFor("无锡's page", () -> wuxi.equals(text(page(main), R.id.tv_temp)));
        // The station name belongs to the main activity rather than the page, and it follows the
        // current page.
        assertEquals("无锡", ((TextView) main.findViewById(R.id.tv_stationName)).getText().toString());
        // a page's half-faded overlay is as it was when the user comes back to the page
        ImageView overlay = main.findViewById(R.id.ivMHBackground);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // Every MainFragment gets alpha 0.5; after leaving the page and coming back, the
            // overlay shows half of the full 255, which comes out as 127.
            if (f instanceof MainFragment) ((MainFragment) f).onMhBackgroundAlpha(0.5f);
        }
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(1, false);
        assertEquals(127, overlay.getImageAlpha());

        // the page shown loads itself; the pull comes after that load
        RefreshableView refresh = main.findViewById(R.id.refresh_root);
        // Waiting for the page's first load to end matters here: a pull made while that load runs
        // starts no second load, as the next test relies on.
        TestApp.waitFor("the page's own load", () -> !refresh.isRefreshing());
        ((TextView) page(main).findViewById(R.id.tv_temp)).setText("");
        pull(refresh);
        // The release of the pull puts the view into refreshing at once, before any answer has
        // arrived.
        assertTrue(refresh.isRefreshing());
        TestApp.waitFor("the reload", () -> wuxi.equals(text(page(main), R.id.tv_temp)) && !refresh.isRefreshing());
    }

    @Test
    public void unknownCityServerDownAndEmptyListsLeaveThePageUsable() throws Exception {
        // The stub answers this code with success false, as asserted below.
        saveCity("999999999", "无此城");
        Activity main = TestApp.launch().get();
        ViewPager pager = main.findViewById(R.id.vp_weather_fragment);
        RefreshableView refresh = main.findViewById(R.id.refresh_root);
        // the server answers an unknown city with an error: nothing is shown, the refresh ends
        assertFalse(forecast("999999999").get("success").getAsBoolean());
        pager.setCurrentItem(1, false);
        TestApp.waitFor("the unknown city's page", () -> "无此城".equals(((TextView) main.findViewById(R.id.tv_stationName)).getText().toString()) && !refresh.isRefreshing());
        // After the error answer the temperature stays empty.
        assertEquals("", text(page(main), R.id.tv_temp));

        pager.setCurrentItem(0, false);
        // the page shown loads itself; a pull while that load runs starts no second one
        TestApp.waitFor("the first page's load", () -> !refresh.isRefreshing());
        // SERVER_PATH is a static that every later request reads, so the original is saved here
        // and restored on every way out.
        String base = Constant.SERVER_PATH;
        try {
            // the server can't be reached: the error is shown and the refresh ends
            Constant.SERVER_PATH = "http://127.0.0.1:" + closedPort() + "/jsgzqx/";
            ShadowToast.reset();
            pull(refresh);
            TestApp.waitFor("the failure", () -> ShadowToast.getTextOfLatestToast() != null && !refresh.isRefreshing());

            // a forecast with no hours, no days and no warnings hides both strips and the warning
            // icon; a whole-degree temperature shows as it is
            Constant.SERVER_PATH = base;
            // The answer is built from the real one so that every other section stays valid; only
            // the three lists and the temperature are changed.
            JsonObject empty = forecast(MyApplication.locCityId);
            empty.add("three_infos", new JsonArray());
            empty.add("forecast", new JsonArray());
            empty.add("warn", new JsonArray());
            empty.getAsJsonObject("zdsk").addProperty("temperature", "21");
            HttpServer server = answering(empty.toString());
            try {
                // The page's next request goes to the local server, which returns the edited JSON
                // whatever the path.
                Constant.SERVER_PATH = "http://127.0.0.1:" + server.getAddress().getPort() + "/jsgzqx/";
                pull(refresh);
                TestApp.waitFor("the empty forecast", () -> !refresh.isRefreshing()
                        && page(main).findViewById(R.id.rl_24).getVisibility() == View.GONE
                        && page(main).findViewById(R.id.rl_7day).getVisibility() == View.GONE);
                assertEquals("21", text(page(main), R.id.tv_temp));
                assertEquals(View.GONE, page(main).findViewById(R.id.img_warn).getVisibility());
            } finally {
                // stop(0) shuts the server down without waiting for open exchanges.
                server.stop(0);
            }
            // the next answer with warnings shows the icon again; the city keeps its one stored row
            Constant.SERVER_PATH = base;
            pull(refresh);
            TestApp.waitFor("the warning icon", () -> !refresh.isRefreshing()
                    && page(main).findViewById(R.id.img_warn).getVisibility() == View.VISIBLE);
            assertEquals(1, DataSupport.findAll(MainCityModel.class).size());
        } finally {
            Constant.SERVER_PATH = base;
        }
    }

    /** The page the pager shows. */
    private static View page(Activity main) {
        // getPrimaryItem is the fragment the pager currently shows; assertNotNull fails fast if
        // the pager has not set one yet.
        ViewPager pager = main.findViewById(R.id.vp_weather_fragment);
        ItemWeatherFragment fragment = ((VPFragmentAdapter) pager.getAdapter()).getPrimaryItem();
        assertNotNull(fragment);
        return fragment.getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Saves a city the way the add-city screen does. */
    private static void saveCity(String code, String name) {
        ContentValues values = new ContentValues();
        // Only fields 0, 1, 2 and 6 of SaveCityName_fields are filled, with the code, the name,
        // "d" and "img_0510"; the rest are left unset.
        values.put(MyApplication.SaveCityName_fields[0], code);
        values.put(MyApplication.SaveCityName_fields[1], name);
        values.put(MyApplication.SaveCityName_fields[2], "d");
        values.put(MyApplication.SaveCityName_fields[6], "img_0510");
        SQLHelper.insertOneData(MyApplication.dbHelper, "mySaveCitys", values);
    }

    /** Drags the refresh view down far enough and lets go, as a finger does. */
    private static void pull(View view) {
        // All events share one down time; each move's event time rises by 1 ms, and the up comes
        // at down plus 100.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // a first step of more than 6 px lets the refresh view take the gesture from the page
        int y = 110;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 100, y, 0));
        // Eighty steps of 5 px take y from 110 to 510, a drag of 410 px from the touch-down point
        // before release.
        for (int i = 0; i < 80; i++) {
            y += 5;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 100, y, 0));
    }

    /** The stub server's forecast answer for a city, with every section the page asks for. */
    private static JsonObject forecast(String cityId) throws Exception {
        // Every section flag is set so the answer carries all the parts the page reads.
        URL url = new URL(Constant.SERVER_PATH + "cityweather/forecast?cityid=" + cityId
                + "&zdsk=true&sk=true&time=true&forecast=true&cityinfo=true&warn=true&lifeindex=true&doc=true&airquality=true");
        try (InputStream in = url.openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // With the \A delimiter, next() returns the whole stream as one token, so the full
            // body is parsed at once.
            return new JsonParser().parse(scanner.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    private static int closedPort() throws Exception {
        // Port 0 lets the system pick a free port; try-with-resources closes the socket before the
        // number is returned, so nothing is listening on it afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** A server on loopback that answers every request with the given JSON. */
    private static HttpServer answering(String json) throws Exception {
        // Port 0 picks any free loopback port, and a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        server.createContext("/", exchange -> {
            // The length sent is the UTF-8 byte count, which differs from the string's length
            // whenever the JSON holds Chinese text.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
