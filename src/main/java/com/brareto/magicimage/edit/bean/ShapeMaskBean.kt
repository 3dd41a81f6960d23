/*
 * Carries four optional strings through an Android Parcel. It writes id, title, icon and res in
 * that order and reads them back in the same order in Creator. writeString and readString already
 * carry null, so no presence flags are written.
 */
package com.brareto.magicimage.edit.bean

import android.os.Parcel
import android.os.Parcelable

data class ShapeMaskBean(
    val id: String? = null,
    var title: String? = null,
    val icon: String? = null,
    val res: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeString(res)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ShapeMaskBean> {
        override fun createFromParcel(parcel: Parcel): ShapeMaskBean {
            // The argument order here must match the write order above, or the fields arrive
            // swapped on the receiving side.
            return ShapeMaskBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ShapeMaskBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShapeMaskBean> = Creator()
    }
}
