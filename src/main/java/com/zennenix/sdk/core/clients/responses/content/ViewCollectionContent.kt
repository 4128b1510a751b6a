/*
 * Serializes a view collection into a Parcel as the id, the view count, each view in list order,
 * the background layer, then the fullscreen flag as 1 or 0. Reading follows the same sequence, so
 * any change to one method must be mirrored in the other.
 */
package com.zennenix.sdk.core.clients.responses.content

import android.os.Parcel
import android.os.Parcelable

data class ViewCollectionContent(
    override val id: String,
    val views: List<ContentView>,
    val backgroundLayer: ViewCollectionBackgroundLayer,
    val isFullscreen: Boolean
) : Parcelable, IAmAContent {
    companion object CREATOR : Parcelable.Creator<ViewCollectionContent> {
        override fun createFromParcel(parcel: Parcel): ViewCollectionContent {
            val id = parcel.readString()!!
            // The count sizes the list. Zero yields an empty list, and three means exactly three
            // ContentView reads before the background layer starts.
            val viewsSize = parcel.readInt()
            val views = ArrayList<ContentView>(viewsSize)
            for (i in 0 until viewsSize) {
                views.add(ContentView.createFromParcel(parcel))
            }
            return ViewCollectionContent(
                id,
                views,
                ViewCollectionBackgroundLayer.createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ViewCollectionContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(views.size)
        views.forEach { view -> view.writeToParcel(out, flags) }
        backgroundLayer.writeToParcel(out, flags)
        out.writeInt(if (isFullscreen) 1 else 0)
    }
}
