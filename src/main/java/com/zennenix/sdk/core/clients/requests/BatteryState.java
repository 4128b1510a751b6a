package com.zennenix.sdk.core.clients.requests;

import b9.c_2;

/**
 * Each state string equals its c_2 value; change both together.
 */
public enum BatteryState {
    @c_2("Unknown")
    UNKNOWN("Unknown"),
    @c_2("Full")
    FULL("Full"),
    @c_2("Charging")
    CHARGING("Charging"),
    @c_2("Unplugged")
    UNPLUGGED("Unplugged");

    private final String state;

    private BatteryState(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }
}
