/*
 * Writes a location fix to a Parcel as seven doubles and reads them back in the same order. The
 * values carry no tags, so reordering one side without the other silently swaps fields, for
 * example latitude with longitude.
 */
package com.zennenix.sdk.core.clients.requests

import android.os.Parcel
import android.os.Parcelable

data class Location(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val horizontalAccuracy: Double,
    val locationTimestamp: Double,
    val speed: Double,
    val course: Double
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each double takes eight bytes, so a location adds 56 bytes to the parcel. The requests in
     * this package write a presence flag before it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(this.latitude)
        parcel.writeDouble(this.longitude)
        parcel.writeDouble(this.altitude)
        parcel.writeDouble(this.horizontalAccuracy)
        parcel.writeDouble(this.locationTimestamp)
        parcel.writeDouble(this.speed)
        parcel.writeDouble(this.course)
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            return Location(
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble(),
                altitude = parcel.readDouble(),
                horizontalAccuracy = parcel.readDouble(),
                locationTimestamp = parcel.readDouble(),
                speed = parcel.readDouble(),
                course = parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }

}
