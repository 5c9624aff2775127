package com.welnorex.jiangsugz.event;

/**
 * Asks the weather pager to change its background; index is the city position it is for.
 */
public class BgChangeEvent {
    private int index;

    public BgChangeEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
