package com.zennenix.sdk.core.clients.requests;

import com.google.gson.annotations.SerializedName;

/**
 * The WiFi string mixes case; it must stay identical to its SerializedName value.
 */
public enum NetworkConnectionType {
    @SerializedName("Unknown")
    UNKNOWN("Unknown"),
    @SerializedName("WiFi")
    WIFI("WiFi"),
    @SerializedName("Cellular")
    CELLULAR("Cellular");
    
    private final String state;

    private NetworkConnectionType(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }
}
