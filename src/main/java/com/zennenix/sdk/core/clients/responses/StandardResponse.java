package com.zennenix.sdk.core.clients.responses;

import com.zennenix.sdk.core.clients.responses.content.CampaignContent;

import java.util.List;

/**
 * SdkConfiguration and GeofenceEntry resolve within this package, not to
 * com.zennenix.sdk.core.models.SdkConfiguration.
 */
public interface StandardResponse {
    CampaignContent getCampaignContent();

    List<GeofenceEntry> getNearbyGeofences();

    SdkConfiguration getSdkConfiguration();
}
