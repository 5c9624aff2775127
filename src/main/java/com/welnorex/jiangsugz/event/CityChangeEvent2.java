/*
 * Same shape as CityChangeEvent but a distinct type, carrying one changeable isAdd flag.
 */
package com.welnorex.jiangsugz.event;

public class CityChangeEvent2 {
    boolean isAdd;

    public CityChangeEvent2(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }
}
