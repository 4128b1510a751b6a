/*
 * Parcel form of an interaction id plus an ordered list of ContentCommand objects. The list is
 * written as its size followed by each command, and createFromParcel rebuilds it in the same
 * order.
 */
package com.zennenix.sdk.core.clients.responses.content

import android.os.Parcel
import android.os.Parcelable

data class ContentInteraction(
    val id: String,
    val commandSequence: List<ContentCommand>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ContentInteraction> {
        override fun createFromParcel(parcel: Parcel): ContentInteraction {
            val id = parcel.readString()!!
            // The stored size decides how many commands are read. With three commands the loop
            // runs three times, and the list keeps their written order.
            val commandCount = parcel.readInt()
            val commandSequence = ArrayList<ContentCommand>(commandCount).let { list ->
                repeat(commandCount) {
                    list.add(ContentCommand.CREATOR.createFromParcel(parcel))
                }
                list
            }
            return ContentInteraction(id, commandSequence)
        }

        override fun newArray(size: Int): Array<ContentInteraction?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        commandSequence.let {
            parcel.writeInt(it.size)
            it.forEach { contentCommand -> contentCommand.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
