// Stand-in for the Baidu Map SDK's TransitRouteResult: the app never searches transit routes, so it holds only the error code.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
