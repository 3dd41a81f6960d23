/*
 * Holds an alias and an alias type and lets Android pass them between components by writing both
 * strings to a Parcel and reading them back in the same order.
 */
package com.brareto.magicimage.providers.account

import android.os.Parcel
import android.os.Parcelable

data class UmengData(var alias: String = "", var aliasType: String = "") : Parcelable {
    /**
     * Reads in the order writeToParcel writes, alias first; the !! throws if a null string comes
     * back.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(alias)
        parcel.writeString(aliasType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UmengData> {
        override fun createFromParcel(parcel: Parcel): UmengData {
            return UmengData(parcel)
        }

        override fun newArray(size: Int): Array<UmengData?> {
            return arrayOfNulls(size)
        }
    }
}
