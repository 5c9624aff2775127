package com.welnorex.jiangsugz.event;

/**
 * The new nickname, once it has been changed.
 */
public class ChangeNameEvent {
    private String name;

    public ChangeNameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
