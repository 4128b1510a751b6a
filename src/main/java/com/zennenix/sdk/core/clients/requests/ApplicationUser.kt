/*
 * Moves optional user profile data through an Android Parcel and keeps every field nullable on
 * both sides. Nullable ints and the map are prefixed with a 0/1 presence flag, while nullable
 * strings rely on Parcel's own null handling. Reader and writer must keep the same field order.
 */
package com.zennenix.sdk.core.clients.requests

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

@SuppressLint("ParcelCreator")
data class ApplicationUser(
    val userId: String?,
    val gender: Int?,
    val yearOfBirth: Int?,
    val hashedEmail: String?,
    val hashedPhoneNumber: String?,
    val other: Map<String, String>?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(userId)
            // For example, gender 2 is written as 1,2 and a missing gender as a single 0, which
            // the reader checks before it reads a second int.
            if (gender == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(gender)
            }
            if (yearOfBirth == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(yearOfBirth)
            }
            writeString(hashedEmail)
            writeString(hashedPhoneNumber)
            // Map layout: presence flag, entry count, then key and value strings alternating in
            // the map's iteration order.
            if (other == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(other.size)
                for (entry in other) {
                    writeString(entry.key)
                    writeString(entry.value)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ApplicationUser> {
        override fun createFromParcel(parcel: Parcel) = ApplicationUser(
            userId = parcel.readString(),
            gender = if (parcel.readInt() == 0) null else parcel.readInt(),
            yearOfBirth = if (parcel.readInt() == 0) null else parcel.readInt(),
            hashedEmail = parcel.readString(),
            hashedPhoneNumber = parcel.readString(),
            other = if (parcel.readInt() == 0) null
            else {
                val size = parcel.readInt()
                @Suppress("UNCHECKED_CAST")
                (LinkedHashMap<String?, String?>(size).apply {
                    for (i in 0 until size) {
                        put(parcel.readString(), parcel.readString())
                    }
                } as Map<String, String>)
            }
        )

        override fun newArray(size: Int): Array<ApplicationUser?> = arrayOfNulls(size)
    }


}
