/*
 * Empty marker type with no fields, so only its class carries meaning.
 */
package com.welnorex.jiangsugz.model;

//重置事件
public class FlagClearEvent {
    public FlagClearEvent() {
        super();
    }
}
