/*
 * Carries a piece of text and two long values, begin and end, through a Parcel, written and read
 * back as string, long, long.
 */
package com.brareto.magicimage.providers.flutter

import android.os.Parcel
import android.os.Parcelable

data class Word(val content: String, val begin: Long, val end: Long): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeLong(begin)
        parcel.writeLong(end)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Word> {
        override fun createFromParcel(parcel: Parcel): Word {
            // The first long read is begin and the second is end, matching the write order, and a
            // null string throws.
            return Word(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong())
        }

        override fun newArray(size: Int): Array<Word?> {
            return arrayOfNulls(size)
        }
    }
}
