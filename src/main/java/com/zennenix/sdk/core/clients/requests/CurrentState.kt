package com.zennenix.sdk.core.clients.requests

import android.os.Parcel
import android.os.Parcelable

/**
 * Current state of the user and device.
 *
 * @property timestamp User's timestamp
 * @property alias User's alias
 * @property location Current user location
 * @property applicationState Last application state in foreground or background
 * @property powerMode Current power mode status
 * @property networkConnectionType Current network connection type
 * @property battery Current battery status
 * @property pushNotificationToken Push notification token
 * @property adsEnabled Ads enabled
 * @property notificationsEnabled System's notifications enabled
 * @property remoteNotificationsEnabled Remote notifications enabled
 * @property bluetoothEnabled Bluetooth enabled in device
 */
data class CurrentState(
    val timestamp: Double,
    val alias: String,
    val location: Location?,
    val applicationState: ApplicationState,
    val powerMode: PowerMode,
    val networkConnectionType: NetworkConnectionType,
    val battery: Battery,
    val pushNotificationToken: String,
    val adsEnabled: Boolean,
    val notificationsEnabled: Boolean,
    val remoteNotificationsEnabled: Boolean,
    val bluetoothEnabled: Boolean
) : Parcelable {

    /**
     * Fields are written in exactly the order Creator reads them. Adding, removing or reordering
     * one here must be mirrored there, or every later read is shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeDouble(timestamp)
            writeString(alias)
            // Presence flag, then the location if there is one
            val location = location
            if (location == null) {
                writeInt(0)
            } else {
                writeInt(1)
                location.writeToParcel(parcel, flags)
            }
            // Enums travel by name, so renaming a constant makes valueOf throw
            // IllegalArgumentException when an older parcel is read.
            writeString(applicationState.name)
            writeString(powerMode.name)
            writeString(networkConnectionType.name)
            // Battery is written inline with no class name, and Creator reads it with
            // Battery.CREATOR at this same position.
            battery.writeToParcel(parcel, flags)
            writeString(pushNotificationToken)
            // Booleans go as 1 or 0, and the reader treats any nonzero int as true.
            writeInt(if (adsEnabled) 1 else 0)
            writeInt(if (notificationsEnabled) 1 else 0)
            writeInt(if (remoteNotificationsEnabled) 1 else 0)
            writeInt(if (bluetoothEnabled) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CurrentState> {
        override fun createFromParcel(parcel: Parcel): CurrentState {
            return CurrentState(
                parcel.readDouble(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else Location.CREATOR.createFromParcel(parcel),
                ApplicationState.valueOf(parcel.readString()!!),
                PowerMode.valueOf(parcel.readString()!!),
                NetworkConnectionType.valueOf(parcel.readString()!!),
                Battery.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CurrentState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentState> = Creator()
    }
}
