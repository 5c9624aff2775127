package com.welnorex.jiangsugz.event;

/**
 * The new e-mail address, once it has been changed.
 */
public class ChangeEmailEvent {
    private String name;

    public ChangeEmailEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
