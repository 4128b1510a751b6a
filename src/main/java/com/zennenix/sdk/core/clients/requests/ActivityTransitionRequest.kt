/*
 * Flattens an activity-transition record into an Android Parcel and rebuilds it. The two enums are
 * written by name, then the duration, then the nested state, and createFromParcel reads them back
 * in the same order.
 */
package com.zennenix.sdk.core.clients.requests

import android.os.Parcel
import android.os.Parcelable

data class ActivityTransitionRequest(
    val activity: ActivityTransitionActivity,
    val transition: ActivityTransitionType,
    val durationInSeconds: Double,
    val state: CurrentState
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(activity.name)
            writeString(transition.name)
            writeDouble(durationInSeconds)
            // The nested state writes its own fields into this same parcel, so the reader must
            // rebuild it last, after the duration.
            state.writeToParcel(this, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ActivityTransitionRequest> {
        override fun createFromParcel(parcel: Parcel) = ActivityTransitionRequest(
            activity = ActivityTransitionActivity.valueOf(parcel.readString()!!),
            transition = ActivityTransitionType.valueOf(parcel.readString()!!),
            durationInSeconds = parcel.readDouble(),
            state = CurrentState.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<ActivityTransitionRequest?> = arrayOfNulls(size)
    }


}
