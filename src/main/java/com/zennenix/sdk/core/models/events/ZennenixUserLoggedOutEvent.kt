/*
 * Event recording a user id for a logout, parcelled as one string. writeToParcel writes that
 * string, and the private constructor reads it back when CREATOR rebuilds the event on the
 * receiving side.
 */
package com.zennenix.sdk.core.models.events

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@ZennenixEventName(eventName = "ZennenixUserLoggedOutEvent")
@Keep
data class ZennenixUserLoggedOutEvent(val userId: String) : ZennenixEvent,
    Parcelable {

        /**
         * The single readString must pair with the single writeString. A null entry in the parcel
         * makes !! throw NullPointerException.
         */
        private constructor(parcel: Parcel) : this(
                parcel.readString()!!,
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(userId)
        }

        class Creator : Parcelable.Creator<ZennenixUserLoggedOutEvent> {
            override fun createFromParcel(parcel: Parcel): ZennenixUserLoggedOutEvent {
                return ZennenixUserLoggedOutEvent(parcel)
            }

            override fun newArray(size: Int): Array<ZennenixUserLoggedOutEvent?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ZennenixUserLoggedOutEvent> = Creator()

        }
    }
