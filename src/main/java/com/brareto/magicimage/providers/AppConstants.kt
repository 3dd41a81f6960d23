/*
 * Holds seven mutable strings, a host and several page URLs, and makes them Parcelable by writing
 * and reading each in one fixed order.
 */
package com.brareto.magicimage.providers

import android.os.Parcel
import android.os.Parcelable

data class AppConstants(
        var host: String,
        var userUrl: String,
        var privacyUrl: String,
        var vipUrl: String,
        var renewUrl: String,
        var shareUrl: String,
        var agentUrl: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The order here must match createFromParcel's reads, since a parcel keeps no field names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(host)
        writeString(userUrl)
        writeString(privacyUrl)
        writeString(vipUrl)
        writeString(renewUrl)
        writeString(shareUrl)
        writeString(agentUrl)
    }

    companion object CREATOR : Parcelable.Creator<AppConstants> {
        override fun createFromParcel(source: Parcel) = source.run {
            // Every read is asserted non-null with !!, so a parcel whose string at that position
            // is null throws NullPointerException instead of building the object.
            AppConstants(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
            )
        }

        override fun newArray(size: Int): Array<AppConstants?> = arrayOfNulls(size)
    }
}
