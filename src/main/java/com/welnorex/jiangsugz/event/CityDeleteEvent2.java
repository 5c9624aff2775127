package com.welnorex.jiangsugz.event;

/**
 * Asks the pager to rebuild its cities from the stored rows without the row at position.
 */
public class CityDeleteEvent2 {
    private int position;

    public CityDeleteEvent2(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
