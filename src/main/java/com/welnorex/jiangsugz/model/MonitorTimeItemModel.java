/*
 * Selectable item: isSelected is public, while num is package-private and reached through
 * accessors.
 */
package com.welnorex.jiangsugz.model;

public class MonitorTimeItemModel {
    public boolean isSelected;
    String num;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
