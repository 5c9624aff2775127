// Stand-in for FlycoTabLayout's tab listener (com.flyco.tablayout.listener.OnTabSelectListener).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A click moved the selection to this tab. */
    void onTabSelect(int position);

    /** A click hit the tab that was already selected. */
    void onTabReselect(int position);
}
