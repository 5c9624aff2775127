/*
 * Exercises RouteSearchAsyncTask, which takes a start, an optional waypoint and an end. It draws
 * the driving route through a DrivingRouteOverlay and reports through its callback whether it
 * succeeded, together with the cities found along the route. The search helper builds one
 * activity, MapView and overlay per test and reuses them for every search in that test. It then
 * runs the task and blocks until exactly one more callback has arrived. Results pile up in
 * outcomes and cities by run index. Place data comes from the geocoder.places system property,
 * which is cleared after each test.
 */
package com.welnorex.jiangsugz.tool.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.welnorex.jiangsugz.TestApp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J25: the cities a driving route passes, found from its turning points. */
@RunWith(RobolectricTestRunner.class)
public class RouteSearchAsyncTaskTest {

    /**
     * NANJING and ZHENJIANG match entries in the geocoder.places table; CHANGZHOU has no entry.
     * That is why a route ending at Changzhou adds no city for its end point.
     */
    private static final LatLng NANJING = new LatLng(32.06, 118.80);
    private static final LatLng ZHENJIANG = new LatLng(32.19, 119.42);
    private static final LatLng CHANGZHOU = new LatLng(31.81, 119.97);

    private Activity activity;
    private MapView mapView;
    private DrivingRouteOverlay overlay;
    /**
     * Callbacks are appended in arrival order, so index n holds the nth search of the current
     * test.
     */
    private final List<Boolean> outcomes = new ArrayList<>();
    private final List<List<GisItemBean>> cities = new ArrayList<>();

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        System.clearProperty("geocoder.places");
    }

    private RouteSearchAsyncTask search(LatLng start, LatLng via, LatLng end) {
        // JUnit creates a new instance for each test, so this setup runs once per test. Later
        // searches in the same test share the map and overlay, and so they see the route drawn by
        // the previous search.
        if (activity == null) {
            // The property is a semicolon-separated list of entries. Each entry holds latitude,
            // longitude, province, city and district.
            System.setProperty("geocoder.places", "32.06,118.80,江苏省,南京市,玄武区;32.19,119.42,江苏省,镇江市,京口区");
            activity = Robolectric.buildActivity(Activity.class).setup().get();
            mapView = new MapView(activity);
            activity.setContentView(mapView);
            overlay = new DrivingRouteOverlay(mapView.getMap());
        }
        RouteSearchAsyncTask task = new RouteSearchAsyncTask(activity, overlay,
                (ok, result) -> {
                    outcomes.add(ok);
                    // A copy is stored, so each run's list stands on its own.
                    cities.add(new ArrayList<>(result));
                });
        task.setLatLng(activity, start, via, end);
        // The target count is taken before execute, so the wait ends on this run's callback and
        // not on an earlier one.
        final int expected = outcomes.size() + 1;
        task.execute();
        TestApp.waitFor("the search", () -> outcomes.size() == expected);
        return task;
    }

    /**
     * Turns run number run into name/code strings, so whole lists can be compared with one
     * assertEquals.
     */
    private List<String> names(int run) {
        List<String> names = new ArrayList<>();
        for (GisItemBean city : cities.get(run)) {
            names.add(city.cityName + "/" + city.cityCode);
        }
        return names;
    }

    @Test
    public void citiesAlongTheRoute() {
        RouteSearchAsyncTask task = search(NANJING, ZHENJIANG, CHANGZHOU);
        assertTrue(outcomes.get(0));
        // each leg's start is looked up in the city table, district before city
        assertEquals(java.util.Arrays.asList("玄武/101190102", "京口/101191102"), names(0));
        // The first city's latitude is 32.18, not the 32.06 of the point that was looked up, so
        // the coordinate comes from the matched entry.
        assertEquals(32.18, cities.get(0).get(0).latitude, 1e-9);
        // The description for this three-point route splits into two parts on semicolons.
        assertEquals(2, task.routeDescription.split(";").length);
        // The drawn route is the map's first overlay, and its polyline holds three points here.
        Polyline line = (Polyline) mapView.getMap().getOverlays().get(0);
        assertEquals(3, line.getPoints().size());
        // the progress dialog was shown for the search and is gone after it
        assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
    }

    @Test
    public void unknownPlacesRepeatedCitiesAndNoNetwork() {
        // a leg starting where no place is known adds no city; two legs in one district give it once
        search(new LatLng(30.0, 125.0), NANJING, CHANGZHOU);
        assertEquals(java.util.Arrays.asList("玄武/101190102"), names(0));
        // with no end point there is no route to search
        search(NANJING, null, null);
        assertFalse(outcomes.get(1));
        // The waypoint lies close to, but not on, the table's Nanjing entry.
        search(NANJING, new LatLng(32.07, 118.81), CHANGZHOU);
        assertTrue(outcomes.get(2));
        assertEquals(java.util.Arrays.asList("玄武/101190102"), names(2));

        // A null active network makes the next search fail: the callback gets false with an empty
        // list, and a toast is shown.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        search(NANJING, null, CHANGZHOU);
        assertFalse(outcomes.get(3));
        assertTrue(cities.get(3).isEmpty());
        assertEquals("网络连接异常", ShadowToast.getTextOfLatestToast());
        // Idling runs the work the failed search posted, which removes the previous run's polyline
        // from the map.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mapView.getMap().getOverlays().isEmpty()); // the last route is taken off
    }
}
