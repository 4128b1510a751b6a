/*
 * Carries a Wi-Fi update (nearby access points, an enabled flag and the current state) through an
 * Android Parcel. writeToParcel writes a count, each Wifi, the flag as an int, then the
 * CurrentState, and Creator.createFromParcel must read them back in exactly that order.
 */
package com.zennenix.sdk.core.clients.requests

import android.os.Parcel
import android.os.Parcelable

data class WifiUpdateRequest(
    val accessPoints: List<Wifi>,
    val isEnabled: Boolean,
    val state: CurrentState): Parcelable {

    class Creator: Parcelable.Creator<WifiUpdateRequest> {
        override fun createFromParcel(parcel: Parcel): WifiUpdateRequest {
            // The count tells how many Wifi records follow; with 0 the loop is skipped and the
            // list is empty.
            val numberOfNearbyAccessPoints = parcel.readInt()
            val accessPoints = ArrayList<Wifi>(numberOfNearbyAccessPoints)
            for (i in 0 until numberOfNearbyAccessPoints) {
                accessPoints.add(Wifi.CREATOR.createFromParcel(parcel))
            }

            // Any non-zero int reads as true, matching the 1/0 written in writeToParcel.
            val isEnabled = parcel.readInt() != 0
            val state = CurrentState.CREATOR.createFromParcel(parcel)

            return WifiUpdateRequest(
                accessPoints, isEnabled, state
            )
        }

        override fun newArray(size: Int): Array<WifiUpdateRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(accessPoints.size)
        accessPoints.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(if (isEnabled) 1 else 0)
        this.state.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WifiUpdateRequest> = Creator()
    }
}
