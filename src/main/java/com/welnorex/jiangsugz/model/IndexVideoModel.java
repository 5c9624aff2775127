/*
 * Holds a video entry's title and url, along with a Bitmap kept in memory.
 */
package com.welnorex.jiangsugz.model;

import android.graphics.Bitmap;

public class IndexVideoModel {
    public String title;
    public String url;
    public Bitmap bmVideo;
}
