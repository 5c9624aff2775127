// Stand-in for the Baidu Map SDK's BikingRouteResult: the app never searches cycling routes, so it holds only the error code.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
