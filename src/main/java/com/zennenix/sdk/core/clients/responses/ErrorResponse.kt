/*
 * Passes an error code and its detail text through an Android Parcel, writing the int and then the
 * string and reading them back in that order.
 */
package com.zennenix.sdk.core.clients.responses

import android.os.Parcel
import android.os.Parcelable

data class ErrorResponse(
    val errorCode: Int, val errorDetail: String): Parcelable {

    class Creator: Parcelable.Creator<ErrorResponse> {
        override fun createFromParcel(parcel: Parcel): ErrorResponse {
            // The !! throws if the parcel holds a null where the detail string is expected.
            return ErrorResponse(
                parcel.readInt(), parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ErrorResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(errorCode)
        out.writeString(errorDetail)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorResponse> = Creator()
    }
}
