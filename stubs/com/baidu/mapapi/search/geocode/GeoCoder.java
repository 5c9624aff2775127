// Stand-in for the Baidu Map SDK's GeoCoder: reverse-geocodes from the places a run supplies, never
// from a built-in gazetteer. Setting (Java system property):
//   geocoder.places = "lat,lng,province,city,district[,street[,streetNumber]];..."  (default: none)
//   geocoder.radius = metres within which the nearest place answers (default 20000)
// A point with a place within the radius gets that place's address; any other point answers
// RESULT_NOT_FOUND. Either way the result carries the point asked about. Results reach the listener
// on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        result.addressDetail = nearestPlace(option.location);
        if (result.addressDetail == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnGetGeoCoderResultListener l = listener;
                if (l != null) {
                    l.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    private static ReverseGeoCodeResult.AddressComponent nearestPlace(LatLng point) {
        String places = System.getProperty("geocoder.places", "");
        double radius = Double.parseDouble(System.getProperty("geocoder.radius", "20000"));
        ReverseGeoCodeResult.AddressComponent best = null;
        double bestDistance = radius;
        for (String entry : places.split(";")) {
            String[] f = entry.trim().split(",");
            if (f.length < 5) {
                continue;
            }
            double d = DistanceUtil.getDistance(point,
                    new LatLng(Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim())));
            if (d <= bestDistance) {
                bestDistance = d;
                best = new ReverseGeoCodeResult.AddressComponent();
                best.province = f[2].trim();
                best.city = f[3].trim();
                best.district = f[4].trim();
                best.street = f.length > 5 ? f[5].trim() : "";
                best.streetNumber = f.length > 6 ? f[6].trim() : "";
            }
        }
        return best;
    }
}
