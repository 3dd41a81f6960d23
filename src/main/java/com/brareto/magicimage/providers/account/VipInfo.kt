/*
 * Carries a user's VIP level, integral and authority description through a Parcel. Nullable
 * numbers and the nested AuthorityDesc get a presence flag before their value, while strings are
 * written as they are, since Parcel strings can be null. The write and read sides must list the
 * fields in the same order.
 */
package com.brareto.magicimage.providers.account

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class VipInfo(
        val authorityDesc: AuthorityDesc? = AuthorityDesc(),
        val integral: Int? = 0,
        val levelMask: String? = "",
        val userLevel: Int? = 0,
        val userLevelDesc: String? = "",
        val userLevelId: String? = ""
) : Parcelable {
    // Each nullable non-string value is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcelableCreator<AuthorityDesc>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()) {
    }

    /**
     * Order: flag and authorityDesc, flag and integral, levelMask, flag and userLevel,
     * userLevelDesc, userLevelId. For example, integral = null writes only 0, so the reader sees
     * 0, skips the value read and goes on to levelMask.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (authorityDesc == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes its fields straight into this parcel, and the constructor
            // reads them back with AuthorityDesc's creator before the integral flag.
            authorityDesc.writeToParcel(parcel, flags)
        }
        if (integral == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(integral)
        }
        // No flag for strings: writeString and readString carry null themselves.
        parcel.writeString(levelMask)
        if (userLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userLevel)
        }
        parcel.writeString(userLevelDesc)
        parcel.writeString(userLevelId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VipInfo> {
        override fun createFromParcel(parcel: Parcel): VipInfo {
            return VipInfo(parcel)
        }

        override fun newArray(size: Int): Array<VipInfo?> {
            return arrayOfNulls(size)
        }
    }
}
