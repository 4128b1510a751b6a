package com.zennenix.sdk.core.clients.responses.content;

import b9.c_2;

/**
 * Each command string equals its c_2 value; look commands up by getState(), not name().
 */
public enum ContentCommandName {
    @c_2("close")
    CLOSE("close"),
    @c_2("navigateToUrl")
    NAVIGATE_TO_URL("navigateToUrl"),
    @c_2("dialNumber")
    DIAL_NUMBER("dialNumber"),
    @c_2("getCallbackUrl")
    GET_CALLBACK_URL("getCallbackUrl"),
    @c_2("playSoundResource")
    PLAY_SOUND_RESOURCE("playSoundResource"),
    @c_2("askForFeedback")
    ASK_FOR_FEEDBACK("askForFeedback"),
    @c_2("vibrate")
    VIBRATE("vibrate");

    private final String state;

    private ContentCommandName(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }
}
