package com.zennenix.sdk.core.clients.requests;

import b9.c_2;

/**
 * The strings are camelCase, not capitalised like most request enums, and each equals its c_2
 * value.
 */
public enum CampaignLifecycleState {
    @c_2("received")
    RECEIVED("received"),
    @c_2("contentTypeUnsupported")
    CONTENT_TYPE_UNSUPPORTED("contentTypeUnsupported"),
    @c_2("discardedBySubscriber")
    DISCARDED_BY_SUBSCRIBER("discardedBySubscriber"),
    @c_2("discardedByApplication")
    DISCARDED_BY_APPLICATION("discardedByApplication"),
    @c_2("displayed")
    DISPLAYED("displayed"),
    @c_2("launched")
    LAUNCHED("launched");

    private final String state;

    private CampaignLifecycleState(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }
}
