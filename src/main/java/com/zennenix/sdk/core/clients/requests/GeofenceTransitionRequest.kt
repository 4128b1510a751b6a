/*
 * Packs a geofence transition into an Android Parcel and rebuilds it in the same order: geofence
 * ids, the transition kind, an optional location and the current state. writeToParcel and
 * CREATOR.createFromParcel form a pair. Any change to the write sequence must be mirrored in the
 * read sequence, or every later field is read from the wrong offset.
 */
package com.zennenix.sdk.core.clients.requests

import android.os.Parcel
import android.os.Parcelable
import com.zennenix.sdk.core.models.TrackedGeofenceState

data class GeofenceTransitionRequest(
    val geofences: List<String>,
    val transition: TrackedGeofenceState,
    val location: Location?,
    val state: CurrentState
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(this.geofences)
        // The enum is stored by its constant name. valueOf on the reading side throws if the
        // string is not a constant of TrackedGeofenceState.
        parcel.writeString(this.transition.name)
        // A presence int comes before the optional location. A 1 is followed by the location's
        // fields. A 0 ends the section, and the reader checks it before calling
        // Location.createFromParcel.
        if (this.location != null) {
            parcel.writeInt(1)
            this.location.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        this.state.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<GeofenceTransitionRequest> {
        override fun createFromParcel(parcel: Parcel): GeofenceTransitionRequest {
            return GeofenceTransitionRequest(
                geofences = parcel.createStringArrayList()!!,
                transition = TrackedGeofenceState.valueOf(parcel.readString()!!),
                location = when {
                    parcel.readInt() == 0 -> {
                        null
                    }
                    else -> {
                        Location.createFromParcel(parcel)
                    }
                },
                state = CurrentState.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<GeofenceTransitionRequest?> {
            return arrayOfNulls(size)
        }
    }

}
