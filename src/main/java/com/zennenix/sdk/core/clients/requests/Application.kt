/*
 * Carries application and SDK details across an Android Parcel. writeToParcel and createFromParcel
 * must walk the fields in exactly the same order, because the parcel holds no field names. Strings
 * go first, the state enum travels by name and the resolution writes itself inline. The two
 * nullable Booleans use a presence flag before their value.
 */
package com.zennenix.sdk.core.clients.requests

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Application(
    val id: String,
    val bundle: String,
    val version: String,
    val appKey: String,
    val sdkVersion: String,
    val applicationState: ApplicationState,
    val resolution: Resolution,
    /**
     * Indica si las notificaciones están habilitadas.
     * Es un campo opcional y puede ser null.
     */
    val notificationsEnabled: Boolean?,
    val remoteNotificationsEnabled: Boolean,
    val adsEnabled: Boolean?,
    val pushNotificationToken: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(bundle)
            writeString(version)
            writeString(appKey)
            writeString(sdkVersion)
            writeString(applicationState.name)
            resolution.writeToParcel(this, flags)
            // Nullable Boolean encoding: 0 means null and nothing follows; otherwise 1 is written,
            // then the value as 1 or 0. For example, false becomes 1,0 and null becomes a single
            // 0.
            if (notificationsEnabled == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (notificationsEnabled) 1 else 0)
            }
            writeInt(if (remoteNotificationsEnabled) 1 else 0)
            if (adsEnabled == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (adsEnabled) 1 else 0)
            }
            writeString(pushNotificationToken)
        }
    }

    companion object CREATOR : Parcelable.Creator<Application> {
        /**
         * Reads in write order. Each non-null String field uses !!, so a null string at that slot
         * throws. An unknown state name makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel) = Application(
            id = parcel.readString()!!,
            bundle = parcel.readString()!!,
            version = parcel.readString()!!,
            appKey = parcel.readString()!!,
            sdkVersion = parcel.readString()!!,
            applicationState = ApplicationState.valueOf(parcel.readString()!!),
            resolution = Resolution.CREATOR.createFromParcel(parcel),
            notificationsEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            remoteNotificationsEnabled = parcel.readInt() != 0,
            adsEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            pushNotificationToken = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Application?> = arrayOfNulls(size)
    }
}
