/*
 * Flattens an optional string list, an optional id and an optional list of optional Param entries
 * into a Parcel, then rebuilds them in the same order. Nulls are encoded with int flags. Each
 * non-null Param writes its own fields through its writeToParcel, and Param.CREATOR reads them
 * back.
 */
package com.brareto.magicimage.edit.bean

import android.os.Parcel
import android.os.Parcelable

data class Res(
    var adjustParam: List<String>?,
    var id: Int?,
    var params: List<Param?>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeStringList stores a null list as length -1, and createStringArrayList turns that
        // back into null, so this field needs no extra flag.
        parcel.writeStringList(adjustParam)
        val id = this.id
        // nullable values are prefixed with a 0/1 presence flag
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        val params = this.params
        if (params == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For params = [p, null] the ints and strings written are 1, 2, then 1 followed by p's
            // two strings, then 0.
            parcel.writeInt(params.size)
            for (param in params) {
                if (param == null) {
                    parcel.writeInt(0)
                    continue
                }
                parcel.writeInt(1)
                param.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Res> {
        override fun createFromParcel(parcel: Parcel): Res {
            val adjustParam = parcel.createStringArrayList()
            // The flag is read first, and the second readInt for the value only runs when that
            // flag is nonzero.
            val id = if (parcel.readInt() == 0) null else parcel.readInt()
            val params = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<Param?>(size).apply {
                    for (i in 0 until size) {
                        // Each element's flag must be consumed before Param.CREATOR reads, or the
                        // two strings would be read one int off.
                        add(if (parcel.readInt() == 0) null else Param.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            return Res(adjustParam, id, params)
        }

        override fun newArray(size: Int): Array<Res?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Res> = Creator()
    }
}
