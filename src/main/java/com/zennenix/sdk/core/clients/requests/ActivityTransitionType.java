package com.zennenix.sdk.core.clients.requests;

import b9.c_2;

/**
 * Here state equals the ordinal, but read getState() rather than relying on declaration order.
 */
public enum ActivityTransitionType {
    @c_2("Enter")
    ENTER(0),
    @c_2("Exit")
    EXIT(1);

    private final int state;

    private ActivityTransitionType(int state) {
        this.state = state;
    }

    public final int getState() {
        return this.state;
    }
}
