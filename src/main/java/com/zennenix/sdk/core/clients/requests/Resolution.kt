/*
 * Parcels a width and height as two ints, width first, and reads them back in the same order. No
 * ranges are checked, so zero or negative sizes pass through unchanged.
 */
package com.zennenix.sdk.core.clients.requests

import android.os.Parcel
import android.os.Parcelable

data class Resolution(val width: Int, val height: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.width)
        parcel.writeInt(this.height)
    }

    companion object CREATOR : Parcelable.Creator<Resolution> {
        override fun createFromParcel(parcel: Parcel): Resolution {
            return Resolution(
                width = parcel.readInt(),
                height = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Resolution?> {
            return arrayOfNulls(size)
        }
    }
}
