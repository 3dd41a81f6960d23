/*
 * Carries a user id, access token and expiresIn value through a Parcel, with the two strings
 * written before the long.
 */
package com.brareto.magicimage.providers.account

import android.os.Parcel
import android.os.Parcelable

data class UserData(
        val id: String = "",
        var accessToken: String = "",
        val expiresIn: Long = 0
) : Parcelable {
    /**
     * Must read id, accessToken, then expiresIn exactly as writeToParcel wrote them; swapping any
     * read would misplace the token or read the long from string data.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(accessToken)
        parcel.writeLong(expiresIn)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserData> {
        override fun createFromParcel(parcel: Parcel): UserData {
            return UserData(parcel)
        }

        override fun newArray(size: Int): Array<UserData?> {
            return arrayOfNulls(size)
        }
    }
}
