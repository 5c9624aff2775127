package com.welnorex.jiangsugz.event;

/**
 * The new e-mail address, once it has been changed.
 */
public class ChangeEmailEvent {
    private String email;

    public ChangeEmailEvent(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
