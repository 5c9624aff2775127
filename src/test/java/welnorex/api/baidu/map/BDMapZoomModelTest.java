/*
 * Drives BDMapZoomModel on a Robolectric MapView the way a screen would. The test starts GIS
 * display, hands the model lists of spots through showGis, and checks the markers that end up on
 * the BaiduMap. The anonymous subclass records every reported MapStatus and every clicked item in
 * lists. Its gisMarkerShow blocks on a latch for names starting with "旧", which lets the test hold
 * one drawing thread while it submits a newer list. Redraws happen after showGis returns, so each
 * check polls with TestApp.waitFor instead of asserting at once.
 */
package welnorex.api.baidu.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.google.common.util.concurrent.Uninterruptibles;
import com.welnorex.jiangsugz.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import welnorex.api.baidu.BDUtils;

/** J25: the GIS map model of welnorex.api.baidu.map, used as a screen would use it. */
@RunWith(RobolectricTestRunner.class)
public class BDMapZoomModelTest {

    /**
     * Test item: the name becomes the marker label, and its prefix decides whether gisMarkerShow
     * blocks. Coordinates go into the fields inherited from BDMapZoomData.
     */
    static class Spot extends BDMapZoomData {
        final String name;

        Spot(String name, double lat, double lng) {
            this.name = name;
            latitude = lat;
            longitude = lng;
        }
    }

    /**
     * Runs once, before any test in the class.
     */
    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * Count of one, released only at the end. Every blocked gisMarkerShow call then continues, and
     * later "旧" calls pass straight through because the count is already zero.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    /**
     * Volatile because the drawing thread writes it and the test thread reads it in waitFor and
     * join.
     */
    private volatile Thread drawing;

    @Test
    public void markersInsideTheViewStatusChangesAndClicks() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final MapView mapView = new MapView(activity);
        activity.setContentView(mapView);
        final List<MapStatus> reported = new ArrayList<>();
        final List<BDMapZoomData> clicked = new ArrayList<>();
        // Zoom 11 and centre 32.06/118.79 are the starting status; the first reported status is
        // asserted to have zoom 11.
        BDMapZoomModel model = new BDMapZoomModel(mapView, 11f, 32.06, 118.79) {
            @Override
            protected boolean gisEnabled() {
                return true;
            }

            @Override
            protected void gisStatusChange(MapStatus mapStatus) {
                reported.add(mapStatus);
            }

            @Override
            protected void gisMarkerOnClick(BDMapZoomData zoomData) {
                clicked.add(zoomData);
            }

            @Override
            protected View gisMarkerShow(BDMapZoomData zoomData) {
                // awaitUninterruptibly keeps the thread blocked even if it is interrupted, so only
                // the gate can release it.
                if (((Spot) zoomData).name.startsWith("旧")) { // held until the test lets it go
                    drawing = Thread.currentThread();
                    Uninterruptibles.awaitUninterruptibly(gate);
                }
                TextView label = new TextView(mapView.getContext());
                label.setText(((Spot) zoomData).name);
                return label;
            }
        };
        final BaiduMap map = model.getBaiduMap();
        model.startShowGis(true);
        TestApp.waitFor("the first status", () -> !reported.isEmpty());
        // with no map there is nothing to move, and a status is still returned
        assertNotNull(BDUtils.getInstance().setMapStatus(null, 11f, 32.06, 118.79));
        assertEquals(11f, reported.get(0).zoom, 0f);

        Spot nanjing = new Spot("南京", 32.08, 118.80);
        Spot beijing = new Spot("北京", 39.90, 116.40);
        // Of these three spots, the test expects only nanjing to get a marker. Beijing lies far
        // outside a zoom-11 view near 32.06/118.79, and the spot at 0,0 is expected to be left
        // out.
        ArrayList<BDMapZoomData> data = new ArrayList<BDMapZoomData>(Arrays.asList(beijing, new Spot("无坐标", 0, 0), nanjing));
        model.showGis(data);
        // centring on the first marker moves the map, which redraws the markers once it rests
        TestApp.waitFor("centred on the first marker, markers redrawn", () -> map.getMapStatus().target.latitude == nanjing.latitude
                && reported.get(reported.size() - 1).target.latitude == nanjing.latitude && map.getOverlays().size() == 1);
        Marker marker = (Marker) map.getOverlays().get(0);
        assertEquals(nanjing.latitude, marker.getPosition().latitude, 1e-9);
        // A true result means a click listener handled it; the model is expected to pass that
        // marker's own Spot to gisMarkerOnClick.
        assertTrue(map.performMarkerClick(marker));
        assertEquals(Arrays.asList(nanjing), clicked);

        // The map is moved directly, not through the model, so this checks that gisStatusChange
        // also reports moves the model did not make.
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.91, 116.41)));
        TestApp.waitFor("the new status", () -> reported.get(reported.size() - 1).target.latitude == 39.91);

        // an empty list takes the markers away
        model.showGis(new ArrayList<BDMapZoomData>());
        TestApp.waitFor("no markers", () -> map.getOverlays().isEmpty());

        // a new list replaces one still being drawn
        model.showGis(new ArrayList<BDMapZoomData>(Arrays.asList(new Spot("旧1", 39.92, 116.42), new Spot("旧2", 39.93, 116.43))));
        // Set only once the drawing thread is inside gisMarkerShow for "旧1" and blocked on the
        // gate.
        TestApp.waitFor("the first list being drawn", () -> drawing != null);
        model.showGis(new ArrayList<BDMapZoomData>(Arrays.asList(new Spot("新", 39.90, 116.40))));
        // A fixed delay, not a condition: it gives the model time to take up the new list before
        // the old draw is released.
        Thread.sleep(300);
        gate.countDown();
        // Waits until the released drawing thread ends, so anything the old list would still add
        // is on the map before the last check.
        drawing.join();
        // Exactly one marker at 39.90 means the new list's spot replaced the old ones; neither
        // 39.92 nor 39.93 may remain.
        TestApp.waitFor("only the new list's marker", () -> map.getOverlays().size() == 1
                && ((Marker) map.getOverlays().get(0)).getPosition().latitude == 39.90);
    }
}
