/*
 * Carries the reply to event tracking (an optional SDK configuration, nearby geofences and
 * optional campaign content) through an Android Parcel. Creator.createFromParcel reads back
 * exactly what writeToParcel writes: a 1/0 flag before each nullable field and a size before the
 * geofence list. Because reads depend only on position, any added or reordered field must change
 * both methods in the same way.
 */
package com.zennenix.sdk.core.clients.responses

import android.os.Parcel
import android.os.Parcelable
import com.zennenix.sdk.core.clients.responses.content.CampaignContent

internal data class EventTrackingResponse(
    override val sdkConfiguration: SdkConfiguration?,
    override val nearbyGeofences: List<GeofenceEntry>,
    override val campaignContent: CampaignContent?): Parcelable, StandardResponse {

    class Creator: Parcelable.Creator<EventTrackingResponse> {
        override fun createFromParcel(parcel: Parcel): EventTrackingResponse {
            val sdkConfiguration = when (parcel.readInt() != 0) {
                false -> null
                else -> SdkConfiguration.CREATOR.createFromParcel(parcel)
            }

            // The size comes right after the configuration block; with 0 the loop does not run and
            // the list is empty.
            val numberOfNearbyGeofences = parcel.readInt()
            val nearbyGeofences = ArrayList<GeofenceEntry>(numberOfNearbyGeofences)
            for (i: Int in 0 until numberOfNearbyGeofences) {
                nearbyGeofences.add(GeofenceEntry.CREATOR.createFromParcel(parcel))
            }

            // A flag of 0 yields null content without reading further, mirroring the 0 written for
            // a null campaignContent.
            val campaignContent = when (parcel.readInt() != 0) {
                false -> null
                else -> CampaignContent.CREATOR.createFromParcel(parcel)
            }

            return EventTrackingResponse(
                sdkConfiguration, nearbyGeofences, campaignContent
            )
        }

        override fun newArray(size: Int): Array<EventTrackingResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null configuration is written as a single 0, so the reader skips straight to the
        // geofence count.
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
        val CREATOR: Parcelable.Creator<EventTrackingResponse> = Creator()
    }
}
