// Stand-in for the Baidu Map SDK's Marker: keeps its position and extra info.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    LatLng position;

    public LatLng getPosition() {
        return position;
    }
}
