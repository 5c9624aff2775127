// Stand-in for the Baidu Map SDK's DrivingRouteLine: a driving route and its steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

    public static class DrivingStep extends RouteStep {

        String entranceInstructions;

        /** What to do at the step's start, e.g. "向东北行驶1.2公里". */
        public String getEntranceInstructions() {
            return entranceInstructions;
        }
    }
}
