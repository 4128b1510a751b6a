package com.zennenix.sdk.core.clients.responses;

import com.zennenix.sdk.core.clients.responses.content.CampaignContent;


/**
 * SdkConfiguration and GeofenceEntry resolve within this package, not to
 * com.zennenix.sdk.core.models.SdkConfiguration.
 */
public interface StandardResponse {
    val campaignContent: CampaignContent?

    val nearbyGeofences: List<GeofenceEntry>

    val sdkConfiguration: SdkConfiguration?
}
