/*
 * Pairs a geofence entry with its tracking state so the pair can cross Android Parcel boundaries.
 * writeToParcel writes the state as its enum name, then the geofence's own parcel data, and the
 * private constructor reads them back in that same order.
 */
package com.zennenix.sdk.core.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zennenix.sdk.core.clients.responses.GeofenceEntry

@Keep
data class TrackedGeofence(
    var state: TrackedGeofenceState,
    var geofence: GeofenceEntry
) : Parcelable {
    /**
     * The read order must mirror writeToParcel. An unrecognised state name makes valueOf throw
     * IllegalArgumentException, and a null string fails the !! check.
     */
    private constructor(parcel: Parcel) : this(
        TrackedGeofenceState.valueOf(parcel.readString()!!),
        GeofenceEntry.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(state.name)
        geofence.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<TrackedGeofence> {
        override fun createFromParcel(parcel: Parcel): TrackedGeofence {
            return TrackedGeofence(parcel)
        }

        override fun newArray(size: Int): Array<TrackedGeofence?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackedGeofence> = Creator()
    }
}
