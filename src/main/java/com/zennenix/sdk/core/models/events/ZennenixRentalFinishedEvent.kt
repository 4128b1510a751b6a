/*
 * Parcelable event that names a user and an asset under the event name given in its annotation.
 * The fields are flattened as userId then assetId and restored by the private constructor in the
 * same sequence.
 */
package com.zennenix.sdk.core.models.events

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@ZennenixEventName(eventName = "ZennenixRentalFinishedEvent")
@Keep
data class ZennenixRentalFinishedEvent(val userId: String, val assetId: String) : ZennenixEvent, Parcelable {

    /**
     * Both values are non-null Strings, so a parcel holding a null string fails here at !! instead
     * of producing an event with a missing id.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(assetId)
    }

    class Creator : Parcelable.Creator<ZennenixRentalFinishedEvent> {
        override fun createFromParcel(parcel: Parcel): ZennenixRentalFinishedEvent {
            return ZennenixRentalFinishedEvent(parcel)
        }

        override fun newArray(size: Int): Array<ZennenixRentalFinishedEvent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZennenixRentalFinishedEvent> = Creator()

    }
}
