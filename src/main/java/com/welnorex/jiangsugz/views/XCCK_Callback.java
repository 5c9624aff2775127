package com.welnorex.jiangsugz.views;

/**
 * Told by ScrollTrendView, when it is sized, the text size in sp that matches its top text row, so
 * text outside the view can be drawn at the same size.
 */
public interface XCCK_Callback {
    void changeTextSize(float size);
}
