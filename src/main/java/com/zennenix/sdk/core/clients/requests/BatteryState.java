package com.zennenix.sdk.core.clients.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Each state string equals its SerializedName value; change both together.
 */
public enum BatteryState {
    @SerializedName("Unknown")
    UNKNOWN("Unknown"),
    @SerializedName("Full")
    FULL("Full"),
    @SerializedName("Charging")
    CHARGING("Charging"),
    @SerializedName("Unplugged")
    UNPLUGGED("Unplugged");

    private final String state;

    private BatteryState(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }
}
