/*
 * Carries a token, a required configuration, an optional second configuration, nearby geofences
 * and optional campaign content, and moves them through an Android Parcel. writeToParcel lays the
 * fields out in a fixed order, and the CREATOR's createFromParcel reads them back in that same
 * order, so the two methods must change together. Each nullable field gets an int flag ahead of
 * it, and the geofence list gets its size ahead of its entries.
 */
package com.zennenix.sdk.core.clients.responses

import android.os.Parcel
import android.os.Parcelable
import com.zennenix.sdk.core.clients.responses.content.CampaignContent

data class StartResponse(
    val token: String,
    val payload: SdkConfiguration,
    override var sdkConfiguration: SdkConfiguration?,
    override val nearbyGeofences: List<GeofenceEntry>,
    override val campaignContent: CampaignContent?
) : Parcelable, StandardResponse {
    companion object CREATOR : Parcelable.Creator<StartResponse> {
        override fun createFromParcel(parcel: Parcel): StartResponse {
            // readString()!! throws if the parcel holds null at this position.
            val token = parcel.readString()!!
            // payload has no presence flag, because it is non-null and always written directly
            // after the token.
            val payload = SdkConfiguration.CREATOR.createFromParcel(parcel)
            val sdkConfiguration =
                if (parcel.readInt() == 0) null else SdkConfiguration.CREATOR.createFromParcel(
                    parcel
                )
            // The count written by writeToParcel decides how many entries are read. With two
            // geofences the parcel holds 2 followed by two entries, and a count of 0 yields an
            // empty list without reading anything more.
            val geofenceCount = parcel.readInt()
            val nearbyGeofences = ArrayList<GeofenceEntry>(geofenceCount).let { list ->
                repeat(geofenceCount) {
                    list.add(GeofenceEntry.CREATOR.createFromParcel(parcel))
                }
                list
            }
            val campaignContent =
                if (parcel.readInt() == 0) null else CampaignContent.CREATOR.createFromParcel(parcel)

            return StartResponse(
                token = token,
                payload = payload,
                sdkConfiguration = sdkConfiguration,
                nearbyGeofences = nearbyGeofences,
                campaignContent = campaignContent
            )
        }

        override fun newArray(size: Int): Array<StartResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        payload.writeToParcel(parcel, flags)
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
