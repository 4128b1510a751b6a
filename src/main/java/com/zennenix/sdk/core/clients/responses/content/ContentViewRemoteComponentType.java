package com.zennenix.sdk.core.clients.responses.content;

import b9.c_2;

/**
 * Each state string equals its c_2 value; change both together.
 */
public enum ContentViewRemoteComponentType {
    @c_2("image")
    IMAGE("image"),
    @c_2("web")
    WEB("web");

    private final String state;

    private ContentViewRemoteComponentType(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }
}
