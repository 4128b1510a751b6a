/*
 * Carries the SDK's settings as one value that can be passed through an Android Parcel.
 * writeToParcel flattens the fields in declaration order, and Creator.createFromParcel reads them
 * back in that same order to rebuild the object. Booleans travel as ints and the two id lists as
 * string lists, so both methods must change together whenever a field is added, removed or
 * reordered.
 */
package com.zennenix.sdk.core.clients.responses

import android.os.Parcel
import android.os.Parcelable

data class SdkConfiguration(
    val horizontalAccuracy: Double ,
    val locationFreshness: Double,
    val reInitDurationAsSeconds: Double,
    val bundleListEnabled: Boolean,
    val localNotificationRenderingEnabled: Boolean,
    val geofenceEnabled: Boolean,
    val locationUpdatesEnabled: Boolean,
    val locationUpdatePeriod: Int,
    val wifiUpdatesEnabled: Boolean,
    val wifiUpdatePeriodInSeconds: Int,
    val activityTransitionEnabled: Boolean,
    val beaconScanningEnabled: Boolean,
    val scanOnlyProvidedBeacons: Boolean,
    val zennenixBeaconProximityIds: List<String>,
    val otherBeaconProximityIds: List<String>,
    val beaconUpdatePeriod: Double,
    val beaconOutOfRangeUpdatePeriod: Double,
    val beaconForegroundScanDuration: Long,
    val beaconForegroundScanIdleDuration: Long,
    val beaconBackgroundScanDuration: Long,
    val beaconBackgroundScanIdleDuration: Long,
): Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is how the Parcelable framework
         * finds the creator when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SdkConfiguration> = Creator()
    }

    class Creator : Parcelable.Creator<SdkConfiguration> {
        override fun createFromParcel(parcel: Parcel): SdkConfiguration{
            // Reads must mirror writeToParcel exactly, since a reordered or missing read shifts
            // every later value. Boolean slots treat any nonzero int as true, so a written 1
            // becomes true and 0 becomes false. The !! on each string list throws if the parcel
            // holds a null list there.
            return SdkConfiguration(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, for the framework to populate.
         */
        override fun newArray(size: Int): Array<SdkConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero declares that no file descriptors are among the written contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(horizontalAccuracy)
        out.writeDouble(locationFreshness)
        out.writeDouble(reInitDurationAsSeconds)
        // Booleans are written as 1 or 0 because createFromParcel decodes them with a nonzero
        // test.
        out.writeInt(if (bundleListEnabled) 1 else 0)
        out.writeInt(if (localNotificationRenderingEnabled) 1 else 0)
        out.writeInt(if (geofenceEnabled) 1 else 0)
        out.writeInt(if (locationUpdatesEnabled) 1 else 0)
        out.writeInt(locationUpdatePeriod)
        out.writeInt(if (wifiUpdatesEnabled) 1 else 0)
        out.writeInt(wifiUpdatePeriodInSeconds)
        out.writeInt(if (activityTransitionEnabled) 1 else 0)
        out.writeInt(if (beaconScanningEnabled) 1 else 0)
        out.writeInt(if (scanOnlyProvidedBeacons) 1 else 0)
        // The two lists go in this order to match the two consecutive createStringArrayList calls.
        out.writeStringList(zennenixBeaconProximityIds)
        out.writeStringList(otherBeaconProximityIds)
        out.writeDouble(beaconUpdatePeriod)
        out.writeDouble(beaconOutOfRangeUpdatePeriod)
        out.writeLong(beaconForegroundScanDuration)
        out.writeLong(beaconForegroundScanIdleDuration)
        out.writeLong(beaconBackgroundScanDuration)
        out.writeLong(beaconBackgroundScanIdleDuration)
    }
}
