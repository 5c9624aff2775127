/*
 * Robolectric tests for the weather monitor screen and the life-index detail screen it opens, run
 * against a stub server that the class starts once. Each test launches the main screen through
 * TestApp and taps an entry to capture the Intent it would start. It then builds
 * WeatherMonitorActivity from that Intent and compares its views with the forecast and radar
 * answers fetched directly from the same server. The radar test changes shared static settings
 * (the server's loop-frame count, the token, the server path), so tearDown restores the frame
 * setting and resets the app after every test.
 */
package com.welnorex.jiangsugz.activity;

import static com.welnorex.jiangsugz.activity.DetailScreens.answer;
import static com.welnorex.jiangsugz.activity.DetailScreens.frameLabel;
import static com.welnorex.jiangsugz.activity.DetailScreens.settle;
import static com.welnorex.jiangsugz.activity.DetailScreens.tap;
import static com.welnorex.jiangsugz.activity.DetailScreens.tapStarts;
import static com.welnorex.jiangsugz.activity.DetailScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.GroundOverlay;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.TestApp;
import com.welnorex.jiangsugz.event.ImgChangeRadarEvent;
import com.welnorex.jiangsugz.tool.Constant;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** J07 weather monitor and J09 life index detail, from the weather page's buttons. */
@RunWith(RobolectricTestRunner.class)
public class WeatherMonitorTest {

    /**
     * One entry per life-index slot, in screen order: the tappable container, the label text and
     * the value text. The tests read index 1 for the title, read index 2 for the "attracted" value
     * and tap index 0.
     */
    private static final int[][] LIFE_ROWS = {{R.id.ll_life1, R.id.tv_life1, R.id.tv_life11},
            {R.id.ll_life2, R.id.tv_life2, R.id.tv_life22}, {R.id.ll_life3, R.id.tv_life3, R.id.tv_life33},
            {R.id.ll_life4, R.id.tv_life4, R.id.tv_life44}, {R.id.ll_life5, R.id.tv_life5, R.id.tv_life55},
            {R.id.ll_life6, R.id.tv_life6, R.id.tv_life66}};

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // Undoes the frame count that radarLoopWithFewOrNoFrames sets (3, then 0), so the next
        // test gets the server's normal radar list.
        StubServer.setLoopFrames(1, -1);
        TestApp.reset();
    }

    private static JsonArray radarFrames() throws Exception {
        // Asks for the first page of up to six type-1 images, the list the radar loop shows, so
        // the expected frame labels come from the server rather than being written into the test.
        return answer("image/query?type=1&pageSize=6&pageNum=1&token=" + MyApplication.TOKEN).getAsJsonArray("datas");
    }

    private static GroundOverlay radarOverlay(WeatherMonitorActivity monitor) {
        BaiduMap map = ((TextureMapView) monitor.findViewById(R.id.map)).getMap();
        GroundOverlay found = null;
        // Scans every overlay on the monitor's map, and a second GroundOverlay fails the test, so
        // a frame change must remove the previous image before it adds the next. Returns null
        // while no frame image has been drawn.
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof GroundOverlay) {
                assertTrue("one radar frame at a time", found == null);
                found = (GroundOverlay) overlay;
            }
        }
        return found;
    }

    private static int playIcon(WeatherMonitorActivity monitor) {
        // Reads which mipmap the play button's drawable was created from, which shows whether the
        // loop is running (pause icon) or stopped (play icon).
        return shadowOf(((ImageView) monitor.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void monitorShowsDetailsLifeIndexAndRadarLoop() throws Exception {
        Activity main = TestApp.launch().get();
        JsonObject weather = answer("cityweather/forecast?cityid=" + MyApplication.locCityId);
        Intent intent = tapStarts(main, R.id.monitor_more, WeatherMonitorActivity.class);
        final WeatherMonitorActivity monitor = Robolectric.buildActivity(WeatherMonitorActivity.class, intent).setup().get();

        JsonObject now = weather.getAsJsonObject("zdsk");
        assertEquals(now.get("temperature").getAsString(), text(monitor, R.id.tv_main_temp));
        assertEquals("日出\n" + weather.getAsJsonObject("sunInfo").get("upTime").getAsString(), text(monitor, R.id.tv_richu));
        JsonArray life = weather.getAsJsonArray("lifeindex");
        assertEquals(6, life.size());
        for (int i = 0; i < 6; i++) {
            String title = life.get(i).getAsJsonObject().get("title").getAsString();
            // The screen shows each life-index title without its last two characters, so a
            // four-character title shows only its first two.
            assertEquals(title.substring(0, title.length() - 2), text(monitor, LIFE_ROWS[i][1]));
            assertEquals(life.get(i).getAsJsonObject().get("attracted").getAsString(), text(monitor, LIFE_ROWS[i][2]));
        }

        // the radar loop: the first frame's time and image on the map, then previous / next / play
        final JsonArray frames = radarFrames();
        // Frames load asynchronously, so the test polls until the first image is on the map before
        // it checks the time label.
        TestApp.waitFor("the first radar frame", () -> radarOverlay(monitor) != null);
        assertEquals(frameLabel(frames.get(0).getAsJsonObject()), text(monitor, R.id.tv_time2));
        tap(monitor.findViewById(R.id.iv_next));
        TestApp.waitFor("frame 2 on the map", () -> radarOverlay(monitor) != null);
        assertEquals(frameLabel(frames.get(1).getAsJsonObject()), text(monitor, R.id.tv_time2));
        final GroundOverlay second = radarOverlay(monitor);
        tap(monitor.findViewById(R.id.iv_play_back));
        // After "next" an overlay already exists, so waiting only for non-null would pass at once.
        // The condition also requires an overlay different from frame 2's, which shows that the
        // back button replaced it.
        TestApp.waitFor("frame 1 again", () -> radarOverlay(monitor) != null && radarOverlay(monitor) != second);
        assertEquals(frameLabel(frames.get(0).getAsJsonObject()), text(monitor, R.id.tv_time2));
        tap(monitor.findViewById(R.id.iv_play));
        assertEquals(R.mipmap.pause, playIcon(monitor));
        // Starting from the first frame (index 0), the running loop has to advance twice by itself
        // before frame 3's label shows.
        TestApp.waitFor("the loop to reach frame 3", () -> frameLabel(frames.get(2).getAsJsonObject()).equals(text(monitor, R.id.tv_time2)));
        tap(monitor.findViewById(R.id.iv_play));
        assertEquals(R.mipmap.play, playIcon(monitor));
        // next stops the loop; the next tap on play starts it again
        tap(monitor.findViewById(R.id.iv_play));
        tap(monitor.findViewById(R.id.iv_next));
        assertEquals(R.mipmap.play, playIcon(monitor));
        tap(monitor.findViewById(R.id.iv_play));
        assertEquals(R.mipmap.pause, playIcon(monitor));
        // Pauses the loop again, so it is not running while the link taps below start other
        // screens.
        tap(monitor.findViewById(R.id.iv_play));

        // the links: each life-index row, air quality, station ranking, radar
        for (int i = 0; i < 6; i++) {
            JsonObject row = life.get(i).getAsJsonObject();
            // tapStarts taps the row and returns the Intent it started. The extras must carry that
            // row's title, its value, and its index as life_type.
            Intent detail = tapStarts(monitor, LIFE_ROWS[i][0], UvIndexActivity.class);
            assertEquals(row.get("title").getAsString(), detail.getStringExtra("title"));
            assertEquals(row.get("attracted").getAsString(), detail.getStringExtra("attracted"));
            assertEquals(i, detail.getIntExtra("life_type", -1));
        }
        JsonObject city = weather.getAsJsonObject("cityinfo");
        // Air quality is keyed by the city's station and the station ranking by its county code.
        // The radar link is checked only for starting LeiDaActivity.
        assertEquals(city.get("station").getAsString(), tapStarts(monitor, R.id.tv_air, AirActivity.class).getStringExtra("cityCode"));
        assertEquals(city.get("countyCode").getAsString(), tapStarts(monitor, R.id.tv_weather_str, MonitorActivity.class).getStringExtra("code"));
        tapStarts(monitor, R.id.tv_press, LeiDaActivity.class);
    }

    /** J09, through the life-index entry of the weather page (which opens the monitor at its rows). */
    @Test
    public void lifeIndexDetailFromTheLifeIndexEntry() throws Exception {
        Activity main = TestApp.launch().get();
        JsonObject weather = answer("cityweather/forecast?cityid=" + MyApplication.locCityId);
        Intent intent = tapStarts(main, R.id.tv_lifeindex, WeatherMonitorActivity.class);
        final WeatherMonitorActivity monitor = Robolectric.buildActivity(WeatherMonitorActivity.class, intent).setup().get();
        final ScrollView scroll = monitor.findViewById(R.id.scrollView);
        // When it is opened from the life-index entry, the monitor scrolls by itself. Polling
        // until scrollY is above zero shows that the scroll happened after layout.
        TestApp.waitFor("the page scrolled to the life index", () -> scroll.getScrollY() > 0);
        // this entry hands on the city as the monitor entry does, so air quality knows its city
        assertEquals(weather.getAsJsonObject("cityinfo").get("station").getAsString(),
                tapStarts(monitor, R.id.tv_air, AirActivity.class).getStringExtra("cityCode"));

        // Row 3 corresponds to index 2 of the server's lifeindex array, and the detail screen is
        // built from the Intent that the tap returned.
        Intent intent3 = tapStarts(monitor, R.id.ll_life3, UvIndexActivity.class);
        Activity detail = Robolectric.buildActivity(UvIndexActivity.class, intent3).setup().get();
        JsonObject row = weather.getAsJsonArray("lifeindex").get(2).getAsJsonObject();
        JsonObject today = weather.getAsJsonArray("forecast").get(0).getAsJsonObject();
        JsonObject sun = weather.getAsJsonObject("sunInfo");
        assertEquals(row.get("title").getAsString(), text(detail, R.id.tv_title));
        assertEquals(row.get("attracted").getAsString(), text(detail, R.id.title2));
        assertEquals(row.get("suggest").getAsString(), text(detail, R.id.tv_uv));
        assertEquals(row.get("content").getAsString(), text(detail, R.id.tv_intro));
        // The weather and temperature lines come from today's forecast entry (index 0). The
        // temperature reads "lowest~highest℃", so lowest 12 and highest 20 give "温度：12~20℃".
        assertEquals("天气：" + today.get("one_code_cn").getAsString(), text(detail, R.id.tv_weather));
        assertEquals("温度：" + today.get("lowest").getAsString() + "~" + today.get("highest").getAsString() + "℃",
                text(detail, R.id.tv_temp));
        assertEquals("日出：" + sun.get("upTime").getAsString(), text(detail, R.id.tv_richu));
        assertEquals("日落：" + sun.get("downTime").getAsString(), text(detail, R.id.tv_riluo));
        tap(detail.findViewById(R.id.tv_back));
        assertTrue(detail.isFinishing());

        // a life index shorter than six: the rows past it show "-" and open nothing
        List<?> life = (List<?>) intent.getSerializableExtra("lifeindex");
        // Reuses the life-index entry's Intent with its serialized list cut to the first two
        // entries, so rows 3 to 6 have no data behind them.
        intent.putExtra("lifeindex", new ArrayList<>(life.subList(0, 2)));
        WeatherMonitorActivity shorter = Robolectric.buildActivity(WeatherMonitorActivity.class, intent).setup().get();
        assertEquals("-", text(shorter, R.id.tv_life3));
        tap(shorter.findViewById(R.id.ll_life3));
        // No started activity means that tapping an empty row did nothing.
        assertNull(shadowOf(shorter).getNextStartedActivity());
    }

    /** Fewer frames than six, none, a refused token, the network down. */
    @Test
    public void radarLoopWithFewOrNoFrames() throws Exception {
        Activity main = TestApp.launch().get();
        Intent intent = tapStarts(main, R.id.monitor_more, WeatherMonitorActivity.class);

        // From here on, the stub server answers with three frames until tearDown restores it.
        StubServer.setLoopFrames(1, 3);
        final JsonArray frames = radarFrames();
        assertEquals(3, frames.size());
        ActivityController<WeatherMonitorActivity> threeScreen = Robolectric.buildActivity(WeatherMonitorActivity.class, intent).setup();
        final WeatherMonitorActivity three = threeScreen.get();
        TestApp.waitFor("the first of three frames", () -> radarOverlay(three) != null);
        assertEquals(frameLabel(frames.get(0).getAsJsonObject()), text(three, R.id.tv_time2));
        // two frame events before either image has come: one frame stays on the map
        EventBus.getDefault().post(new ImgChangeRadarEvent(1, true));
        EventBus.getDefault().post(new ImgChangeRadarEvent(2, true));
        TestApp.waitFor("both images", () -> ReflectionHelpers.<List<?>>getField(three, "bitmapList").size() >= 2);
        assertNotNull(radarOverlay(three));
        // With three frames, "next" steps from index 0 to 1 to 2 and then wraps back to index 0.
        for (int i : new int[]{1, 2, 0}) {
            tap(three.findViewById(R.id.iv_next));
            assertEquals(frameLabel(frames.get(i).getAsJsonObject()), text(three, R.id.tv_time2));
        }
        // closing the screen lets go of its frame events and its map
        threeScreen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(three));
        BaiduMap map = ((TextureMapView) three.findViewById(R.id.map)).getMap();
        MapStatus shown = map.getMapStatus();
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(32, 118)));
        assertSame(shown, map.getMapStatus());

        // With zero frames, once the requests settle, tapping "next" shows the retry toast and
        // draws no overlay.
        StubServer.setLoopFrames(1, 0);
        WeatherMonitorActivity none = Robolectric.buildActivity(WeatherMonitorActivity.class, intent).setup().get();
        settle();
        tap(none.findViewById(R.id.iv_next));
        assertEquals("尚未获取数据,请点击播放重试", ShadowToast.getTextOfLatestToast());
        assertEquals(null, radarOverlay(none));

        // TOKEN and SERVER_PATH are static and shared by every test, so they are saved here and
        // restored in finally, even if an assertion fails.
        String token = MyApplication.TOKEN;
        String server = Constant.SERVER_PATH;
        try {
            StubServer.setLoopFrames(1, -1);
            // With a token the stub server refuses, the frame list never loads, so the back button
            // gives the same retry toast as an empty list.
            MyApplication.TOKEN = "expired";
            final WeatherMonitorActivity refused = Robolectric.buildActivity(WeatherMonitorActivity.class, intent).setup().get();
            settle();
            tap(refused.findViewById(R.id.iv_play_back));
            assertEquals("尚未获取数据,请点击播放重试", ShadowToast.getTextOfLatestToast());

            // Cleared so that an earlier toast cannot satisfy the wait below.
            ShadowToast.reset();
            // A server path on loopback port 1 is expected to make the request fail, which the
            // screen reports with its network error toast.
            Constant.SERVER_PATH = "http://127.0.0.1:1/jsgzqx/";
            Robolectric.buildActivity(WeatherMonitorActivity.class, intent).setup();
            TestApp.waitFor("the network error", () -> "网络异常，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            MyApplication.TOKEN = token;
            Constant.SERVER_PATH = server;
        }
    }
}
