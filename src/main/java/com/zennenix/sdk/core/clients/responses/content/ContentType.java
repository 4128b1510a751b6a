package com.zennenix.sdk.core.clients.responses.content;

import b9.c_2;

/**
 * The strings are capitalised; each equals its c_2 value.
 */
public enum ContentType {
    @c_2("Notification")
    NOTIFICATION("Notification"),
    @c_2("ViewCollection")
    VIEW_COLLECTION("ViewCollection");

    private final String state;

    private ContentType(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }
}
