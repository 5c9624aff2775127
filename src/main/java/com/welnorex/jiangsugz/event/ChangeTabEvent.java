/*
 * Message carrying one tab position, set in the constructor and readable or replaceable
 * afterwards.
 */
package com.welnorex.jiangsugz.event;

public class ChangeTabEvent {
    private int tabPos;

    public ChangeTabEvent(int tabPos) {
        this.tabPos = tabPos;
    }

    public int getTabPos() {
        return tabPos;
    }

    public void setTabPos(int tabPos) {
        this.tabPos = tabPos;
    }
}
