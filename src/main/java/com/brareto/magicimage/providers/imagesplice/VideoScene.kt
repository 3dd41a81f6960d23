/*
 * Carries one video clip's path, size, cover, durations, mirror flag and trim bounds across
 * Android Parcel boundaries. writeToParcel writes the fields in declaration order, and Creator
 * reads them back in that same order. The platform finds that Creator through the static CREATOR
 * field.
 */
package com.brareto.magicimage.providers.imagesplice

import android.os.Parcel
import android.os.Parcelable

data class VideoScene(
    val path: String,
    val width: Int,
    val height: Int,
    val cover: String,
    val durationMs: Long,
    val targetDurationMs: Long,
    val mirror: Boolean,
    val trimIn: Long,
    val trimOut: Long,
) : Parcelable {

    /**
     * This write order is the wire format, so any reordering here must be matched in
     * createFromParcel, or every later field is misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(cover)
        parcel.writeLong(durationMs)
        parcel.writeLong(targetDurationMs)
        // Parcel has no boolean write here, so true is written as 1; reading treats any nonzero
        // int as true.
        parcel.writeInt(if (mirror) 1 else 0)
        parcel.writeLong(trimIn)
        parcel.writeLong(trimOut)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VideoScene> {
        override fun createFromParcel(parcel: Parcel): VideoScene {
            // The !! on both strings throws if null was stored at that position.
            return VideoScene(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<VideoScene?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoScene> = Creator()
    }
}
