package com.zennenix.sdk.core.models.events;

import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Base interface for all Zennenix events.
 */
@Keep
public interface ZennenixEvent extends Parcelable {
}
