/*
 * Makes a pair of nullable strings parcelable so they can travel through an Android Parcel.
 * writeToParcel writes defaultValue and then key, and Creator reads them back in that same order,
 * so any field change must be made in both places.
 */
package com.brareto.magicimage.edit.bean

import android.os.Parcel
import android.os.Parcelable

data class Param(
    var defaultValue: String?,// 默认值
    var key: String?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(defaultValue)
        parcel.writeString(key)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Param> {
        override fun createFromParcel(parcel: Parcel): Param {
            return Param(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Param?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Param> = Creator()
    }
}
