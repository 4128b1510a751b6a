/*
 * Parcel form of one campaign item, made of an id, optional interaction handling, a content type
 * and notification content. The two methods of the class write and read these back in that order.
 */
package com.zennenix.sdk.core.clients.responses.content

import android.os.Parcel
import android.os.Parcelable

data class CampaignContent(
    val id: String,
    val handling: ContentInteraction?,
    val contentType: ContentType,
    val content: NotificationContent
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CampaignContent> {
        override fun createFromParcel(parcel: Parcel): CampaignContent {
            val id = parcel.readString()!!
            val handling =
                parcel.let {
                    if (it.readInt() == 0) null else ContentInteraction.CREATOR.createFromParcel(
                        it
                    )
                }
            // The enum travels by its name, so valueOf throws IllegalArgumentException if the name
            // matches no ContentType constant, and readString()!! throws if null was stored.
            val contentType = ContentType.valueOf(parcel.readString()!!)
            val content = NotificationContent.CREATOR.createFromParcel(parcel)
            return CampaignContent(
                id = id,
                handling = handling,
                contentType = contentType,
                content = content
            )
        }

        override fun newArray(size: Int): Array<CampaignContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Flag 0 writes nothing further. Flag 1 is followed by the ContentInteraction body, which
        // holds its own command count and commands.
        handling.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(contentType.name)
        content.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
