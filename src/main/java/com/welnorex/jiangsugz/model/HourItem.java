/*
 * Per-hour display item: res starts at -1, plus wind, temperature, time and a Point and Rect.
 */
package com.welnorex.jiangsugz.model;

import android.graphics.Point;
import android.graphics.Rect;

public class HourItem {
    public  int res=-1;
    public  int windy;
    public double temperature;
    public String time;
    public Point tempPoint;
    public Rect windyBoxRect;
}
