/*
 * Uses BDMapZoomModel through an anonymous subclass on a MapView inside a bare activity. The
 * subclass records reported map statuses and marker clicks in lists that the tests then wait on.
 * Its marker drawing blocks on a latch for items whose names start with 旧, which lets a test catch
 * a list while it is being drawn and replace it. Tests call showGis, move the map, pause the model
 * and call searchCityDistrict, then poll the map's overlays. A district's outline is supplied
 * through a system property named after the district, and tearDown clears it.
 */
package com.welnorex.jiangsugz.tool.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.google.common.util.concurrent.Uninterruptibles;
import com.welnorex.jiangsugz.TestApp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** J25: the GIS map model of tool.baidu, used as a screen would use it. */
@RunWith(RobolectricTestRunner.class)
public class BDMapZoomModelTest {

    /**
     * Holds every status passed to gisStatusChange, in order.
     */
    private final List<MapStatus> reported = new ArrayList<>();
    /**
     * Holds every item whose marker was clicked.
     */
    private final List<BDMapZoomData> clicked = new ArrayList<>();
    private BDMapZoomModel model;
    private BaiduMap map;
    /** Holds the drawing of an item named 旧... until the test lets it go. */
    private final CountDownLatch gate = new CountDownLatch(1);
    /**
     * The field is volatile because the drawing thread sets it while the test thread reads it in
     * waitFor.
     */
    private volatile Thread drawing;

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        System.clearProperty("district.outline.玄武区");
    }

    private void open() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = new MapView(activity);
        activity.setContentView(mapView);
        // Zoom 11 centred on 32.06, 118.79 is the first status the tests expect to be reported.
        model = new BDMapZoomModel(mapView, 11f, 32.06, 118.79) {
            @Override
            protected boolean gisEnabled() {
                return true;
            }

            @Override
            protected void gisStatusChange(MapStatus mapStatus) {
                reported.add(mapStatus);
            }

            @Override
            protected View gisMarkerShow(BDMapZoomData data, float level) {
                // Drawing an item whose name starts with 旧 records its thread and blocks until the
                // test opens the gate; any other item gets a TextView label at once.
                if (((GisItemBean) data).cityName.startsWith("旧")) {
                    drawing = Thread.currentThread();
                    Uninterruptibles.awaitUninterruptibly(gate);
                }
                TextView label = new TextView(mapView.getContext());
                label.setText(((GisItemBean) data).cityName);
                return label;
            }

            @Override
            protected void gisMarkerOnClick(BDMapZoomData data) {
                clicked.add(data);
            }
        };
        map = model.getBaiduMap();
        // After onResume, idling the main looper lets the model's posted work finish before a test
        // starts.
        model.onResume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static GisItemBean item(String name, double lat, double lng) {
        GisItemBean item = new GisItemBean();
        item.cityName = name;
        item.latitude = lat;
        item.longitude = lng;
        return item;
    }

    private Marker onlyMarker() {
        // The overlay count must be exactly one, so every marker check also proves that nothing
        // else was drawn.
        assertEquals(1, map.getOverlays().size());
        return (Marker) map.getOverlays().get(0);
    }

    @Test
    public void markersInsideTheViewStatusChangesAndClicks() {
        open();
        model.startShowGis(true);
        TestApp.waitFor("the first status", () -> !reported.isEmpty());
        // with no map there is nothing to move, and a status is still returned
        assertNotNull(BDUtils.getInstance().setMapStatus(null, 11f, 32.06, 118.79));
        assertEquals(32.06, reported.get(0).target.latitude, 1e-9);
        assertEquals(11f, reported.get(0).zoom, 0f);

        GisItemBean nanjing = item("南京", 32.08, 118.80);
        GisItemBean beijing = item("北京", 39.90, 116.40);
        // Only 南京 lies within the view around the starting centre, so it gets the only marker; the
        // item at 0,0 and 北京 are left out.
        ArrayList<BDMapZoomData> data = new ArrayList<BDMapZoomData>(Arrays.asList(item("无坐标", 0, 0), nanjing, beijing));
        model.showGis(data);
        TestApp.waitFor("the marker in view", () -> map.getOverlays().size() == 1);
        assertEquals(nanjing.latitude, onlyMarker().getPosition().latitude, 1e-9);
        // The model centres the map on the shown marker.
        TestApp.waitFor("centred on it", () -> map.getMapStatus().target.latitude == nanjing.latitude);
        // performMarkerClick returns true and passes the marker's item to gisMarkerOnClick.
        assertTrue(map.performMarkerClick(onlyMarker()));
        assertEquals(Arrays.asList(nanjing), clicked);

        // the user moves the map: the status is reported once it rests, and a refresh shows what is in view now
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.91, 116.41)));
        // The exact comparison holds because the map keeps the target exactly as it was set.
        TestApp.waitFor("the new status", () -> reported.get(reported.size() - 1).target.latitude == 39.91);
        // The same list is shown again after the move, and now only 北京 is in view.
        model.showGis(data);
        TestApp.waitFor("北京's marker", () -> map.getOverlays().size() == 1
                && onlyMarker().getPosition().latitude == beijing.latitude);
    }

    @Test
    public void aNewListReplacesOneStillBeingDrawn() throws Exception {
        open();
        model.showGis(new ArrayList<BDMapZoomData>(Arrays.asList(item("旧1", 32.08, 118.80), item("旧2", 32.07, 118.81))));
        TestApp.waitFor("the first list being drawn", () -> drawing != null);
        // The second list is submitted while the first is blocked in gisMarkerShow.
        model.showGis(new ArrayList<BDMapZoomData>(Arrays.asList(item("新", 32.05, 118.78))));
        // The pause lets the new list be taken up before the old drawing resumes.
        Thread.sleep(300);
        gate.countDown();
        // Joining the blocked thread lets the old list's remaining work end; after that, a single
        // marker at 32.05 shows that the old list's markers were dropped.
        drawing.join();
        TestApp.waitFor("only the new list's marker", () -> map.getOverlays().size() == 1
                && onlyMarker().getPosition().latitude == 32.05);
    }

    @Test
    public void pausedModelDrawsNothingAndDistrictOutlines() {
        open();
        ArrayList<BDMapZoomData> data = new ArrayList<BDMapZoomData>(Arrays.asList(item("南京", 32.08, 118.80)));
        model.showGis(data);
        TestApp.waitFor("the marker", () -> map.getOverlays().size() == 1);
        // While paused, a new showGis clears the markers and draws none.
        model.onPause();
        model.showGis(data);
        TestApp.waitFor("markers gone while paused", () -> map.getOverlays().isEmpty());

        // The outline is four "lat,lng" points separated by semicolons; the second, 32.08,118.85,
        // is checked below.
        System.setProperty("district.outline.玄武区", "32.10,118.78;32.08,118.85;32.03,118.82;32.05,118.76");
        model.searchCityDistrict("南京市", "玄武区");
        // An outline adds two overlays: a dotted polyline first, then a polygon.
        TestApp.waitFor("the outline", () -> map.getOverlays().size() == 2);
        Polyline line = (Polyline) map.getOverlays().get(0);
        assertTrue(line.isDottedLine());
        assertEquals(new LatLng(32.08, 118.85), line.getPoints().get(1));
        assertTrue(map.getOverlays().get(1) instanceof Polygon);

        // An empty city with a null district changes nothing, so after idling the two outline
        // overlays remain.
        model.searchCityDistrict("", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, map.getOverlays().size());
        // A district with no outline clears every overlay, including the earlier outline.
        model.searchCityDistrict("南京市", "无此区");
        TestApp.waitFor("an unknown district clears the map", () -> map.getOverlays().isEmpty());
    }
}
