/*
 * Carries upgrade details and flattens them into a Parcel so they can pass between Android
 * components. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads
 * them back in that same order, so the two must change together.
 */
package com.brareto.magicimage.upgrade.bean

import android.os.Parcel
import android.os.Parcelable

data class Info(
    var os: String?,
    var force: Boolean?,
    var logs: List<String>?,
    var version: String?,
    var link: String?,
    var type: String?
) : Parcelable {
    /**
     * Force is read as two ints: a presence flag of 0 gives null, and otherwise the second int
     * gives true when it is nonzero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(os)
        // Presence flag first, then the value itself when present
        val force = this.force
        if (force == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (force) 1 else 0)
        }
        out.writeStringList(logs)
        out.writeString(version)
        out.writeString(link)
        out.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks for a companion named CREATOR to rebuild Info objects from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Info> {
        override fun createFromParcel(parcel: Parcel): Info {
            return Info(parcel)
        }

        override fun newArray(size: Int): Array<Info?> {
            return arrayOfNulls(size)
        }
    }
}
