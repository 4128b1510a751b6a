package com.zennenix.sdk.core.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * DWELL is 4, not 3, so from DWELL on getState() differs from ordinal(); use getState().
 */
@Keep
public enum TrackedGeofenceState {
    @SerializedName("unknown")
    UNKNOWN(0),
    @SerializedName("enter")
    ENTER(1),
    @SerializedName("exit")
    EXIT(2),
    @SerializedName("dwell")
    DWELL(4);
    
    private final int state;

    private TrackedGeofenceState(int state) {
        this.state = state;
    }

    public final int getState() {
        return this.state;
    }
}
