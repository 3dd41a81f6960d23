/*
 * Holds five optional string settings and makes them Parcelable, writing and reading them in one
 * fixed order so the creator rebuilds an equal object.
 */
package com.brareto.magicimage.providers

import android.os.Parcel
import android.os.Parcelable

/**
 * des : app configs
 */
data class AppConfig(
        val vipPermissions: String? = null,
        val vipIntegral: String? = null,
        val viplntegral: String? = null,
        val vipSpendpoints: String? = null,
        val needVipDupTimeLine: String? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(vipPermissions)
        writeString(vipIntegral)
        writeString(viplntegral)
        writeString(vipSpendpoints)
        writeString(needVipDupTimeLine)
    }

    companion object CREATOR : Parcelable.Creator<AppConfig> {
        /**
         * Reads the strings back in exactly the order writeToParcel wrote them; reordering either
         * side would put values into the wrong properties, and a null written stays null here.
         */
        override fun createFromParcel(source: Parcel): AppConfig = source.run {
            AppConfig(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
            )
        }

        override fun newArray(size: Int): Array<AppConfig?> = arrayOfNulls(size)
    }

}
