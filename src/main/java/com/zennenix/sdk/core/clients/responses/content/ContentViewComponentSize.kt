/*
 * Holds a component's width, height and layout unit, written to a Parcel as two doubles then the
 * unit's enum name and read back in that same order.
 */
package com.zennenix.sdk.core.clients.responses.content

import android.os.Parcel
import android.os.Parcelable

data class ContentViewComponentSize(
    val width: Double,
    val height: Double,
    val unit: ContentViewComponentLayoutUnit,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(width)
        dest.writeDouble(height)
        dest.writeString(unit.name)
    }

    companion object CREATOR : Parcelable.Creator<ContentViewComponentSize> {
        override fun createFromParcel(parcel: Parcel): ContentViewComponentSize {
            // The first readDouble is width and the second is height; swapping the writes without
            // swapping here would silently transpose them.
            return ContentViewComponentSize(
                parcel.readDouble(),
                parcel.readDouble(),
                ContentViewComponentLayoutUnit.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ContentViewComponentSize?> {
            return arrayOfNulls(size)
        }
    }
}
