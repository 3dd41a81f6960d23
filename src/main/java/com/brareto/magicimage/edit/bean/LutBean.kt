/*
 * Describes one LUT entry with its preview, remote resource and main color, and parcels its five
 * constructor strings in declaration order.
 */
package com.brareto.magicimage.edit.bean

import android.os.Parcel
import android.os.Parcelable

data class LutBean(
    val id: String? = null,
    val title: String? = null,
    val preImg: String? = null,
    val resourceUrl: String? = null,

    val mainColor: String? = null) : Parcelable {

    /**
     * 本地存储路径
     */
     var localFilePath: String? = null

    /**
     * localFilePath is not written, so a copy rebuilt by createFromParcel starts with it null.
     * Being outside the constructor, it is also ignored by equals, hashCode and copy.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(id)
            it.writeString(title)
            it.writeString(preImg)
            it.writeString(resourceUrl)
            it.writeString(mainColor)
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<LutBean> {
        override fun createFromParcel(parcel: Parcel): LutBean {
            // Reads follow the same order as the writes above, one string per constructor
            // parameter.
            return LutBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<LutBean?> {
            return arrayOfNulls(size)
        }
    }

}
