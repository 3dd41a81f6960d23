/*
 * Holds one numbered entry with begin and end values and mutable text content, and makes it
 * Parcelable by writing and reading number, begin, end and content in that fixed order.
 */
package com.brareto.magicimage.providers.videoedit

import android.os.Parcel
import android.os.Parcelable

data class SrtEntity(
    val number: Int,
    val begin: Long,
    val end: Long,
    var content: String
) : Parcelable {

    /**
     * Plain subtraction in whatever unit begin and end use; e.g. begin 1000 and end 3500 give
     * 2500. There is no check, so an end before begin yields a negative value.
     */
    fun duration(): Long {
        return end - begin
    }

    override fun writeToParcel(dst: Parcel, flags: Int) {
        dst.writeInt(number)
        dst.writeLong(begin)
        dst.writeLong(end)
        dst.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SrtEntity> {
        /**
         * The !! throws on a null string; a parcel written by writeToParcel holds the non-null
         * content at this position.
         */
        override fun createFromParcel(parcel: Parcel): SrtEntity {
            return SrtEntity(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<SrtEntity?> {
            return arrayOfNulls(size)
        }
    }
}
