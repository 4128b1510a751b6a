/*
 * Parcels a location update as its type string followed by the nested current state, and reads
 * them back in that order.
 */
package com.zennenix.sdk.core.clients.requests

import android.os.Parcel
import android.os.Parcelable

data class LocationUpdateRequest(
    val type: String,
    val state: CurrentState
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.type)
        this.state.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<LocationUpdateRequest> {
        override fun createFromParcel(parcel: Parcel): LocationUpdateRequest {
            return LocationUpdateRequest(
                type = parcel.readString()!!,
                state = CurrentState.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<LocationUpdateRequest?> {
            return arrayOfNulls(size)
        }
    }

}
