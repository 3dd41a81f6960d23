/*
 * Makes an agreement flag and three nullable strings Parcelable, writing them in field order and
 * reading them back in the same order.
 */
package com.brareto.magicimage.providers.pay

import android.os.Parcel
import android.os.Parcelable

data class ExtendBean(
    var agreementChecked: Boolean = false,
    var autoSubText: String? = "",
    var desc: String? = "",
    var btnText: String? = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is stored as an int; createFromParcel treats any nonzero value as true.
        parcel.writeInt(if (agreementChecked) 1 else 0)
        parcel.writeString(autoSubText)
        parcel.writeString(desc)
        parcel.writeString(btnText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExtendBean> {
        override fun createFromParcel(parcel: Parcel): ExtendBean {
            // The three readString calls map to autoSubText, desc and btnText in write order, and
            // each may be null.
            return ExtendBean(
                parcel.readInt() != 0, parcel.readString(), parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ExtendBean?> {
            return arrayOfNulls(size)
        }
    }
}
