/*
 * Parcels three optional strings and an optional list of TypesettingItem. The list is written as a
 * presence flag, its size, then each item's own writeToParcel output. Creator rebuilds it by
 * calling TypesettingItem.CREATOR once per item, in the same order.
 */
package com.brareto.magicimage.edit.bean

import android.os.Parcel
import android.os.Parcelable

data class SpliceTypesettingBean(
    val id: String? = null,
    val title: String? = null,
    val icon: String? = null,
    val content: List<TypesettingItem>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(icon)
        // Unlike Res, the items carry no per-item flag, because the list's element type is
        // non-null.
        if(content==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(content.size)
            content.forEach {
                it.writeToParcel(parcel,flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SpliceTypesettingBean> {
        override fun createFromParcel(parcel: Parcel): SpliceTypesettingBean {
            return SpliceTypesettingBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt()==0){
                    null
                }else{
                    // An empty content list is written as flag 1 and size 0, so it comes back as
                    // an empty list rather than null.
                    val size = parcel.readInt()
                    ArrayList<TypesettingItem>(size).apply {
                        for (i in 0 until size) {
                            add(TypesettingItem.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<SpliceTypesettingBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpliceTypesettingBean> = Creator()
    }
}
