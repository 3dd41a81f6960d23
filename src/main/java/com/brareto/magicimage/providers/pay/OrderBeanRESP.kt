/*
 * Holds an order id plus an optional Alipay string and optional WeChat pay info, and moves them
 * through a Parcel. writeToParcel and CREATOR handle the same three fields in the same order, so
 * those two methods must be edited together.
 */
package com.brareto.magicimage.providers.pay

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class OrderBeanRESP(
    val orderId: String,
    val alipay: String? = "",
    val wx: WXPayInfo? = null
): Parcelable {

    /**
     * orderId is non-null, which is why the reader can unwrap it with !!. wx gets a 1 or 0
     * presence flag before its own fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeString(alipay)
        val wx = this.wx
        if (wx == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            wx.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderBeanRESP> {
        override fun createFromParcel(parcel: Parcel): OrderBeanRESP {
            return OrderBeanRESP(
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<WXPayInfo>().createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<OrderBeanRESP?> {
            return arrayOfNulls(size)
        }
    }

}
