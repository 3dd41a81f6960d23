/*
 * Pairs a scene type with a long time value and parcels them as an int followed by a long.
 * createFromParcel reads the same two values in that order, and DigitalMainComposeParams writes
 * each sceneConfig element through writeToParcel.
 */
package com.brareto.magicimage.providers.videoedit

import android.os.Parcel
import android.os.Parcelable

data class DigitalManSceneConfig(
    /**
     *  具体取值参考 [DigitalManSceneType]
     */
    val type: Int,
    val time: Long
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeLong(time)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DigitalManSceneConfig> {
        override fun createFromParcel(parcel: Parcel): DigitalManSceneConfig {
            return DigitalManSceneConfig(parcel.readInt(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<DigitalManSceneConfig?> {
            return arrayOfNulls(size)
        }
    }
}
