/*
 * Describes one remote component of a content view: id, component type, source string, delay,
 * size, position and optional interaction handling. writeToParcel writes these fields in sequence
 * and hands size and position to their own writers. createFromParcel reads them back in that same
 * order, and ContentView calls both once per list entry.
 */
package com.zennenix.sdk.core.clients.responses.content

import android.os.Parcel
import android.os.Parcelable

data class ContentViewRemoteComponent(
    val id: String,
    val type: ContentViewRemoteComponentType,
    val source: String,
    val delayInSeconds: Double,
    val size: ContentViewComponentSize,
    val position: ContentViewComponentPosition,
    val handling: ContentInteraction?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Type is stored by enum name and restored with valueOf, which throws if the name matches
        // no constant.
        dest.writeString(type.name)
        dest.writeString(source)
        dest.writeDouble(delayInSeconds)
        size.writeToParcel(dest, flags)
        position.writeToParcel(dest, flags)

        // Handling is written last as a 0/1 flag, followed by its own fields only when the flag is
        // 1, mirroring the check at read time.
        if (handling == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            handling.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ContentViewRemoteComponent> {
        override fun createFromParcel(parcel: Parcel): ContentViewRemoteComponent {
            return ContentViewRemoteComponent(
                parcel.readString()!!,
                ContentViewRemoteComponentType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readDouble(),
                ContentViewComponentSize.createFromParcel(parcel),
                ContentViewComponentPosition.createFromParcel(parcel),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ContentInteraction.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<ContentViewRemoteComponent?> {
            return arrayOfNulls(size)
        }
    }
}
