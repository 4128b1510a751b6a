package com.zennenix.sdk.core.clients.requests;

import b9.c_2;

/**
 * Each state string equals its c_2 value; change both together.
 */
public enum ApplicationState {
    @c_2("foreground")
    FOREGROUND("foreground"),
    @c_2("background")
    BACKGROUND("background");

    private final String state;

    private ApplicationState(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }
}
