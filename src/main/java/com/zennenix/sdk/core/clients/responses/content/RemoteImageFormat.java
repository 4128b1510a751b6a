package com.zennenix.sdk.core.clients.responses.content;

import com.google.gson.annotations.SerializedName;

/**
 * The constant JPEG maps to "jpg", so name() and getState() differ; look up by getState().
 */
public enum RemoteImageFormat {
    @SerializedName("jpg")
    JPEG("jpg"),
    @SerializedName("gif")
    GIF("gif");

    private final String state;

    private RemoteImageFormat(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }
}
