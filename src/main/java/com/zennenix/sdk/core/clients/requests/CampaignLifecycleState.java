package com.zennenix.sdk.core.clients.requests;

import com.google.gson.annotations.SerializedName;

/**
 * The strings are camelCase, not capitalised like most request enums, and each equals its SerializedName
 * value.
 */
public enum CampaignLifecycleState {
    @SerializedName("received")
    RECEIVED("received"),
    @SerializedName("contentTypeUnsupported")
    CONTENT_TYPE_UNSUPPORTED("contentTypeUnsupported"),
    @SerializedName("discardedBySubscriber")
    DISCARDED_BY_SUBSCRIBER("discardedBySubscriber"),
    @SerializedName("discardedByApplication")
    DISCARDED_BY_APPLICATION("discardedByApplication"),
    @SerializedName("displayed")
    DISPLAYED("displayed"),
    @SerializedName("launched")
    LAUNCHED("launched");

    private final String state;

    private CampaignLifecycleState(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }
}
