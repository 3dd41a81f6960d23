/*
 * Carries three optional floats, meisheX, meisheY and meisheScale, through an Android Parcel.
 * writeToParcel puts an int flag before each value: 0 for null, or 1 followed by the float.
 * CREATOR reads the flags and values back in the same order, so both sides must change together.
 */
package com.brareto.magicimage.providers.videoedit

import android.os.Parcel
import android.os.Parcelable

data class MeisheLayer(
    var meisheX: Float?,
    var meisheY: Float?,
    var meisheScale: Float?,
) : Parcelable {
    /**
     * Layout per field is a flag int, then the float only when the flag is 1; e.g. (1.5, null,
     * 2.0) writes 1, 1.5, 0, 1, 2.0.
     */
    override fun writeToParcel(dst: Parcel, flags: Int) {
        if (meisheX == null) {
            dst.writeInt(0)
        } else {
            dst.writeInt(1)
            dst.writeFloat(meisheX!!)
        }
        if (meisheY == null) {
            dst.writeInt(0)
        } else {
            dst.writeInt(1)
            dst.writeFloat(meisheY!!)
        }
        if (meisheScale == null) {
            dst.writeInt(0)
        } else {
            dst.writeInt(1)
            dst.writeFloat(meisheScale!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the fields in constructor-argument order, which matches the write order; any flag
     * other than 0 counts as present.
     */
    companion object CREATOR : Parcelable.Creator<MeisheLayer> {
        override fun createFromParcel(parcel: Parcel): MeisheLayer {
            return MeisheLayer(
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<MeisheLayer?> {
            return arrayOfNulls(size)
        }
    }

}
