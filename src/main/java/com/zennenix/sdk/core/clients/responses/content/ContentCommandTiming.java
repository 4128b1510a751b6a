package com.zennenix.sdk.core.clients.responses.content;

import com.google.gson.annotations.SerializedName;

/**
 * The strings are capitalised, unlike ContentCommandName; each equals its SerializedName value.
 */
public enum ContentCommandTiming {
    @SerializedName("OnCreate")
    ON_CREATE("OnCreate"),
    @SerializedName("OnDisplay")
    ON_DISPLAY("OnDisplay"),
    @SerializedName("OnOpen")
    ON_OPEN("OnOpen"),
    @SerializedName("OnTouch")
    ON_TOUCH("OnTouch");
    
    private final String state;

    private ContentCommandTiming(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }
}
