package com.zennenix.sdk.core.clients.requests;

import b9.c_2;

/**
 * The WiFi string mixes case; it must stay identical to its c_2 value.
 */
public enum NetworkConnectionType {
    @c_2("Unknown")
    UNKNOWN("Unknown"),
    @c_2("WiFi")
    WIFI("WiFi"),
    @c_2("Cellular")
    CELLULAR("Cellular");
    
    private final String state;

    private NetworkConnectionType(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }
}
