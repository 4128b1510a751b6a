/*
 * Sends a battery level and charging state through an Android Parcel. The level is written as a
 * double and the state by enum name, and both are read back in that order.
 */
package com.zennenix.sdk.core.clients.requests

import android.os.Parcel
import android.os.Parcelable

data class Battery(val level: Double, val state: BatteryState) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeDouble(level)
            writeString(state.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<Battery> {
        override fun createFromParcel(parcel: Parcel) = Battery(
            level = parcel.readDouble(),
            state = BatteryState.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<Battery?> = arrayOfNulls(size)
    }
}
