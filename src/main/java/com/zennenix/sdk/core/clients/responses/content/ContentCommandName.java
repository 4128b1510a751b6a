package com.zennenix.sdk.core.clients.responses.content;

import com.google.gson.annotations.SerializedName;

/**
 * Each command string equals its SerializedName value; look commands up by getState(), not name().
 */
public enum ContentCommandName {
    @SerializedName("close")
    CLOSE("close"),
    @SerializedName("navigateToUrl")
    NAVIGATE_TO_URL("navigateToUrl"),
    @SerializedName("dialNumber")
    DIAL_NUMBER("dialNumber"),
    @SerializedName("getCallbackUrl")
    GET_CALLBACK_URL("getCallbackUrl"),
    @SerializedName("playSoundResource")
    PLAY_SOUND_RESOURCE("playSoundResource"),
    @SerializedName("askForFeedback")
    ASK_FOR_FEEDBACK("askForFeedback"),
    @SerializedName("vibrate")
    VIBRATE("vibrate");

    private final String state;

    private ContentCommandName(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }
}
