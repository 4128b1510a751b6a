package com.zennenix.sdk.core.models;

import androidx.annotation.Keep;

/**
 * Has a single abstract method, so a lambda can implement it. Receives SUCCESS, FAILURE or
 * SKIPPED once a start (or a stop) has finished.
 */
@Keep
public interface OnSdkStartCompleted {
    void handle(SdkStartState state);
}
