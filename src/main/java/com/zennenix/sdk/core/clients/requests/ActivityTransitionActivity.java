package com.zennenix.sdk.core.clients.requests;

import com.google.gson.annotations.SerializedName;

/**
 * The state codes skip 4 to 6, so WALKING is 7 while its ordinal is 4; always use getState(),
 * never ordinal().
 */
public enum ActivityTransitionActivity {
    @SerializedName("InVehicle")
    IN_VEHICLE(0),
    @SerializedName("OnBicycle")
    ON_BICYCLE(1),
    @SerializedName("OnFoot")
    ON_FOOT(2),
    @SerializedName("Still")
    STILL(3),
    @SerializedName("Walking")
    WALKING(7),
    @SerializedName("Running")
    RUNNING(8);
    
    private final int state;

    private ActivityTransitionActivity(int state) {
        this.state = state;
    }

    public final int getState() {
        return this.state;
    }
}
