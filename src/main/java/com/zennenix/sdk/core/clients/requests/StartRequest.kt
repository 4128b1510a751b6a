/*
 * Flattens a start request into a Parcel and rebuilds it. The fields go in this order: the nested
 * application and device, an optional location, the location switch, an optional installed-apps
 * map, an optional user, the trigger and the timestamp. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in exactly the same order, and nested types write and read themselves in
 * place. Each optional value is preceded by an int flag: 1 when present, 0 when absent.
 */
package com.zennenix.sdk.core.clients.requests

import android.os.Parcel
import android.os.Parcelable

data class StartRequest(
    val application: Application,
    val device: Device,
    var location: Location?,
    val locationEnabled: Boolean,
    val installedApplications: Map<String, String>?,
    val applicationUser: ApplicationUser?,
    val trigger: String,
    val timestamp: Double
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        this.application.writeToParcel(parcel, flags)
        this.device.writeToParcel(parcel, flags)
        if (this.location != null) {
            parcel.writeInt(1)
            this.location!!.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // The boolean is stored as an int, 1 for true and 0 for false. The reader treats any
        // nonzero int as true.
        parcel.writeInt(when {
            this.locationEnabled -> 1
            else -> 0
        })
        // The map is written as the flag, then the entry count, then each key and value string in
        // turn. For example, {"a" to "1"} writes 1, 1, "a", "1".
        if (this.installedApplications !== null) {
            parcel.writeInt(1)
            parcel.writeInt(this.installedApplications.size)
            for (entry in this.installedApplications.entries) {
                parcel.writeString(entry.key)
                parcel.writeString(entry.value)
            }
        } else {
            parcel.writeInt(0)
        }

        if (this.applicationUser != null) {
            parcel.writeInt(1)
            this.applicationUser.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(this.trigger)
        parcel.writeDouble(this.timestamp)
    }

    companion object CREATOR : Parcelable.Creator<StartRequest> {
        override fun createFromParcel(parcel: Parcel): StartRequest {
            return StartRequest(
                application = Application.createFromParcel(parcel),
                device = Device.CREATOR.createFromParcel(parcel),
                location = when {
                    parcel.readInt() == 0 -> {
                        null
                    }
                    else -> {
                        Location.createFromParcel(parcel)
                    }
                },
                locationEnabled = parcel.readInt() != 0,
                installedApplications = when {
                    (parcel.readInt() == 0) -> {
                        null
                    }
                    else -> {
                        // The count bounds the loop. A count of zero gives an empty map, which is
                        // distinct from the null result signalled by the 0 flag above.
                        val installedApplicationsLength = parcel.readInt()
                        // mutableMapOf keeps insertion order, so entries come back in the order
                        // they were written. A repeated key would keep its last value.
                        val installedApplications = mutableMapOf<String, String>()
                        for (index in 0 until installedApplicationsLength) {
                            val appName = parcel.readString()!!
                            installedApplications[appName] = parcel.readString()!!
                        }
                        installedApplications
                    }
                },
                applicationUser = when {
                    parcel.readInt() == 0 -> {
                        null
                    }
                    else -> {
                        ApplicationUser.createFromParcel(parcel)
                    }
                },
                trigger = parcel.readString()!!,
                timestamp = parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<StartRequest?> {
            return arrayOfNulls(size)
        }
    }
}
