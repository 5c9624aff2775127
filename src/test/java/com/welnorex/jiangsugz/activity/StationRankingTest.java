/*
 * Checks the station ranking screen that the weather monitor opens: the rain ranking with its
 * 24-slot hour strip, the temperature ranking's four types, sort order kept across reloads and tab
 * changes, and network and empty answers. Expected rows come from the stub server's own answers
 * through MonitorScreens.ask and are put in the order the screen should use by expected. They are
 * then compared with the adapter's items through rows. waitForTitle and reload hold each check
 * back until tv_time or the first item has changed and the latest dialog has closed, so checks
 * only read a finished load. Tests that point Constant.SERVER_PATH elsewhere restore it in
 * finally.
 */
package com.welnorex.jiangsugz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.TestApp;
import com.welnorex.jiangsugz.model.MonitorModel;
import com.welnorex.jiangsugz.model.MonitorTimeItemModel;
import com.welnorex.jiangsugz.tool.Constant;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** J10: the station ranking of the weather monitor: rain by hour, temperature by type, sorting. */
@RunWith(RobolectricTestRunner.class)
public class StationRankingTest {

    /** The county code the weather page hands on for a city of Nanjing (the located one). */
    private static final String CODE = "101190101";

    /**
     * Runs once before any test in the class, because every ranking screen here queries the
     * server.
     */
    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * Runs after each test, whether it passed or failed, so that whatever TestApp.reset clears
     * cannot leak into the next test.
     */
    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    @Test
    public void rainRankingFromTheWeatherMonitor() throws Exception {
        // Reaches the monitor as a user does, by launching the app and tapping monitor_more on the
        // weather page.
        Activity monitor = MonitorScreens.monitor();
        Intent toMonitor = monitor.getIntent();
        monitor.findViewById(R.id.tv_weather_str).performClick();
        // started skips other recorded starts, such as a permission request, and fails unless
        // MonitorActivity was started.
        Intent toRanking = MonitorScreens.started(monitor, MonitorActivity.class);
        String code = toMonitor.getStringExtra("code");
        // The county code must pass unchanged from the monitor's Intent to the ranking's Intent.
        assertEquals(code, toRanking.getStringExtra("code"));

        Activity ranking = Robolectric.buildActivity(MonitorActivity.class, toRanking).setup().get();
        // The server's answer for the newest hour, hour=0, which the test expects the ranking's
        // first load to match.
        JsonObject answer = MonitorScreens.ask("rank/queryRain?hour=0&code=" + code);
        waitForTitle(ranking, answer);
        // false asks for the server's rows sorted by value from high to low.
        assertEquals(expected(answer, false), rows(ranking));
        View first = list(ranking).findViewHolderForAdapterPosition(0).itemView;
        JsonObject top = answer.getAsJsonArray("rankDataList").get(0).getAsJsonObject();
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(top.get("cityName").getAsString(), ((TextView) first.findViewById(R.id.tv_street_name)).getText().toString());
        // The value is read as a double before "mm" is added, so a value of 3 should be shown as
        // "3.0mm".
        assertEquals(top.get("value").getAsDouble() + "mm", ((TextView) first.findViewById(R.id.tv_count)).getText().toString());

        // the hour strip: 24 slots back from the answer's hour, the newest selected
        RecyclerView strip = ranking.findViewById(R.id.rv_time);
        // The slot labels count back one hour at a time from the answer's time. For example, 14:00
        // gives slot 3 the label 11:00, and 01:00 gives slot 2 the label 23:00.
        long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(answer.get("time").getAsString()).getTime();
        assertEquals(24, strip.getAdapter().getItemCount());
        for (int i = 0; i < 24; i++) {
            assertEquals(new SimpleDateFormat("HH:mm").format(time - i * 3600000L), slot(strip, i).getNum());
        }
        assertTrue(slot(strip, 0).isSelected);

        // Tapping slot 3 should load the hour=3 answer and move the selection from slot 0 to slot
        // 3.
        strip.findViewHolderForAdapterPosition(3).itemView.performClick();
        JsonObject earlier = MonitorScreens.ask("rank/queryRain?hour=3&code=" + code);
        waitForTitle(ranking, earlier);
        assertEquals(expected(earlier, false), rows(ranking));
        assertTrue(slot(strip, 3).isSelected);
        assertFalse(slot(strip, 0).isSelected);
    }

    @Test
    public void sortDirectionHoldsAcrossReloads() throws Exception {
        Activity ranking = open(CODE);
        // Rows must have arrived before the first title is stored, so that a later change of title
        // marks a new load.
        TestApp.waitFor("the rain ranking", () -> list(ranking).getAdapter().getItemCount() > 0);
        String rainTitle = text(ranking, R.id.tv_time);
        View sort = ranking.findViewById(R.id.cb_sort);
        assertSorted(ranking, false);

        // temperatures differ from station to station, so each order shows
        ranking.findViewById(R.id.tv_temp).performClick();
        TestApp.waitFor("the temperature ranking", () -> !rainTitle.equals(text(ranking, R.id.tv_time))
                && !ShadowDialog.getLatestDialog().isShowing());
        assertSorted(ranking, false);
        // The sort toggle is checked right after the click, with no wait, so it re-sorts the rows
        // already loaded.
        sort.performClick();
        assertSorted(ranking, true);
        reload(ranking);
        assertSorted(ranking, true);
        sort.performClick();
        assertSorted(ranking, false);
        reload(ranking);
        assertSorted(ranking, false);

        String tempTitle = text(ranking, R.id.tv_time);
        // Ascending is set just before switching back to rain, so the final check shows the
        // direction holds across a tab change too.
        sort.performClick();
        ranking.findViewById(R.id.tv_rain).performClick();
        TestApp.waitFor("the rain ranking", () -> !tempTitle.equals(text(ranking, R.id.tv_time))
                && !ShadowDialog.getLatestDialog().isShowing());
        assertSorted(ranking, true);
    }

    @Test
    public void temperatureTypesAndHours() throws Exception {
        Activity ranking = open(CODE);
        TestApp.waitFor("the rain ranking", () -> list(ranking).getAdapter().getItemCount() > 0);
        // The time of the first rain answer; every temperature query in this test is built from it
        // rather than from the hour picked on the strip.
        String rainTime = MonitorScreens.ask("rank/queryRain?hour=0&code=" + CODE).get("time").getAsString();
        RecyclerView strip = ranking.findViewById(R.id.rv_time);
        // a rain hour picked before the tab changes: the temperature tab starts at the first slot
        strip.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitForTitle(ranking, MonitorScreens.ask("rank/queryRain?hour=3&code=" + CODE));

        // Switching to temperature should bring the selection back to slot 0, even though slot 3
        // was picked on the rain tab.
        ranking.findViewById(R.id.tv_temp).performClick();
        assertTrue(slot(strip, 0).isSelected);
        assertEquals("全市自动站温度琅琊榜", text(ranking, R.id.tv_title));
        assertEquals(View.VISIBLE, ranking.findViewById(R.id.ll_temp).getVisibility());
        int[] tabs = {R.id.tv_type1, R.id.tv_type2, R.id.tv_type3, R.id.tv_type4};
        for (int type = 1; type <= 4; type++) {
            // Type 1 is already showing after the tab switch, so only types 2 to 4 are clicked,
            // each through tabs[type - 1].
            if (type > 1) {
                ranking.findViewById(tabs[type - 1]).performClick();
            }
            JsonObject answer = temperature(type, rainTime);
            waitForTitle(ranking, answer);
            assertEquals(expected(answer, false), rows(ranking));
            assertTrue(((TextView) list(ranking).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_count)).getText().toString().endsWith("℃"));
            // Only hourly temperature, type 1, keeps the hour strip visible.
            assertEquals(type == 1 ? View.VISIBLE : View.GONE, strip.getVisibility());
        }

        // hourly temperature two hours before the first rain answer's hour
        ranking.findViewById(R.id.tv_type1).performClick();
        waitForTitle(ranking, temperature(1, rainTime));
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Slot 2 means two hours before rainTime, so a time ending 10:00:00 becomes 08:00:00,
        // formatted back in the same pattern for the query.
        JsonObject earlier = temperature(1, format.format(format.parse(rainTime).getTime() - 2 * 3600000L));
        waitForTitle(ranking, earlier);
        assertEquals(expected(earlier, false), rows(ranking));

        // Going back to rain should restore the rain title and hide the row of temperature types.
        ranking.findViewById(R.id.tv_rain).performClick();
        assertEquals("全市自动站降水量琅琊榜", text(ranking, R.id.tv_title));
        assertEquals(View.GONE, ranking.findViewById(R.id.ll_temp).getVisibility());
    }

    @Test
    public void networkDownAndNoStations() throws Exception {
        String server = Constant.SERVER_PATH;
        int port;
        // Port 0 asks the system for a free port. The socket is closed when the try block ends, so
        // nothing is expected to listen on that port afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Constant.SERVER_PATH = "http://127.0.0.1:" + port + "/jsgzqx/";
        try {
            Activity ranking = open(CODE);
            SwipeRefreshLayout refresh = ranking.findViewById(R.id.refreshLayout);
            // The load counts as failed only once the error toast has shown and the refresh
            // spinner has stopped.
            TestApp.waitFor("the error toast", () -> "网络连接错误".equals(ShadowToast.getTextOfLatestToast()) && !refresh.isRefreshing());
            assertEquals(0, list(ranking).getAdapter().getItemCount());
        } finally {
            Constant.SERVER_PATH = server;
        }

        // Clears the toast record, so the next wait cannot match a toast left over from the failed
        // load.
        ShadowToast.reset();
        // The test expects the server to answer code "0" with no stations, which leaves both the
        // list and the hour strip empty.
        Activity ranking = open("0");
        TestApp.waitFor("the answer", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list(ranking).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) ranking.findViewById(R.id.rv_time)).getAdapter().getItemCount());

        // a reload the server refuses after rows were shown: the list shows what its adapter holds
        Activity shown = open(CODE);
        TestApp.waitFor("the rain ranking", () -> list(shown).getChildCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        // A one-off local server on a free loopback port that answers every path with status 200
        // and a body whose success is false.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"success\":false}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        Constant.SERVER_PATH = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/jsgzqx/";
        try {
            ((SwipeRefreshLayout.OnRefreshListener) shown).onRefresh();
            TestApp.waitFor("the refused answer", () -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(list(shown).getAdapter().getItemCount(), list(shown).getChildCount());
        } finally {
            Constant.SERVER_PATH = server;
            // stop(0) shuts the local server down at once, without waiting for open exchanges to
            // finish.
            refusing.stop(0);
        }
    }

    /** Starts the ranking as the weather monitor's tv_weather_str does. */
    private static Activity open(String code) {
        // The Intent carries only the "code" extra, so whatever else the screen shows must come
        // from its own requests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorActivity.class).putExtra("code", code);
        return Robolectric.buildActivity(MonitorActivity.class, intent).setup().get();
    }

    private static JsonObject temperature(int type, String queryTime) throws Exception {
        // queryTime contains a space and colons, which are URL-encoded: the space becomes "+" and
        // each ":" becomes "%3A".
        return MonitorScreens.ask("rank/queryTemp?tempType=" + type + "&code=" + CODE + "&queryTime=" + URLEncoder.encode(queryTime, "UTF-8"));
    }

    private static void waitForTitle(Activity ranking, JsonObject answer) {
        String title = answer.get("title").getAsString();
        // The answer's title serves both as the text to wait for and as the wait's description.
        TestApp.waitFor(title, () -> title.equals(text(ranking, R.id.tv_time)) && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Pulls the list down: the layout calls the screen, its refresh listener. */
    private static void reload(Activity ranking) {
        // Items are compared by identity: a reload counts as done once the first item is a new
        // object, even if its values are the same. The list must already hold at least one item.
        Object before = ((BaseQuickAdapter<?>) list(ranking).getAdapter()).getItem(0);
        ((SwipeRefreshLayout.OnRefreshListener) ranking).onRefresh();
        TestApp.waitFor("the reloaded list", () -> ((BaseQuickAdapter<?>) list(ranking).getAdapter()).getItem(0) != before
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    private static RecyclerView list(Activity ranking) {
        return ranking.findViewById(R.id.recyclerView);
    }

    private static MonitorTimeItemModel slot(RecyclerView strip, int i) {
        // A slot's model gives its HH:mm label through getNum and its selection through the
        // isSelected field.
        return ((MonitorTimeItemModel) ((BaseQuickAdapter<?>) strip.getAdapter()).getItem(i));
    }

    /** The rows the list shows, as "station value". */
    private static List<String> rows(Activity ranking) {
        // Each row is the station name, one space and the value as the adapter holds it, so that
        // the rows line up with expected's strings.
        BaseQuickAdapter<?> adapter = (BaseQuickAdapter<?>) list(ranking).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            MonitorModel.RankDataListBean row = (MonitorModel.RankDataListBean) adapter.getItem(i);
            rows.add(row.getCityName() + " " + row.getValue());
        }
        return rows;
    }

    /** The server's rows in the order the screen shows them (a stable sort by value). */
    private static List<String> expected(JsonObject answer, boolean up) {
        // List.sort is stable, so stations with equal values keep the server's order, and
        // reversed() gives high-to-low order when up is false.
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : answer.getAsJsonArray("rankDataList")) {
            list.add(e.getAsJsonObject());
        }
        Comparator<JsonObject> byValue = Comparator.comparingDouble(o -> o.get("value").getAsDouble());
        list.sort(up ? byValue : byValue.reversed());
        List<String> rows = new ArrayList<>();
        for (JsonObject o : list) {
            // Reading the value through getAsDouble makes 3 appear as "3.0", the same way rows
            // prints it.
            rows.add(o.get("cityName").getAsString() + " " + o.get("value").getAsDouble());
        }
        return rows;
    }

    private static void assertSorted(Activity ranking, boolean up) {
        BaseQuickAdapter<?> adapter = (BaseQuickAdapter<?>) list(ranking).getAdapter();
        // Each neighbouring pair is checked, so a list of zero or one row always passes; a failure
        // prints the shown rows.
        for (int i = 1; i < adapter.getItemCount(); i++) {
            double a = ((MonitorModel.RankDataListBean) adapter.getItem(i - 1)).getValue();
            double b = ((MonitorModel.RankDataListBean) adapter.getItem(i)).getValue();
            assertTrue(rows(ranking).toString(), up ? a <= b : a >= b);
        }
    }

    /**
     * Reads the text a view currently shows; if the id is not a TextView, the cast throws
     * ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
