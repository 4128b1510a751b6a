package com.zennenix.sdk.core.clients.responses.content;

import com.google.gson.annotations.SerializedName;

/**
 * The strings are capitalised; each equals its SerializedName value.
 */
public enum ContentType {
    @SerializedName("Notification")
    NOTIFICATION("Notification"),
    @SerializedName("ViewCollection")
    VIEW_COLLECTION("ViewCollection");

    private final String state;

    private ContentType(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }
}
