// Stand-in for the Baidu Map SDK's GeoCodeResult: the app never geocodes addresses, so it holds only the error code.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
