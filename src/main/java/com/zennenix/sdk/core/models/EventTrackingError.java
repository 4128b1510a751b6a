package com.zennenix.sdk.core.models;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

/**
 * The code is stored as given, with no range check.
 */
@Keep
public final class EventTrackingError {

    private final int code;
    private final String detail;

    public EventTrackingError(int code, String detail) {
        Intrinsics.checkNotNullParameter(detail, "detail");
        this.code = code;
        this.detail = detail;
    }

    public final int getCode() {
        return code;
    }

    public final String getDetail() {
        return this.detail;
    }
}
