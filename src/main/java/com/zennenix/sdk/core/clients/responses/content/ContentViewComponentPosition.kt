/*
 * Holds a component's left and top offset, its order and its layout unit. writeToParcel flattens
 * them in the fixed order left, top, order, unit name, and createFromParcel reads them back by
 * position.
 */
package com.zennenix.sdk.core.clients.responses.content

import android.os.Parcel
import android.os.Parcelable

data class ContentViewComponentPosition(
    val left: Double,
    val top: Double,
    val order: Int,
    val unit: ContentViewComponentLayoutUnit,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(left)
        dest.writeDouble(top)
        dest.writeInt(order)
        // The unit is stored by enum name, so valueOf on read throws IllegalArgumentException if
        // the name matches no constant.
        dest.writeString(unit.name)
    }

    companion object CREATOR : Parcelable.Creator<ContentViewComponentPosition> {
        override fun createFromParcel(parcel: Parcel): ContentViewComponentPosition {
            // Arguments are evaluated in order, so the two readDouble calls yield left then top.
            return ContentViewComponentPosition(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                ContentViewComponentLayoutUnit.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ContentViewComponentPosition?> {
            return arrayOfNulls(size)
        }
    }
}
