/*
 * Event holding a user id and an asset id that can travel through an Android Parcel. writeToParcel
 * writes userId then assetId, and the private constructor reads them back in exactly that order.
 */
package com.zennenix.sdk.core.models.events

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@ZennenixEventName(eventName = "ZennenixRentalCreatedEvent")
@Keep
data class ZennenixRentalCreatedEvent(val userId: String, val assetId: String) : ZennenixEvent, Parcelable {

    /**
     * Both properties are positional Strings, so swapping the reads would silently exchange userId
     * and assetId. A null string throws at the !! check.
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

    class Creator : Parcelable.Creator<ZennenixRentalCreatedEvent> {
        override fun createFromParcel(parcel: Parcel): ZennenixRentalCreatedEvent {
            return ZennenixRentalCreatedEvent(parcel)
        }

        override fun newArray(size: Int): Array<ZennenixRentalCreatedEvent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZennenixRentalCreatedEvent> = Creator()

    }
}
