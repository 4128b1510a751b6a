/*
 * Holds a mobile network carrier's name and its network and country codes as a Parcelable value.
 * The three strings are written in declaration order and read back in the same order.
 */
package com.zennenix.sdk.core.clients.requests

import android.os.Parcel
import android.os.Parcelable

data class Carrier(
        val name: String,
        val networkCode: String,
        val countryCode: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(networkCode)
        out.writeString(countryCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Carrier> = Creator()
    }

    class Creator : Parcelable.Creator<Carrier> {
        override fun createFromParcel(parcel: Parcel): Carrier {
            return Carrier(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Carrier?> {
            return arrayOfNulls(size)
        }
    }

}
