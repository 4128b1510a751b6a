package com.zennenix.sdk.core.models;

import androidx.annotation.Keep;

import b9.c_2;

/**
 * DWELL is 4, not 3, so from DWELL on getState() differs from ordinal(); use getState().
 */
@Keep
public enum TrackedGeofenceState {
    @c_2("unknown")
    UNKNOWN(0),
    @c_2("enter")
    ENTER(1),
    @c_2("exit")
    EXIT(2),
    @c_2("dwell")
    DWELL(4);
    
    private final int state;

    private TrackedGeofenceState(int state) {
        this.state = state;
    }

    public final int getState() {
        return this.state;
    }
}
