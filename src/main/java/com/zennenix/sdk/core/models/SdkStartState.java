package com.zennenix.sdk.core.models;

import androidx.annotation.Keep;

/**
 * Here state equals the ordinal: FAILURE 0, SUCCESS 1, SKIPPED 2.
 */
@Keep
public enum SdkStartState {
    FAILURE(0),
    SUCCESS(1),
    SKIPPED(2);

    private final int state;

    private SdkStartState(int state) {
        this.state = state;
    }

    public final int getState() {
        return this.state;
    }
}
