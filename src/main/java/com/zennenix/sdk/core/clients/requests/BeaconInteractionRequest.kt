/*
 * Bundles the beacons now in range and those gone out of range with a CurrentState snapshot, as
 * one Parcelable. Each list is written as a count followed by each Beacon's own parcel form. The
 * state goes last, so the constructor reads in that same order.
 */
package com.zennenix.sdk.core.clients.requests

import android.os.Parcel
import android.os.Parcelable

data class BeaconInteractionRequest (
    val beaconsInRange: List<Beacon>,
    val beaconsOutOfRange: List<Beacon>,
    val state: CurrentState
) : Parcelable {
    /**
     * Each list is rebuilt by reading its count and then calling Beacon.createFromParcel that many
     * times. A count of 0 yields an empty list.
     */
    constructor(parcel: Parcel) : this(
        ArrayList<Beacon>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                this.add(Beacon.createFromParcel(parcel))
            }
        },
        ArrayList<Beacon>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                this.add(Beacon.createFromParcel(parcel))
            }
        },
        CurrentState.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes before the elements so the reader knows where the in-range beacons end
        // and the out-of-range beacons begin.
        parcel.writeInt(beaconsInRange.size)
        beaconsInRange.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(beaconsOutOfRange.size)
        beaconsOutOfRange.forEach { it.writeToParcel(parcel, flags) }
        // The state is written last and read last through CurrentState.CREATOR.
        state.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BeaconInteractionRequest> {
        override fun createFromParcel(parcel: Parcel): BeaconInteractionRequest {
            return BeaconInteractionRequest(parcel)
        }

        override fun newArray(size: Int): Array<BeaconInteractionRequest?> {
            return arrayOfNulls(size)
        }
    }
}
