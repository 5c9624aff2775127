/*
 * Carries no data; creating one needs only the empty public constructor.
 */
package com.welnorex.jiangsugz.event;

/**
 * 接受预警新消息的event
 */
public class WarnRefreshEvent {
    public WarnRefreshEvent() {

    }
}
