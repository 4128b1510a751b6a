/*
 * Carries the reply to an activity transition (an optional SDK configuration, nearby geofences and
 * optional campaign content) through an Android Parcel. writeToParcel writes the fields in a fixed
 * order and Creator.createFromParcel reads them in that same order, so changing one side without
 * the other shifts every later read. Each nullable field is preceded by a 1/0 presence marker, and
 * the geofence list by its size.
 */
package com.zennenix.sdk.core.clients.responses

import android.os.Parcel
import android.os.Parcelable
import com.zennenix.sdk.core.clients.responses.content.CampaignContent

internal data class ActivityTransitionResponse(
    override val sdkConfiguration: SdkConfiguration?,
    override val nearbyGeofences: List<GeofenceEntry>,
    override val campaignContent: CampaignContent?): Parcelable, StandardResponse {

    class Creator: Parcelable.Creator<ActivityTransitionResponse> {
        override fun createFromParcel(parcel: Parcel): ActivityTransitionResponse {
            // A 0 marker means no configuration data follows, so nothing more is read for this
            // field.
            val sdkConfiguration = when (parcel.readInt() != 0) {
                false -> null
                else -> SdkConfiguration.CREATOR.createFromParcel(parcel)
            }

            // For example, a size of 2 reads two GeofenceEntry records before the campaign marker;
            // a size of 0 leaves the list empty.
            val numberOfNearbyGeofences = parcel.readInt()
            val nearbyGeofences = ArrayList<GeofenceEntry>(numberOfNearbyGeofences)
            for (i: Int in 0 until numberOfNearbyGeofences) {
                nearbyGeofences.add(GeofenceEntry.CREATOR.createFromParcel(parcel))
            }

            val campaignContent = when (parcel.readInt() != 0) {
                false -> null
                else -> CampaignContent.CREATOR.createFromParcel(parcel)
            }

            return ActivityTransitionResponse(
                sdkConfiguration, nearbyGeofences, campaignContent
            )
        }

        override fun newArray(size: Int): Array<ActivityTransitionResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Binding the property to a local val lets the compiler smart-cast it to non-null in the
        // else branch.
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
        val CREATOR: Parcelable.Creator<ActivityTransitionResponse> = Creator()
    }
}
