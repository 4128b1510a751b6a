package com.zennenix.sdk.core.clients.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Each state string equals its SerializedName value; change both together.
 */
public enum ApplicationState {
    @SerializedName("foreground")
    FOREGROUND("foreground"),
    @SerializedName("background")
    BACKGROUND("background");

    private final String state;

    private ApplicationState(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }
}
