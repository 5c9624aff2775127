/*
 * Empty marker type that carries no data, so only its class identifies it.
 */
package com.welnorex.jiangsugz.model;

//Finish 事件
public class FinishEvent {
    public FinishEvent() {
        super();
    }
}
