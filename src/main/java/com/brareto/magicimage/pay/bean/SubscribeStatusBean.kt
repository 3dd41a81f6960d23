/*
 * Carries an order id and an optional status code across Android component or process boundaries
 * by writing both to a Parcel and rebuilding them through the CREATOR companion.
 */
package com.brareto.magicimage.pay.bean

import android.os.Parcel
import android.os.Parcelable

data class SubscribeStatusBean(
    val orderId: String? = "",
    val status: Int? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(orderId)
        // A 0/1 marker precedes the status so that null survives the round trip
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubscribeStatusBean> {
        override fun createFromParcel(parcel: Parcel): SubscribeStatusBean {
            // Reads fields in the order writeToParcel wrote them; a 0 marker means no status int
            // follows, so reading one anyway would misalign any later data.
            return SubscribeStatusBean(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SubscribeStatusBean?> {
            return arrayOfNulls(size)
        }
    }
}
