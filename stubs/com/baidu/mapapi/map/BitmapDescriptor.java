// Stand-in for the Baidu Map SDK's BitmapDescriptor: the image of a marker or ground overlay.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * Holds a bitmap (none for a drawable resource: nothing is drawn). recycle() frees only bitmaps
 * made here (from a view), never one the caller gave.
 */
public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final boolean owned;

    BitmapDescriptor(Bitmap bitmap, boolean owned) {
        this.bitmap = bitmap;
        this.owned = owned;
    }

    public void recycle() {
        if (owned && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
