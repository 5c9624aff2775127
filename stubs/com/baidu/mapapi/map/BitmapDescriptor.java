// Stand-in for the Baidu Map SDK's BitmapDescriptor: the image of a marker or ground overlay.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Holds a bitmap, or a drawable resource id decoded the first time a map needs its size.
 * recycle() frees only bitmaps made here (from a view or a resource), never one the caller gave.
 */
public final class BitmapDescriptor {

    private Bitmap bitmap;
    private final int resId;
    private boolean owned;

    BitmapDescriptor(Bitmap bitmap, int resId, boolean owned) {
        this.bitmap = bitmap;
        this.resId = resId;
        this.owned = owned;
    }

    /** The bitmap, decoding the resource with the given context if needed; null if none. */
    Bitmap bitmap(Context context) {
        if (bitmap == null && resId != 0 && context != null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            owned = true;
        }
        return bitmap;
    }

    public void recycle() {
        if (owned && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
