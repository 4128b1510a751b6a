/*
 * Carries a campaign id, a view id and a CurrentState through an Android Parcel, for example
 * inside an Intent or a Binder call. writeToParcel and Creator.createFromParcel must agree on
 * field order: the two strings come first, then the state's own fields.
 */
package com.zennenix.sdk.core.clients.requests

import android.os.Parcel
import android.os.Parcelable

data class CampaignViewDisplayRequest(
        val campaignId: String,
        val viewId: String,
        val state: CurrentState) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(campaignId)
        out.writeString(viewId)
        state.writeToParcel(out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CampaignViewDisplayRequest> = Creator()
    }

    class Creator : Parcelable.Creator<CampaignViewDisplayRequest> {
        override fun createFromParcel(parcel: Parcel): CampaignViewDisplayRequest {
            // Reads the fields in write order; the !! throws NullPointerException if a malformed
            // parcel yields a null string.
            return CampaignViewDisplayRequest(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    CurrentState.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CampaignViewDisplayRequest?> {
            return arrayOfNulls(size)
        }
    }
}
