/*
 * Holds one blur option with nullable fields and parcels it by hand. Strings are written directly.
 * The nullable id, res and sort each get a 0 or 1 presence flag before their value. The creator
 * reads fields in exactly the same order, so a change on one side must be mirrored on the other.
 */
package com.brareto.magicimage.edit.bean

import android.os.Parcel
import android.os.Parcelable

data class EditBlurBean(
    var created: String?,
    var icon: String?,
    var id: Int?,
    var res: Res?,
    var sort: Int?,
    var title: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(created)
        parcel.writeString(icon)
        // A null id writes only the flag 0, while id 5 writes 1 and then 5, two ints in all.
        id.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }


        res.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Res writes its fields inline here, so Res.CREATOR.createFromParcel must consume
                // exactly what Res.writeToParcel produced, or every later field is read out of
                // place.
                it.writeToParcel(parcel, flags)
            }
        }


        sort.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }

        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditBlurBean> {
        override fun createFromParcel(parcel: Parcel): EditBlurBean {
            // Arguments are evaluated left to right, so each flag read is followed at once by the
            // value it guards.
            return EditBlurBean(
                parcel.readString(),//created
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else Res.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        /**
         * Returns an all-null array of the requested size for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<EditBlurBean?> {
            return arrayOfNulls(size)
        }
    }
}
