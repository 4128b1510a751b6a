/*
 * Describes a web page opened from a campaign view component, with the campaign, view and
 * component ids, the page url and a CurrentState, and makes it Parcelable. The four strings and
 * then the state are written in one fixed order, which createFromParcel must mirror exactly.
 */
package com.zennenix.sdk.core.clients.requests

import android.os.Parcel
import android.os.Parcelable

data class CampaignViewWebPageDisplayRequest(
        val campaignId: String,
        val viewId: String,
        val componentId: String,
        val url: String,
        val state: CurrentState) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(campaignId)
        out.writeString(viewId)
        out.writeString(componentId)
        out.writeString(url)
        state.writeToParcel(out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CampaignViewWebPageDisplayRequest> = Creator()
    }

    class Creator : Parcelable.Creator<CampaignViewWebPageDisplayRequest> {
        override fun createFromParcel(parcel: Parcel): CampaignViewWebPageDisplayRequest {
            // All four strings are asserted non-null with !!, so a parcel that holds a null string
            // in any of these slots makes this call throw.
            return CampaignViewWebPageDisplayRequest(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    CurrentState.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CampaignViewWebPageDisplayRequest?> {
            return arrayOfNulls(size)
        }
    }
}
