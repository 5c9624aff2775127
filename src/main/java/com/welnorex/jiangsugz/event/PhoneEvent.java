package com.welnorex.jiangsugz.event;

/**
 * The newly bound phone number.
 */
public class PhoneEvent {
    private String name;

    public PhoneEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
