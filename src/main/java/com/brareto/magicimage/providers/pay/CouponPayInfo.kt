/*
 * Packs an optional order item and a coupon id into an Android Parcel and rebuilds them from it. A
 * 1 or 0 flag written before the item tells the reader whether item data follows. The read order
 * must match the write order.
 */
package com.brareto.magicimage.providers.pay

import android.os.Parcel
import android.os.Parcelable

data class CouponPayInfo(
    var orderItem: NewProductListBean?,
    var couponId: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        orderItem?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(couponId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponPayInfo> {
        override fun createFromParcel(parcel: Parcel): CouponPayInfo {
            // Kotlin evaluates arguments left to right, so the flag and item are read before the
            // coupon id; the `!!` throws if the id string comes back null.
            return CouponPayInfo(
                if (parcel.readInt() == 0)  null else NewProductListBean.CREATOR.createFromParcel(parcel), parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CouponPayInfo?> {
            return arrayOfNulls(size)
        }
    }
}
