package com.zennenix.sdk.core.models;

import androidx.annotation.Keep;

/**
 * Has a single abstract method, so a lambda can implement it. Returning false vetoes the campaign
 * notification.
 */
@Keep
public interface OnCampaignNotificationReceived {
    boolean shouldDisplay(String campaignId);
}
