// Stand-in for the Baidu Map SDK's DistrictSearch: answers a district's outline only from what a run
// supplies; it ships no outline data. Setting (Java system property):
//   district.outline.<name> = "lat,lng;lat,lng;...|lat,lng;..."  ('|' separates lines)
// where <name> is the option's district name, or its city name when no district is given.
// Without such a setting the search answers RESULT_NOT_FOUND. Results reach the listener on the main
// looper.
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class DistrictSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile OnGetDistricSearchResultListener listener;
    private volatile boolean destroyed;

    private DistrictSearch() {
    }

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchDistrict(DistrictSearchOption option) {
        if (destroyed || option == null) {
            return false;
        }
        String name = TextUtils.isEmpty(option.districtName) ? option.cityName : option.districtName;
        String outline = TextUtils.isEmpty(name) ? null : System.getProperty("district.outline." + name);
        final DistrictResult result = new DistrictResult();
        if (TextUtils.isEmpty(outline)) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.polylines = new ArrayList<>();
            for (String line : outline.split("\\|")) {
                List<LatLng> points = new ArrayList<>();
                for (String point : line.split(";")) {
                    String[] f = point.trim().split(",");
                    points.add(new LatLng(Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim())));
                }
                result.polylines.add(points);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnGetDistricSearchResultListener l = listener;
                if (!destroyed && l != null) {
                    l.onGetDistrictResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
