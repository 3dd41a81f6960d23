/*
 * Holds a trim request for trimVideo: a path plus optional in and out points, a size limit and a
 * force flag. It is parcelled by hand with a presence flag ahead of each optional field, and the
 * reader and writer must keep the same order.
 */
package com.brareto.magicimage.providers.videoedit

import android.os.Parcel
import android.os.Parcelable

data class VideoTrim(val path: String,val trimIn: Long?,val trimOut:Long?,
                     val maxSize: Int?,val forceTrim: Boolean?):Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        // let returns Unit, which is non-null, so the elvis branch runs only when the field is
        // null.
        trimIn?.let {
            parcel.writeInt(1)
            parcel.writeLong(it )
        }?: parcel.writeInt(0)
        trimOut?.let {
            parcel.writeInt(1)
            parcel.writeLong(it )
        }?: parcel.writeInt(0)
        maxSize?.let {
            parcel.writeInt(1)
            parcel.writeInt(it )
        }?: parcel.writeInt(0)
        forceTrim?.let {
            parcel.writeInt(1)
            // forceTrim takes two ints, presence then value, so false writes 1 then 0.
            parcel.writeInt(if (it) 1 else 0)
        }?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoTrim> {
        override fun createFromParcel(parcel: Parcel): VideoTrim {
            val path = parcel.readString()!!
            val trimIn = if(parcel.readInt() != 0) parcel.readLong() else null
            val trimOut = if(parcel.readInt() != 0) parcel.readLong() else null
            val maxSize = if(parcel.readInt() != 0) parcel.readInt() else null
            // The second read turns 1 or 0 back into the Boolean.
            val forceTrim = if(parcel.readInt() != 0) parcel.readInt() != 0 else null
            return VideoTrim(path, trimIn,trimOut, maxSize,forceTrim)
        }

        override fun newArray(size: Int): Array<VideoTrim?> {
            return arrayOfNulls(size)
        }
    }
}
