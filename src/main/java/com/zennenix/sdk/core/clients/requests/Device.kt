package com.zennenix.sdk.core.clients.requests

import android.os.Parcel
import android.os.Parcelable

/**
 * Current device information.
 *
 * @property alias User's alias
 * @property brand Device brand
 * @property model Device model
 * @property operatingSystem Operating system family
 * @property operatingSystemVersion Operating system specific version
 * @property language System language
 * @property powerMode Current power mode status
 * @property carrier Current carrier status
 * @property networkStatus Current network status
 * @property bluetoothEnabled Bluetooth enabled in device
 * @property battery Current battery status
 * @property deviceName Name of device or device type
 */
data class Device(
    val alias: String,
    val brand: String,
    val model: String,
    val operatingSystem: String,
    val operatingSystemVersion: String,
    val language: String,
    val powerMode: PowerMode,
    val carrier: Carrier,
    val networkStatus: NetworkConnectionType,
    val bluetoothEnabled: Boolean,
    val battery: Battery,
    val deviceName: String

) : Parcelable {

    /**
     * This order must match Creator exactly. A mismatch makes later reads return wrong values or
     * throw.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(alias)
            writeString(brand)
            writeString(model)
            writeString(operatingSystem)
            writeString(operatingSystemVersion)
            writeString(language)
            // Stored by enum name. Creator's valueOf throws IllegalArgumentException for a name
            // the enum no longer has.
            writeString(powerMode.name)
            // Carrier and Battery are written inline with no type info and are read back through
            // their own CREATOR at the same position.
            carrier.writeToParcel(parcel, flags)
            writeString(networkStatus.name)
            // This is 1 for true and 0 for false, and any nonzero value reads back as true.
            writeInt(if (bluetoothEnabled) 1 else 0)
            battery.writeToParcel(parcel, flags)
            writeString(deviceName)

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Device> {
        override fun createFromParcel(parcel: Parcel): Device {
            return Device(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                PowerMode.valueOf(parcel.readString()!!),
                Carrier.CREATOR.createFromParcel(parcel),
                NetworkConnectionType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                Battery.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Device?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static field so the Android runtime can find it by reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Device> = Creator()
    }

}
