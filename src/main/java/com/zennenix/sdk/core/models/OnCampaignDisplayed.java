package com.zennenix.sdk.core.models;

import androidx.annotation.Keep;

/**
 * Has a single abstract method, so a lambda can implement it. Called when a view collection of a
 * campaign is shown.
 */
@Keep
public interface OnCampaignDisplayed {
    void handle(String campaignId, String contentId, String parentContentId);
}
