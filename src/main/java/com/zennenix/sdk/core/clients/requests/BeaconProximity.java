package com.zennenix.sdk.core.clients.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Each state string equals its SerializedName value; change both together.
 */
public enum BeaconProximity {
    @SerializedName("Unknown")
    UNKNOWN("Unknown"),
    @SerializedName("Immediate")
    IMMEDIATE("Immediate"),
    @SerializedName("Near")
    NEAR("Near"),
    @SerializedName("Far")
    FAR("Far");
    
    private final String state;

    private BeaconProximity(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }
}
