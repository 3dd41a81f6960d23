/*
 * Holds one video segment, a path with trimIn and trimOut longs, written to and read from a Parcel
 * in the same field order. The v3 compose bean nests these inside its own parcel.
 */
package com.brareto.flutter.bean

import android.os.Parcel
import android.os.Parcelable

data class VideoDuplicatePartV3Bean(
    val path: String,
    val trimIn: Long,
    val trimOut: Long
): Parcelable {
    /**
     * Each read advances the shared parcel, so a nested part must read exactly one string and two
     * longs.
     */
    constructor(source: Parcel): this(
        source.readString()!!,
        source.readLong(),
        source.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(path)
            writeLong(trimIn)
            writeLong(trimOut)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoDuplicatePartV3Bean> {
        override fun createFromParcel(parcel: Parcel): VideoDuplicatePartV3Bean {
            return VideoDuplicatePartV3Bean(parcel)
        }

        override fun newArray(size: Int): Array<VideoDuplicatePartV3Bean?> {
            return arrayOfNulls(size)
        }
    }

}
