/*
 * Event carrying a user id and an asset id, with the same two-string parcel layout as the other
 * rental events. writeToParcel emits userId first and assetId second, and the private constructor
 * consumes them in that order.
 */
package com.zennenix.sdk.core.models.events

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@ZennenixEventName(eventName = "ZennenixRentalStartedEvent")
@Keep
data class ZennenixRentalStartedEvent(val userId: String, val assetId: String) : ZennenixEvent, Parcelable {

    /**
     * The reads must stay in write order. The !! makes a null string throw NullPointerException
     * rather than build a partly empty event.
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

    class Creator : Parcelable.Creator<ZennenixRentalStartedEvent> {
        override fun createFromParcel(parcel: Parcel): ZennenixRentalStartedEvent {
            return ZennenixRentalStartedEvent(parcel)
        }

        override fun newArray(size: Int): Array<ZennenixRentalStartedEvent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZennenixRentalStartedEvent> = Creator()

    }
}
