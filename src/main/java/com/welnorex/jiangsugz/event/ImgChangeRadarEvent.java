/*
 * Same fields and accessors as ImgChangeEvent, but a separate class, so its instances can be told
 * apart by type from the other image-change messages.
 */
package com.welnorex.jiangsugz.event;

public class ImgChangeRadarEvent {

    int index;//选中图片的下标
    boolean firstTurn;//是否是第一次切换

    public ImgChangeRadarEvent(int index, boolean firstTurn) {
        this.index = index;
        this.firstTurn = firstTurn;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isFirstTurn() {
        return firstTurn;
    }

    public void setFirstTurn(boolean firstTurn) {
        this.firstTurn = firstTurn;
    }
}
