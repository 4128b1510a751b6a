/*
 * Carries the reply to a beacon interaction (an optional SDK configuration, nearby geofences and
 * optional campaign content) through an Android Parcel. Fields are written and read in one fixed
 * sequence: a presence int and the configuration, the geofence count and entries, then a presence
 * int and the content. writeToParcel and Creator.createFromParcel must keep that sequence
 * identical, because the parcel carries no field names.
 */
package com.zennenix.sdk.core.clients.responses

import android.os.Parcel
import android.os.Parcelable
import com.zennenix.sdk.core.clients.responses.content.CampaignContent

internal data class BeaconInteractionResponse(
    override val sdkConfiguration: SdkConfiguration?,
    override val nearbyGeofences: List<GeofenceEntry>,
    override val campaignContent: CampaignContent?): Parcelable, StandardResponse {

    class Creator: Parcelable.Creator<BeaconInteractionResponse> {
        override fun createFromParcel(parcel: Parcel): BeaconInteractionResponse {
            // A non-zero marker means a serialized SdkConfiguration follows; 0 means the field is
            // null and nothing is read.
            val sdkConfiguration = when (parcel.readInt() != 0) {
                false -> null
                else -> SdkConfiguration.CREATOR.createFromParcel(parcel)
            }

            // The count written by writeToParcel sets how many GeofenceEntry reads follow; 3 means
            // three entries are read.
            val numberOfNearbyGeofences = parcel.readInt()
            val nearbyGeofences = ArrayList<GeofenceEntry>(numberOfNearbyGeofences)
            for (i: Int in 0 until numberOfNearbyGeofences) {
                nearbyGeofences.add(GeofenceEntry.CREATOR.createFromParcel(parcel))
            }

            val campaignContent = when (parcel.readInt() != 0) {
                false -> null
                else -> CampaignContent.CREATOR.createFromParcel(parcel)
            }

            return BeaconInteractionResponse(
                sdkConfiguration, nearbyGeofences, campaignContent
            )
        }

        override fun newArray(size: Int): Array<BeaconInteractionResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        when (val configuration = sdkConfiguration) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                configuration.writeToParcel(out, flags)
            }
        }

        out.writeInt(nearbyGeofences.size)
        nearbyGeofences.forEach {
            it.writeToParcel(out, flags)
        }

        // Content is written last, so its marker is the final int that createFromParcel reads.
        when (val content = campaignContent) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                content.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BeaconInteractionResponse> = Creator()
    }
}
