/*
 * Holds one purchasable product entry (price, display text, subscription flags and optional nested
 * extras) and lets it travel inside an Android Parcel. writeToParcel writes the fields in
 * declaration order, and CREATOR.createFromParcel reads them back in that same order. Both sides
 * must therefore change together whenever a field is added, removed or reordered. Nullable Ints
 * and nested objects carry a presence int, booleans travel as 1 or 0, and strings and the string
 * list rely on Parcel's own null handling.
 */
package com.brareto.magicimage.providers.pay

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * Every property is mutable and has a default, so a call with no arguments gives an id and dayNum
 * of -1, empty strings and null nested objects. A null id still stays distinct from -1 once
 * parcelled.
 */
data class NewProductListBean(
    /** 产品id */
    var id: Int?=-1,
    /** 标题 */
    var title: String?="",               //标题
    var subTitle: String?="",               //子标题
    var price: Float = 0f,             //真实价格:元
    var originPrice: Float = 0f,       //原价
    var dayNum: Int?=-1,           //显示数字:天数
    var desc: String?="",                //描述
    var popText: String?="",             //热门标签
    var productId: String?="",           //产品id
    var isAutoSub: Boolean=false, //是否订阅
    var isHot: Boolean=false,     //是否热门
    var accord: String?="",              // 价格折
    var descJson: String?="",             // 文案D
    var isPreSub: Boolean=false,  // 是否首次订阅
    var desc2: String="",
    var retentionPopup: List<String>?=null,  //挽留弹窗文案
    var extends: ExtendBean? = null, //额外扩展字段
    var beforeSign: Boolean = false, // 签约之前
    var badge:String?="", // 标记
    var config: ProductConfig?=null, // 隐藏特权规则

): Parcelable {

    companion object CREATOR : Parcelable.Creator<NewProductListBean> {
        // Nullable values are preceded by a 0/1 presence flag
        override fun createFromParcel(parcel: Parcel): NewProductListBean {
            // Arguments are positional and follow the constructor order, which matches the write
            // order below. For example, id=5 is stored as 1 then 5, while id=null is stored as
            // just 0 and the second readInt is skipped.
            return NewProductListBean(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else ExtendBean.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<ProductConfig>().createFromParcel(parcel))
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcel expects for typed
         * arrays.
         */
        override fun newArray(size: Int): Array<NewProductListBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0, declaring that the written contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the mutable property into a local lets the null check smart-cast it, which a var
        // property would not allow.
        val id = this.id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeFloat(price)
        parcel.writeFloat(originPrice)
        val dayNum = this.dayNum
        if (dayNum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(dayNum)
        }
        parcel.writeString(desc)
        parcel.writeString(popText)
        parcel.writeString(productId)
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isAutoSub) 1 else 0)
        parcel.writeInt(if (isHot) 1 else 0)
        parcel.writeString(accord)
        parcel.writeString(descJson)
        parcel.writeInt(if (isPreSub) 1 else 0)
        parcel.writeString(desc2)
        // A null list is written so that createStringArrayList returns null again, keeping null
        // distinct from an empty list.
        parcel.writeStringList(retentionPopup)
        val extends = this.extends
        if (extends == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes its own fields right after the presence flag, so the reader
            // must call its creator at exactly this position.
            extends.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (beforeSign) 1 else 0)
        parcel.writeString(badge)
        val config = this.config
        if (config == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // config comes last in both sequences, so any field appended later must be written
            // after it and read after it.
            config.writeToParcel(parcel, flags)
        }
    }
}
