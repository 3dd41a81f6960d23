/*
 * Carries an option made of an int id, a name and a mutable float value through a Parcel, writing
 * the three fields and reading them back in the same fixed order.
 */
package com.brareto.magicimage.providers.flutter

import android.os.Parcel
import android.os.Parcelable

data class ImageDuplicateOption(val id: Int, val name: String, var currentValue: Float): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeFloat(currentValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageDuplicateOption> {
        override fun createFromParcel(parcel: Parcel): ImageDuplicateOption {
            // Reads must follow the write order id, name, value, and the non-null assertion throws
            // if the name slot holds null.
            return ImageDuplicateOption(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<ImageDuplicateOption?> {
            return arrayOfNulls(size)
        }
    }
}
