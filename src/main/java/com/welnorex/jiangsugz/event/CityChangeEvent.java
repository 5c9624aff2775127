/*
 * Message carrying one isAdd flag, set at construction and changeable through setAdd.
 */
package com.welnorex.jiangsugz.event;

public class CityChangeEvent {
    boolean isAdd;

    public CityChangeEvent(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }
}
