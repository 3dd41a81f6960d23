/*
 * Describes one clip for composition: a video file path, its subtitle entries and optional begin,
 * end and target duration values. The class writes itself to a Parcel and reads itself back by
 * hand. writeToParcel and createFromParcel must keep the same field order, so a field added on one
 * side has to be added at the same spot on the other.
 */
package com.brareto.magicimage.providers.videoedit

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class VideoPartBean(
    val videoFile: String,
    val srtList: List<SrtEntity>,
    val begin: Long? = null,
    val end: Long? = null,
    val targetDurationMs: Long? = null
): Parcelable {

    /**
     * Returns 0 when either bound is missing; with begin 1000 and end 4500 it returns 3500.
     */
    fun duration(): Long {
        if (begin == null || end == null) {
            return 0
        }
        return end - begin
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoFile)
        // Writing the count first tells createFromParcel how many SrtEntity records follow.
        parcel.writeInt(srtList.size)
        for (srt in srtList) {
            srt.writeToParcel(parcel, flags)
        }
        // Each nullable Long gets a 1 or 0 presence flag before it. A null writes only the 0, so
        // no Long follows it.
        if (begin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong( begin)
        }
        if (end == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong( end)
        }
        if (targetDurationMs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong( targetDurationMs)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoPartBean> {
        override fun createFromParcel(parcel: Parcel): VideoPartBean {
            val videoFile = parcel.readString()!!
            val srtCount = parcel.readInt()
            val srtList = ArrayList<SrtEntity>(srtCount)
            for (i in 0 until srtCount) {
                srtList.add(SrtEntity.CREATOR.createFromParcel(parcel))
            }
            // A non-zero flag means a Long follows; reading one when the flag is 0 would misalign
            // every later field.
            val begin: Long? = if (parcel.readInt() != 0) {
                parcel.readLong()
            } else {
                null
            }
            val end: Long? = if (parcel.readInt() != 0) {
                parcel.readLong()
            } else {
                null
            }
            val targetDurationMs: Long? = if (parcel.readInt() != 0) {
                parcel.readLong()
            } else {
                null
            }
            return VideoPartBean(videoFile, srtList, begin, end, targetDurationMs)
        }

        override fun newArray(size: Int): Array<VideoPartBean?> {
            return arrayOfNulls(size)
        }
    }

}
