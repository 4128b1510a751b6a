/*
 * Packages feedback on a campaign view, made of an integer rating, an optional reason and a
 * CurrentState, for transport in an Android Parcel. writeToParcel writes the fields in declaration
 * order, and Creator.createFromParcel reads them back in that same order, ending with the nested
 * state.
 */
package com.zennenix.sdk.core.clients.requests

import android.os.Parcel
import android.os.Parcelable

data class CampaignViewFeedbackRequest(
        val campaignId: String,
        val viewId: String,
        val rating: Int,
        val reason: String?,
        val state: CurrentState) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(campaignId)
        out.writeString(viewId)
        out.writeInt(rating)
        // writeString accepts null, so a missing reason survives the round trip as null; for that
        // reason the reader below skips !! for this field only.
        out.writeString(reason)
        state.writeToParcel(out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CampaignViewFeedbackRequest> = Creator()
    }

    class Creator : Parcelable.Creator<CampaignViewFeedbackRequest> {
        override fun createFromParcel(parcel: Parcel): CampaignViewFeedbackRequest {
            return CampaignViewFeedbackRequest(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString(),
                    CurrentState.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CampaignViewFeedbackRequest?> {
            return arrayOfNulls(size)
        }
    }
}
