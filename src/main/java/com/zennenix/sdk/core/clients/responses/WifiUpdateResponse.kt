/*
 * Parcel form of a response holding an optional configuration, nearby geofences and optional
 * campaign content, using the same layout as StartResponse without its token and payload.
 * createFromParcel must read in the exact order writeToParcel writes: the configuration flag and
 * body, then the geofence count and entries, then the content flag and body.
 */
package com.zennenix.sdk.core.clients.responses

import android.os.Parcel
import android.os.Parcelable
import com.zennenix.sdk.core.clients.responses.content.CampaignContent

data class WifiUpdateResponse(
    override val sdkConfiguration: SdkConfiguration?,
    override val nearbyGeofences: List<GeofenceEntry>,
    override val campaignContent: CampaignContent?
) : Parcelable, StandardResponse {
    companion object CREATOR : Parcelable.Creator<WifiUpdateResponse> {
        override fun createFromParcel(parcel: Parcel): WifiUpdateResponse {
            val sdkConfiguration =
                if (parcel.readInt() == 0) null else SdkConfiguration.CREATOR.createFromParcel(
                    parcel
                )
            val geofenceCount = parcel.readInt()
            val nearbyGeofences = ArrayList<GeofenceEntry>(geofenceCount).let { list ->
                repeat(geofenceCount) {
                    list.add(GeofenceEntry.CREATOR.createFromParcel(parcel))
                }
                list
            }
            val campaignContent =
                if (parcel.readInt() == 0) null else CampaignContent.CREATOR.createFromParcel(parcel)

            return WifiUpdateResponse(
                sdkConfiguration = sdkConfiguration,
                nearbyGeofences = nearbyGeofences,
                campaignContent = campaignContent
            )
        }

        override fun newArray(size: Int): Array<WifiUpdateResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 marks an absent configuration, and nothing else is written for it. A 1 means a full
        // SdkConfiguration follows, which createFromParcel reads only when it sees that non-zero
        // flag.
        sdkConfiguration.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        nearbyGeofences.let {
            parcel.writeInt(it.size)
            it.forEach { geofenceEntry ->
                geofenceEntry.writeToParcel(parcel, flags)
            }
        }
        // The content goes last, so any field added after it must also be read after the content
        // in createFromParcel.
        campaignContent.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
