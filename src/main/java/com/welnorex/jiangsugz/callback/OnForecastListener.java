/*
 * Callbacks for background code, background alpha and refresh state.
 */
package com.welnorex.jiangsugz.callback;

public interface OnForecastListener {
    void setBackgroundCode(String code);
    void onMhBackgroundAlpha(float alpha);
    void onComplete();
    boolean refreshing();
    void onRefresh();
}
