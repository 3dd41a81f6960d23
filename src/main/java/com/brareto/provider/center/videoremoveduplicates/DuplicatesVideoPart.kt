/*
 * Parcelable description of one video segment, written and read as the path followed by four longs
 * in a fixed order.
 */
package com.brareto.provider.center.videoremoveduplicates

import android.os.Parcel
import android.os.Parcelable

/**
 * 视频片段，时间单位 ms：trimIn/trimOut 为源视频中的截取范围，startTimeMs/endTimeMs 为在合成结果中的位置。
 */
class DuplicatesVideoPart(
    val path: String,
    val trimIn: Long,
    val trimOut: Long,
    startTime: Long,
    endTime: Long
) : Parcelable {

    val startTimeMs: Long = startTime
    val endTimeMs: Long = endTime

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a null path fails the
     * non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeLong(trimIn)
        parcel.writeLong(trimOut)
        parcel.writeLong(startTimeMs)
        parcel.writeLong(endTimeMs)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<DuplicatesVideoPart> {
        override fun createFromParcel(parcel: Parcel): DuplicatesVideoPart {
            return DuplicatesVideoPart(parcel)
        }

        override fun newArray(size: Int): Array<DuplicatesVideoPart?> {
            return arrayOfNulls(size)
        }
    }
}
