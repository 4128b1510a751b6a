package com.zennenix.sdk.core.models;

import androidx.annotation.Keep;

/**
 * Unlike the request enums, these constants have no SerializedName value; FEMALE is 0 and MALE is 1.
 */
@Keep
public enum ApplicationUserGender {
    FEMALE(0),
    MALE(1);

    private final int state;

    private ApplicationUserGender(int state) {
        this.state = state;
    }

    public final int getState() {
        return this.state;
    }
}
