package com.brareto.magicimage.providers.pay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

//描述图，会员标识
@Parcelize
data class ProductConfig(
    var descImage: String? = "",//描述图
    var proVip: Boolean? = false,//是不是pro以上会员
    var badgeUrl: String? = null,//商品标签地址
) : Parcelable {
}
