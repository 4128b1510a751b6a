/*
 * Event carrying only a user id, parcelled as a single string. writeToParcel writes it, and the
 * private constructor reads it back when Android recreates the object through CREATOR.
 */
package com.zennenix.sdk.core.models.events

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@ZennenixEventName(eventName = "ZennenixUserLoggedInEvent")
@Keep
data class ZennenixUserLoggedInEvent(val userId: String) : ZennenixEvent,
    Parcelable {

        /**
         * One readString matches the single writeString. A null value makes !! throw instead of
         * creating an event whose non-null userId is null.
         */
        private constructor(parcel: Parcel) : this(
                parcel.readString()!!,
        )

        override fun describeContents(): Int {
            return  0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(userId)
        }

        class Creator : Parcelable.Creator<ZennenixUserLoggedInEvent> {
            override fun createFromParcel(parcel: Parcel): ZennenixUserLoggedInEvent {
                return ZennenixUserLoggedInEvent(parcel)
            }

            override fun newArray(size: Int): Array<ZennenixUserLoggedInEvent?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ZennenixUserLoggedInEvent> = Creator()

        }
    }
