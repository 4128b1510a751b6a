/*
 * Carries one geofence's center, radius, loitering delay and expiration as a Parcelable. CREATOR
 * must read the fields back in the same order that writeToParcel writes them.
 */
package com.zennenix.sdk.core.clients.responses

import android.os.Parcel
import android.os.Parcelable

data class GeofenceEntry(
    val id: String,
    val latitude: Double,
    val longitude: Double,
    val radius: Double,
    val loiteringDelay: Int,
    val expirationDuration: Long
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GeofenceEntry> {
            override fun createFromParcel(parcel: Parcel): GeofenceEntry {
                // Reads the fields in exactly the order writeToParcel wrote them. Since id is a
                // non-null String, the !! holds for parcels written by this class.
                return GeofenceEntry(
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<GeofenceEntry?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Any change to this order or to a field's type must be mirrored in createFromParcel, or every
     * later read shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeDouble(latitude)
            writeDouble(longitude)
            writeDouble(radius)
            writeInt(loiteringDelay)
            writeLong(expirationDuration)
        }
    }
}
