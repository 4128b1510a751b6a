/*
 * Carries one sighting of a beacon across Android Parcel boundaries: its ids, signal readings,
 * proximity class and last-seen time. The secondary constructor reads the fields in exactly the
 * order writeToParcel writes them. CREATOR hands that constructor to the platform, so the read and
 * write sides must change together.
 */
package com.zennenix.sdk.core.clients.requests

import android.os.Parcel
import android.os.Parcelable

data class Beacon (
    val proximityId: String,
    val deviceId: String,
    val macAddress: String?,
    val batteryLevel: Double?,
    val signalStrength: Int,
    val transmitPowerLevel: Int?,
    val distance: Double?,
    val proximity: BeaconProximity,
    val name: String?,
    val lastSeenAt: Long
) : Parcelable {
    /**
     * Each nullable number is read after an int flag: 0 means null, and any other value means a
     * number follows. Proximity comes back by enum name, so a name unknown to BeaconProximity
     * makes valueOf throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        BeaconProximity.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(proximityId)
        parcel.writeString(deviceId)
        parcel.writeString(macAddress)
        // Flag-then-value: a null batteryLevel writes only 0, while 1.5 writes 1 and then 1.5,
        // which matches the constructor's reads.
        if (batteryLevel == null)
           parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(batteryLevel)
        }
        parcel.writeInt(signalStrength)
        if (transmitPowerLevel == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(transmitPowerLevel)
        }
        if (distance == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(distance)
        }
        // The enum is stored by its constant name rather than its ordinal, and the reader resolves
        // it with valueOf.
        parcel.writeString(proximity.name)
        parcel.writeString(name)
        parcel.writeLong(lastSeenAt)
    }

    /**
     * No field holds a file descriptor, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Beacon> {
        override fun createFromParcel(parcel: Parcel): Beacon {
            return Beacon(parcel)
        }

        override fun newArray(size: Int): Array<Beacon?> {
            return arrayOfNulls(size)
        }
    }
}
