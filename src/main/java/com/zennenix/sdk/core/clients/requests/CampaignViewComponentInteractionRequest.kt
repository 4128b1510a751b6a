/*
 * Records a command fired by one component inside a campaign view, with its name, parameter and
 * the current state, as a Parcelable. Six strings go first, with the command carried as its enum
 * constant name, followed by the CurrentState. The constructor reads them back in that exact
 * order.
 */
package com.zennenix.sdk.core.clients.requests

import android.os.Parcel
import android.os.Parcelable

import com.zennenix.sdk.core.clients.responses.content.ContentCommandName

data class CampaignViewComponentInteractionRequest (
    val campaignId: String,
    val viewId: String,
    val componentId: String,
    val commandId: String,
    val commandName: ContentCommandName,
    val commandParameter: String,
    val state: CurrentState
) : Parcelable {
    /**
     * Every string read uses !!, so all six strings are required. ContentCommandName.valueOf
     * throws if the stored name has no matching constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        ContentCommandName.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        CurrentState.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(campaignId)
        parcel.writeString(viewId)
        parcel.writeString(componentId)
        parcel.writeString(commandId)
        // Writing the name keeps the value independent of the order of constants in
        // ContentCommandName.
        parcel.writeString(commandName.name)
        parcel.writeString(commandParameter)
        // CurrentState writes itself into the same parcel, so the reader must pass the parcel to
        // CurrentState.CREATOR at this position.
        state.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CampaignViewComponentInteractionRequest> {
        override fun createFromParcel(parcel: Parcel): CampaignViewComponentInteractionRequest {
            return CampaignViewComponentInteractionRequest(parcel)
        }

        override fun newArray(size: Int): Array<CampaignViewComponentInteractionRequest?> {
            return arrayOfNulls(size)
        }
    }
}
