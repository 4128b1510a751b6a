package com.zennenix.sdk.core.clients.responses.content;

import com.google.gson.annotations.SerializedName;

/**
 * BIAS is the only unit; the state string equals its SerializedName value.
 */
public enum ContentViewComponentLayoutUnit {
    @SerializedName("bias")
    BIAS("bias");

    private final String state;

    private ContentViewComponentLayoutUnit(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }
}
