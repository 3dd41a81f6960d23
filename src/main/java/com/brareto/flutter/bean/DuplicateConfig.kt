/*
 * Carries one optional integer type through an Android Parcel, writing a presence flag first so
 * that a null type survives the round trip.
 */
package com.brareto.flutter.bean

import android.os.Parcel
import android.os.Parcelable

data class DuplicateConfig(var type: Int?) : Parcelable {
    // A leading 0/1 flag marks whether a type value follows
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The local copy lets the null check smart-cast to Int, which the mutable property itself
        // does not allow.
        val type = type
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DuplicateConfig> {
        override fun createFromParcel(parcel: Parcel): DuplicateConfig {
            return DuplicateConfig(parcel)
        }

        override fun newArray(size: Int): Array<DuplicateConfig?> {
            return arrayOfNulls(size)
        }
    }

}
