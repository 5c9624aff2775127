// Stand-in for the Baidu Map SDK's ReverseGeoCodeResult: the point asked about and, when known, its address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    LatLng location;
    AddressComponent addressDetail;

    public LatLng getLocation() {
        return location;
    }

    /** The whole address, or null when none is known. */
    public String getAddress() {
        AddressComponent a = addressDetail;
        return a == null ? null : a.province + a.city + a.district + a.street + a.streetNumber;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }
}
