package com.zennenix.sdk.core.clients.responses.content;

import b9.c_2;

/**
 * The strings are capitalised, unlike ContentCommandName; each equals its c_2 value.
 */
public enum ContentCommandTiming {
    @c_2("OnCreate")
    ON_CREATE("OnCreate"),
    @c_2("OnDisplay")
    ON_DISPLAY("OnDisplay"),
    @c_2("OnOpen")
    ON_OPEN("OnOpen"),
    @c_2("OnTouch")
    ON_TOUCH("OnTouch");
    
    private final String state;

    private ContentCommandTiming(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }
}
