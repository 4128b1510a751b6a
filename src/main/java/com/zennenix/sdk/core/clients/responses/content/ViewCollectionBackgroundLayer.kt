/*
 * Writes a background layer's colour string and opacity double to a Parcel and reads them back in
 * that order. ViewCollectionContent embeds this data directly inside its own parcel data.
 */
package com.zennenix.sdk.core.clients.responses.content

import android.os.Parcel
import android.os.Parcelable

data class ViewCollectionBackgroundLayer(
    val color: String,
    val opacityPercentage: Double
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ViewCollectionBackgroundLayer> {
        override fun createFromParcel(parcel: Parcel): ViewCollectionBackgroundLayer {
            return ViewCollectionBackgroundLayer(
                parcel.readString()!!,
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<ViewCollectionBackgroundLayer?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(color)
        out.writeDouble(opacityPercentage)
    }
}
