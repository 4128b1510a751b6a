package com.zennenix.sdk.core.clients.requests;

import com.google.gson.annotations.SerializedName;

/**
 * LowPower is written without a separator; keep the state string and the SerializedName value identical.
 */
public enum PowerMode {
    @SerializedName("Unknown")
    UNKNOWN("Unknown"),
    @SerializedName("Normal")
    NORMAL("Normal"),
    @SerializedName("Idle")
    IDLE("Idle"),
    @SerializedName("LowPower")
    LOW_POWER("LowPower");

    private final String state;

    private PowerMode(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }
}
