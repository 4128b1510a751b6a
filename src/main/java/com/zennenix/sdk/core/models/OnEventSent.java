package com.zennenix.sdk.core.models;

import androidx.annotation.Keep;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
@Keep
public interface OnEventSent {
    void handle(EventTrackingError eventTrackingError);
}
