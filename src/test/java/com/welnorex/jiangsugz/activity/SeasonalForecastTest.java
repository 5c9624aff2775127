/*
 * Builds the seasonal forecast screen on its own, without going through the main screen. It checks
 * the title and that the map is a TextureMapView that has been laid out with a size. Each tap on
 * one of the two tabs swaps the selected and unselected text colours between them. The screen is
 * then closed with its back button and its lifecycle is run to destroy; after that, a change to
 * the map's status leaves the status the map reports unchanged.
 */
package com.welnorex.jiangsugz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.TestApp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J23: the seasonal forecast screen opens with its map and two tabs, one selected at a time. */
@RunWith(RobolectricTestRunner.class)
public class SeasonalForecastTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    @Test
    public void opensWithItsMapAndSwitchesBetweenItsTwoTabs() {
        // The controller is kept so the test can later drive pause, stop and destroy itself.
        ActivityController<SeasonalForecastActivity> screen = Robolectric.buildActivity(SeasonalForecastActivity.class).setup();
        SeasonalForecastActivity activity = screen.get();
        // Runs the work that setup posted to the main looper, so text and layout are final before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("季节预报", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        View map = activity.findViewById(R.id.map);
        assertTrue(map instanceof TextureMapView);
        // isShown is true only when the view and all its ancestors are visible and attached; a
        // width and height above zero prove that layout has run.
        assertTrue(map.isShown() && map.getWidth() > 0 && map.getHeight() > 0);

        TextView temperature = activity.findViewById(R.id.tv_type1), rain = activity.findViewById(R.id.tv_type2);
        // The two colour resources are resolved once; on each tab, the selected one marks the
        // current tab and the other marks the rest.
        int selected = activity.getResources().getColor(R.color.text_color);
        int other = activity.getResources().getColor(R.color.c_50black);
        assertEquals("气温", temperature.getText().toString());
        assertEquals("降水", rain.getText().toString());
        assertEquals(selected, temperature.getCurrentTextColor());
        assertEquals(other, rain.getCurrentTextColor());

        // Each tap is followed by an idle so that anything the click posted runs before the
        // colours are read.
        rain.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(other, temperature.getCurrentTextColor());
        assertEquals(selected, rain.getCurrentTextColor());
        temperature.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(selected, temperature.getCurrentTextColor());
        assertEquals(other, rain.getCurrentTextColor());

        activity.findViewById(R.id.tv_back).performClick();
        // The check holds right after the click, so the back handler calls finish on the spot.
        assertTrue(activity.isFinishing());
        // ButterKnife takes clicks again (a static flag) only once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        // closing the screen lets go of its map, which then takes no more changes
        screen.pause().stop().destroy();
        BaiduMap baiduMap = ((TextureMapView) map).getMap();
        MapStatus shown = baiduMap.getMapStatus();
        // The map is moved to a new centre at latitude 32, longitude 118; assertSame then requires
        // the very same MapStatus object afterwards, meaning the update made no new status.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(32, 118)));
        assertSame(shown, baiduMap.getMapStatus());
    }
}
