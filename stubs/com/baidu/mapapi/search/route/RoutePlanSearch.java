// Stand-in for the Baidu Map SDK's RoutePlanSearch: plans a route from the nodes it is given. It knows
// no roads: the route runs straight from node to node (one step per leg), its distance is the
// great-circle distance and its duration that distance at a walking (1.2 m/s) or driving (40 km/h)
// pace. A node without a location answers RESULT_NOT_FOUND. Results reach the listener on the main
// looper.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class RoutePlanSearch {

    private static final double WALKING_SPEED = 1.2;
    private static final double DRIVING_SPEED = 40 / 3.6;
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile OnGetRoutePlanResultListener listener;
    private volatile boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final WalkingRouteResult result = new WalkingRouteResult();
        // Walking passes no via nodes here, so the route is one straight leg from start to end,
        // where the SDK's route follows paths.
        List<LatLng> points = locate(option.from, new ArrayList<PlanNode>(), option.to);
        if (points == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            WalkingRouteLine line = new WalkingRouteLine();
            List<WalkingRouteLine.WalkingStep> steps = new ArrayList<>();
            for (int i = 1; i < points.size(); i++) {
                steps.add(leg(new WalkingRouteLine.WalkingStep(), points.get(i - 1), points.get(i), WALKING_SPEED));
            }
            fill(line, points, steps);
            result.routeLines = new ArrayList<>(Arrays.asList(line));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnGetRoutePlanResultListener l = listener;
                if (!destroyed && l != null) {
                    l.onGetWalkingRouteResult(result);
                }
            }
        });
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final DrivingRouteResult result = new DrivingRouteResult();
        List<LatLng> points = locate(option.from, option.passBy, option.to);
        if (points == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            DrivingRouteLine line = new DrivingRouteLine();
            List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
            for (int i = 1; i < points.size(); i++) {
                DrivingRouteLine.DrivingStep step =
                        leg(new DrivingRouteLine.DrivingStep(), points.get(i - 1), points.get(i), DRIVING_SPEED);
                step.entranceInstructions = "向" + direction(points.get(i - 1), points.get(i))
                        + "行驶" + distanceText(step.getDistance());
                steps.add(step);
            }
            fill(line, points, steps);
            result.routeLines = new ArrayList<>(Arrays.asList(line));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnGetRoutePlanResultListener l = listener;
                if (!destroyed && l != null) {
                    l.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    /** The points of from, the via nodes and to, or null when any of them has no location. */
    private static List<LatLng> locate(PlanNode from, List<PlanNode> passBy, PlanNode to) {
        List<PlanNode> nodes = new ArrayList<>();
        nodes.add(from);
        nodes.addAll(passBy);
        nodes.add(to);
        List<LatLng> points = new ArrayList<>();
        for (PlanNode node : nodes) {
            if (node == null || node.getLocation() == null) {
                return null;
            }
            points.add(node.getLocation());
        }
        return points;
    }

    private static <S extends RouteStep> S leg(S step, LatLng a, LatLng b, double speed) {
        // Each leg's distance is rounded to whole metres before its duration, so a 1200 m walk
        // gives 1200 / 1.2 = 1000 s and by car 1200 / 11.11 ≈ 108 s; line totals are sums of these
        // rounded legs.
        int distance = (int) Math.round(DistanceUtil.getDistance(a, b));
        step.setDistance(distance);
        step.setDuration((int) Math.round(distance / speed));
        step.setWayPoints(new ArrayList<>(Arrays.asList(a, b)));
        return step;
    }

    private static <S extends RouteStep> void fill(RouteLine<S> line, List<LatLng> points, List<S> steps) {
        int distance = 0;
        int duration = 0;
        for (S step : steps) {
            distance += step.getDistance();
            duration += step.getDuration();
        }
        line.setStarting(RouteNode.location(points.get(0)));
        line.setTerminal(RouteNode.location(points.get(points.size() - 1)));
        line.setSteps(steps);
        line.setDistance(distance);
        line.setDuration(duration);
    }

    /** The compass direction (of eight) of the initial bearing from a to b. */
    private static String direction(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double bearing = Math.toDegrees(Math.atan2(Math.sin(dLng) * Math.cos(lat2),
                Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng)));
        // The instruction is built here, not taken from a planned route: a bearing of 350° gives
        // round(7.78) = 8, which % 8 wraps to 北, and -30° becomes 330°, index 7, 西北.
        return DIRECTIONS[(int) Math.round(((bearing + 360) % 360) / 45) % 8];
    }

    private static String distanceText(int metres) {
        // 850 gives 850米 and 1234 gives 1.2公里.
        return metres < 1000 ? metres + "米" : String.format(Locale.CHINA, "%.1f公里", metres / 1000.0);
    }
}
