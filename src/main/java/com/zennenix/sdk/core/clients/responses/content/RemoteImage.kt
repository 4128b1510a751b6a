/*
 * Packs an image's format and source into a Parcel as two strings, with the format stored by its
 * enum name, and rebuilds the image in the same order.
 */
package com.zennenix.sdk.core.clients.responses.content

import android.os.Parcel
import android.os.Parcelable

data class RemoteImage(
    val format: RemoteImageFormat,
    val source: String
): Parcelable {
    companion object CREATOR : Parcelable.Creator<RemoteImage> {
        override fun createFromParcel(parcel: Parcel): RemoteImage {
            return RemoteImage(
                RemoteImageFormat.valueOf(parcel.readString()!!),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RemoteImage?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(format.name)
        out.writeString(source)
    }
}
