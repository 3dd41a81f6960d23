/*
 * Moves three optional strings and two optional Int dimensions through an Android Parcel. The
 * strings rely on writeString carrying null. Height and width each take a flag int, followed by
 * the value only when it is present. Creator reads everything back in the exact write order.
 */
package com.brareto.magicimage.edit.bean

import android.os.Parcel
import android.os.Parcelable

data class SpliceAspectRatioBean(
    val id: String? = null,
    val icon: String? = null,
    val title: String? = null,
    val height: Int? = null,
    val width: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(icon)
        parcel.writeString(title)
        // nullable values are prefixed with a 0/1 presence flag
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(height)
        }
        if (width == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(width)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SpliceAspectRatioBean> {
        override fun createFromParcel(parcel: Parcel): SpliceAspectRatioBean {
            return SpliceAspectRatioBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SpliceAspectRatioBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpliceAspectRatioBean> = Creator()
    }
}
