/*
 * Flattens a geofence response into a Parcel and rebuilds it, with writeToParcel and
 * CREATOR.createFromParcel mirroring each other step by step. Each nullable part is preceded by an
 * int flag, 1 when present and 0 when absent. The geofence list is preceded by its element count,
 * so the reader knows how much follows. Nested values delegate to their own writeToParcel and
 * CREATOR, so their layouts must stay in step too.
 */
package com.zennenix.sdk.core.clients.responses

import android.os.Parcel
import android.os.Parcelable

import com.zennenix.sdk.core.clients.responses.content.CampaignContent

data class GeofenceResponse(
    override val sdkConfiguration: SdkConfiguration?,
    override val nearbyGeofences: List<GeofenceEntry>,
    override val campaignContent: CampaignContent?
) : StandardResponse, Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GeofenceResponse> {
            override fun createFromParcel(parcel: Parcel): GeofenceResponse {
                // Any nonzero flag counts as present, though writeToParcel only writes 0 or 1.
                val configPresent = parcel.readInt() != 0
                val sdkConfiguration = if (configPresent) {
                    SdkConfiguration.CREATOR.createFromParcel(parcel)
                } else null

                // The count written by writeToParcel decides how many entries are read. A count of
                // 3 reads three GeofenceEntry records back to back, and 0 yields an empty list.
                val listSize = parcel.readInt()
                val geofenceList = ArrayList<GeofenceEntry>(listSize)
                for (i in 0 until listSize) {
                    val geofenceEntry = GeofenceEntry.CREATOR.createFromParcel(parcel)
                    geofenceList.add(geofenceEntry)
                }

                val campaignContentPresent = parcel.readInt() != 0
                val campaignContent = if (campaignContentPresent) {
                    CampaignContent.CREATOR.createFromParcel(parcel)
                } else null

                return GeofenceResponse(
                    sdkConfiguration,
                    geofenceList,
                    campaignContent
                )
            }

            override fun newArray(size: Int): Array<GeofenceResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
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
