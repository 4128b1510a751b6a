package com.zennenix.sdk.core.clients.requests;

import b9.c_2;

/**
 * The state codes skip 4 to 6, so WALKING is 7 while its ordinal is 4; always use getState(),
 * never ordinal().
 */
public enum ActivityTransitionActivity {
    @c_2("InVehicle")
    IN_VEHICLE(0),
    @c_2("OnBicycle")
    ON_BICYCLE(1),
    @c_2("OnFoot")
    ON_FOOT(2),
    @c_2("Still")
    STILL(3),
    @c_2("Walking")
    WALKING(7),
    @c_2("Running")
    RUNNING(8);
    
    private final int state;

    private ActivityTransitionActivity(int state) {
        this.state = state;
    }

    public final int getState() {
        return this.state;
    }
}
