/*
 * Reports a campaign's content moving into a new lifecycle state, with the current state, as a
 * Parcelable. Fields are written and read in one fixed order, and the enum travels by its name.
 */
package com.zennenix.sdk.core.clients.requests

import android.os.Parcel
import android.os.Parcelable

data class CampaignLifecycleTransitionRequest (
    val campaignId: String,
    val contentId: String,
    val lifecycleState: CampaignLifecycleState,
    val state: CurrentState
) : Parcelable {
    /**
     * The !! reads require non-null strings, so a null id or state name in the parcel throws.
     * valueOf also throws for a name with no matching constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        CampaignLifecycleState.valueOf(parcel.readString()!!),
        CurrentState.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(campaignId)
        parcel.writeString(contentId)
        parcel.writeString(lifecycleState.name)
        // The nested state is appended inline after the three strings.
        state.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CampaignLifecycleTransitionRequest> {
        override fun createFromParcel(parcel: Parcel): CampaignLifecycleTransitionRequest {
            return CampaignLifecycleTransitionRequest(parcel)
        }

        override fun newArray(size: Int): Array<CampaignLifecycleTransitionRequest?> {
            return arrayOfNulls(size)
        }
    }
}
