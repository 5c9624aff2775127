/*
 * Message holding an image index and a first-switch flag, both set by the constructor. The setters
 * let a sender update one instance instead of building a new one.
 */
package com.welnorex.jiangsugz.event;

public class ImgChangeEvent {

    int index;//选中图片的下标
    boolean firstTurn;//是否是第一次切换

    public ImgChangeEvent(int index, boolean firstTurn) {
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
