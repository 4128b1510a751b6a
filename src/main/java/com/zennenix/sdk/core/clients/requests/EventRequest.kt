package com.zennenix.sdk.core.clients.requests

import android.os.Parcel
import android.os.Parcelable
import com.zennenix.sdk.core.models.events.ZennenixEvent

/**
 * An event together with the current state.
 *
 * @property eventName Event's name
 * @property event Event's model implementation for the desired event
 * @property state User's state data
 */
data class EventRequest(
    val eventName: String,
    val event: ZennenixEvent,
    val state: CurrentState
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(eventName)
            // writeParcelable stores the concrete class name, so the reader can rebuild any
            // ZennenixEvent subtype given a class loader that sees it.
            writeParcelable(event, flags)
            // Written inline with no class name, and Creator reads it back with
            // CurrentState.CREATOR.
            state.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<EventRequest> {
        override fun createFromParcel(parcel: Parcel): EventRequest {
            return EventRequest(
                parcel.readString()!!,
                parcel.readParcelable<ZennenixEvent>(EventRequest::class.java.classLoader)!!,
                CurrentState.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<EventRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventRequest> = Creator()
    }

}
