/*
 * Parcels a Wi-Fi network entry as its name, MAC address and signal strength, and reads them back
 * in that order.
 */
package com.zennenix.sdk.core.clients.requests

import android.os.Parcel
import android.os.Parcelable

data class Wifi(
    val name: String,
    val macAddress: String,
    val signalStrength: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
        parcel.writeString(this.macAddress)
        parcel.writeInt(this.signalStrength)
    }

    companion object CREATOR : Parcelable.Creator<Wifi> {
        override fun createFromParcel(parcel: Parcel): Wifi {
            return Wifi(
                name = parcel.readString()!!,
                macAddress = parcel.readString()!!,
                signalStrength = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Wifi?> {
            return arrayOfNulls(size)
        }
    }
}
