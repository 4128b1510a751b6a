/*
 * Parcels a location update response with the same field layout as a geofence response: a presence
 * flag and the configuration, the entry count and each geofence entry, then a presence flag and
 * the campaign content. createFromParcel reads these in exactly the order writeToParcel writes
 * them, so changing either side alone would misalign every later read.
 */
package com.zennenix.sdk.core.clients.responses

import android.os.Parcel
import android.os.Parcelable

import com.zennenix.sdk.core.clients.responses.content.CampaignContent

data class LocationUpdateResponse(
    override val sdkConfiguration: SdkConfiguration?,
    override val nearbyGeofences: List<GeofenceEntry>,
    override val campaignContent: CampaignContent?
) : StandardResponse, Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationUpdateResponse> {
            override fun createFromParcel(parcel: Parcel): LocationUpdateResponse {
                // A 0 means the configuration was null when written and no configuration data
                // follows, so the reader moves straight to the list count.
                val configPresent = parcel.readInt() != 0
                val sdkConfiguration = if (configPresent) {
                    SdkConfiguration.CREATOR.createFromParcel(parcel)
                } else null

                val listSize = parcel.readInt()
                // The count presizes the list. A count of 2 makes the loop read two consecutive
                // GeofenceEntry records before the campaign flag.
                val geofenceList = ArrayList<GeofenceEntry>(listSize)
                for (i in 0 until listSize) {
                    val geofenceEntry = GeofenceEntry.CREATOR.createFromParcel(parcel)
                    geofenceList.add(geofenceEntry)
                }

                val campaignContentPresent = parcel.readInt() != 0
                val campaignContent = if (campaignContentPresent) {
                    CampaignContent.CREATOR.createFromParcel(parcel)
                } else null

                return LocationUpdateResponse(
                    sdkConfiguration,
                    geofenceList,
                    campaignContent
                )
            }

            override fun newArray(size: Int): Array<LocationUpdateResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // The configuration's own fields are written after the 1 flag only when it is
            // non-null, matching the branch in createFromParcel.
            val sdkConfig = sdkConfiguration
            if (sdkConfig == null) {
                writeInt(0)
            } else {
                writeInt(1)
                sdkConfig.writeToParcel(this, flags)
            }

            writeInt(nearbyGeofences.size)
            for (nearbyGeofence in nearbyGeofences) {
                nearbyGeofence.writeToParcel(this, flags)
            }

            val campaign = campaignContent
            if (campaign == null) {
                writeInt(0)
            } else {
                writeInt(1)
                campaign.writeToParcel(this, flags)
            }
        }
    }
}
