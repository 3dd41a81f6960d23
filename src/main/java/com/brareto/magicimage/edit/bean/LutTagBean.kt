/*
 * Holds a LUT tag's nullable id and title and parcels them as two strings, read back in the order
 * they were written.
 */
package com.brareto.magicimage.edit.bean

import android.os.Parcel
import android.os.Parcelable

data class LutTagBean(
    val id: String? = null,
    val title: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LutTagBean> {
        override fun createFromParcel(parcel: Parcel): LutTagBean {
            // readString returns null where writeString wrote null, so missing values survive the
            // round trip.
            return LutTagBean(
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<LutTagBean?> {
            return arrayOfNulls(size)
        }
    }
}
