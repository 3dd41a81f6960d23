/*
 * Pairs a color string with a float weight and round-trips them through a Parcel, string first and
 * then float. The Parcel constructor asserts the string with !!, so reading throws a
 * NullPointerException if a null string was stored.
 */
package com.brareto.magicimage.providers.videoedit

import android.os.Parcel
import android.os.Parcelable

data class ExtTalkerBackgroundColor(
    val color: String,
    val weight: Float
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readFloat()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(color)
        parcel.writeFloat(weight)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExtTalkerBackgroundColor> {
        override fun createFromParcel(parcel: Parcel): ExtTalkerBackgroundColor {
            return ExtTalkerBackgroundColor(parcel)
        }

        override fun newArray(size: Int): Array<ExtTalkerBackgroundColor?> {
            return arrayOfNulls(size)
        }
    }
}
