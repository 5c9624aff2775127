package com.welnorex.jiangsugz.event;

/**
 * A city was removed from the drawer list; position is its index there and in the pager.
 */
public class CityDeleteEvent {
    private int position;

    public CityDeleteEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
