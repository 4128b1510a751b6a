package com.zennenix.sdk.core.clients.responses.content;

import com.google.gson.annotations.SerializedName;

/**
 * Each state string equals its SerializedName value; change both together.
 */
public enum ContentViewRemoteComponentType {
    @SerializedName("image")
    IMAGE("image"),
    @SerializedName("web")
    WEB("web");

    private final String state;

    private ContentViewRemoteComponentType(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }
}
