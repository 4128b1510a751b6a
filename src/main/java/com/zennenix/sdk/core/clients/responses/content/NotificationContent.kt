/*
 * Carries a notification's data across Android Parcels field by field, in a fixed order that
 * createFromParcel must read back exactly as writeToParcel writes it. The nested image,
 * interaction and view-collection objects are written inline through their own writeToParcel and
 * read through their own creators.
 */
package com.zennenix.sdk.core.clients.responses.content

import android.os.Parcel
import android.os.Parcelable

data class NotificationContent(
    override val id: String,
    val displayWhenInForeground: Boolean,
    val delayInSeconds: Double,
    val title: String?,
    val text: String,
    val image: RemoteImage?,
    val groupingKey: String?,
    val soundResourceKey: String?,
    val handling: ContentInteraction?,
    val uiContentType: ContentType?,
    val uiContent: ViewCollectionContent?,
) : Parcelable, IAmAContent {
    companion object CREATOR : Parcelable.Creator<NotificationContent> {
        override fun createFromParcel(parcel: Parcel): NotificationContent {
            // Arguments are read in the constructor's parameter order; the `!!` reads make a null
            // id or text fail with NullPointerException.
            return NotificationContent(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else RemoteImage.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ContentInteraction.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ContentType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else ViewCollectionContent.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<NotificationContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Each nullable object is preceded by an int flag: 1 followed by its data, or 0 alone, so the
     * reader knows whether to parse it. Nullable strings need no flag because writeString stores
     * null itself.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(if (displayWhenInForeground) 1 else 0)
        out.writeDouble(delayInSeconds)
        out.writeString(title)
        out.writeString(text)
        image?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        out.writeString(groupingKey)
        out.writeString(soundResourceKey)
        handling?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        uiContentType?.let {
            out.writeInt(1)
            // The enum is stored by name, so createFromParcel's valueOf throws if the name matches
            // no ContentType constant.
            out.writeString(it.name)
        } ?: out.writeInt(0)
        uiContent?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
    }
}
