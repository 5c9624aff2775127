// Stand-in for the Baidu Map SDK's GroundOverlay: keeps its image.
package com.baidu.mapapi.map;

public final class GroundOverlay extends Overlay {

    BitmapDescriptor image;

    public BitmapDescriptor getImage() {
        return image;
    }
}
