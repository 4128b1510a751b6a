package com.zennenix.sdk.core.clients.responses.content;

import b9.c_2;

/**
 * The constant JPEG maps to "jpg", so name() and getState() differ; look up by getState().
 */
public enum RemoteImageFormat {
    @c_2("jpg")
    JPEG("jpg"),
    @c_2("gif")
    GIF("gif");

    private final String state;

    private RemoteImageFormat(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }
}
