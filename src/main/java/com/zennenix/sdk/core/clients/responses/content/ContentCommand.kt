/*
 * Parcel form of a single command, stored as four strings in a fixed order, two of them enum
 * names. createFromParcel reads them back in that same order through named arguments.
 */
package com.zennenix.sdk.core.clients.responses.content

import android.os.Parcel
import android.os.Parcelable

data class ContentCommand(
    val id: String,
    val name: ContentCommandName,
    val parameter: String,
    val timing: ContentCommandTiming
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ContentCommand> {
        override fun createFromParcel(parcel: Parcel): ContentCommand {
            // The arguments are evaluated in the order written, so each readString consumes the
            // next stored field. Swapping two of these lines would shift every value read.
            return ContentCommand(
                id = parcel.readString()!!,
                name = ContentCommandName.valueOf(parcel.readString()!!),
                parameter = parcel.readString()!!,
                timing = ContentCommandTiming.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ContentCommand?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name.name)
        parcel.writeString(parameter)
        parcel.writeString(timing.name)
    }

    override fun describeContents(): Int {
        return 0
    }
}
