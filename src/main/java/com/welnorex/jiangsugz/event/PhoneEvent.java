package com.welnorex.jiangsugz.event;

/**
 * The newly bound phone number.
 */
public class PhoneEvent {
    private String phone;

    public PhoneEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
