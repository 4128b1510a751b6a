package com.zennenix.sdk.core.clients.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Here state equals the ordinal, but read getState() rather than relying on declaration order.
 */
public enum ActivityTransitionType {
    @SerializedName("Enter")
    ENTER(0),
    @SerializedName("Exit")
    EXIT(1);

    private final int state;

    private ActivityTransitionType(int state) {
        this.state = state;
    }

    public final int getState() {
        return this.state;
    }
}
