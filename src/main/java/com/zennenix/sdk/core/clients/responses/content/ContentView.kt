/*
 * Carries a content view's id, optional interaction handling and ordered list of remote components
 * across Android Parcels. writeToParcel and createFromParcel must stay in step: id, then a 0/1
 * presence flag and the handling, then the component count followed by each component.
 */
package com.zennenix.sdk.core.clients.responses.content

import android.os.Parcel
import android.os.Parcelable

data class ContentView(
    val id: String,
    val handling: ContentInteraction?,
    val components: List<ContentViewRemoteComponent>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // A 0 flag marks absent handling, and the reader checks it before reading any handling
        // fields, so the flag must come first.
        if (handling == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            handling.writeToParcel(dest, flags)
        }
        // The count tells the reader how many components to rebuild; an empty list writes 0 and
        // reads back empty.
        dest.writeInt(components.size)
        components.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<ContentView> {
        override fun createFromParcel(parcel: Parcel): ContentView {
            val id = parcel.readString()!!
            val handling = if (parcel.readInt() == 0) {
                null
            } else {
                ContentInteraction.CREATOR.createFromParcel(parcel)
            }

            val componentsSize = parcel.readInt()
            val components = List(componentsSize) {
                ContentViewRemoteComponent.createFromParcel(parcel)
            }

            return ContentView(id, handling, components)
        }

        override fun newArray(size: Int): Array<ContentView?> {
            return arrayOfNulls(size)
        }
    }
}
