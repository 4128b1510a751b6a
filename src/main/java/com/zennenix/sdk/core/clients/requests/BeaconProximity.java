package com.zennenix.sdk.core.clients.requests;

import b9.c_2;

/**
 * Each state string equals its c_2 value; change both together.
 */
public enum BeaconProximity {
    @c_2("Unknown")
    UNKNOWN("Unknown"),
    @c_2("Immediate")
    IMMEDIATE("Immediate"),
    @c_2("Near")
    NEAR("Near"),
    @c_2("Far")
    FAR("Far");
    
    private final String state;

    private BeaconProximity(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }
}
