/*
 * Carries a group id, a single-choice flag and three strings, and copies them through a Parcel.
 * The Parcel constructor reads the fields in the order writeToParcel writes them, and CREATOR
 * calls that constructor.
 */
package com.brareto.magicimage.providers.videoedit

import android.os.Parcel
import android.os.Parcelable

data class DuplicateFunBean(
    val groupId: Int,
    val isSingleChoice: Boolean,
    val id: String,
    val name: String,
    val previewVideo: String
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(groupId)
        // The flag is stored as an int, 1 for true and 0 for false. The constructor reads any
        // non-zero value back as true.
        parcel.writeInt(if (isSingleChoice) 1 else 0)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(previewVideo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DuplicateFunBean> {
        override fun createFromParcel(parcel: Parcel): DuplicateFunBean {
            return DuplicateFunBean(parcel)
        }

        override fun newArray(size: Int): Array<DuplicateFunBean?> {
            return arrayOfNulls(size)
        }
    }
}
