package com.zennenix.sdk.core.clients.requests;

import b9.c_2;

/**
 * LowPower is written without a separator; keep the state string and the c_2 value identical.
 */
public enum PowerMode {
    @c_2("Unknown")
    UNKNOWN("Unknown"),
    @c_2("Normal")
    NORMAL("Normal"),
    @c_2("Idle")
    IDLE("Idle"),
    @c_2("LowPower")
    LOW_POWER("LowPower");

    private final String state;

    private PowerMode(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }
}
