package com.welnorex.jiangsugz.views;

import static org.junit.Assert.assertEquals;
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
import com.welnorex.jiangsugz.TestApp;
import com.welnorex.jiangsugz.tool.baidu.BDMapZoomData;
import com.welnorex.jiangsugz.tool.baidu.GisItemBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J25: BDMapZoomModel2, used as a screen would use it. */
@RunWith(RobolectricTestRunner.class)
public class BDMapZoomModel2Test {

    private static GisItemBean spot(String name, double lat, double lng) {
        GisItemBean item = new GisItemBean();
        item.cityName = name;
        item.latitude = lat;
        item.longitude = lng;
        return item;
    }

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void markersInsideTheViewStatusChangesAndClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final MapView mapView = new MapView(activity);
        activity.setContentView(mapView);
        final List<MapStatus> reported = new ArrayList<>();
        final List<BDMapZoomData> clicked = new ArrayList<>();
        BDMapZoomModel2 model = new BDMapZoomModel2(mapView, 11f, 32.06, 118.79) {
            @Override
            protected boolean gisEnabled() {
                return true;
            }

            @Override
            protected void gisStatusChange(MapStatus ms) {
                reported.add(ms);
            }

            @Override
            protected void gisMarkerOnClick(BDMapZoomData info) {
                clicked.add(info);
            }

            @Override
            protected View gisMarkerShow(BDMapZoomData info) {
                TextView label = new TextView(mapView.getContext());
                label.setText(((GisItemBean) info).cityName);
                return label;
            }
        };
        final BaiduMap map = model.getBaiduMap();
        model.startShowGis(true);
        TestApp.waitFor("the first status", () -> !reported.isEmpty());
        assertEquals(11f, reported.get(0).zoom, 0f);

        GisItemBean nanjing = spot("南京", 32.08, 118.80);
        GisItemBean beijing = spot("北京", 39.90, 116.40);
        ArrayList<BDMapZoomData> data = new ArrayList<BDMapZoomData>(Arrays.asList(beijing, spot("无坐标", 0, 0), nanjing));
        model.showGis(data);
        TestApp.waitFor("the marker in view", () -> map.getOverlays().size() == 1);
        Marker marker = (Marker) map.getOverlays().get(0);
        assertEquals(nanjing.latitude, marker.getPosition().latitude, 1e-9);
        TestApp.waitFor("centred on the first marker", () -> map.getMapStatus().target.latitude == nanjing.latitude);
        assertTrue(map.performMarkerClick(marker));
        assertEquals(Arrays.asList(nanjing), clicked);

        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.91, 116.41)));
        TestApp.waitFor("the new status", () -> reported.get(reported.size() - 1).target.latitude == 39.91);

        // an empty list takes the markers away
        model.showGis(new ArrayList<BDMapZoomData>());
        TestApp.waitFor("no markers", () -> map.getOverlays().isEmpty());
    }
}
