package com.brareto.magicimage.account.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 支付成功后的引导（config/orderAfter）：进群二维码、小程序或链接
 */
@Parcelize
data class OrderAfterRESP(
    val title: String? = "",
    val subTitle: String? = "",
    val btnText: String? = "",
    val qr: String? = "", // 二维码图片地址
    val miniId: String? = "", // 小程序原始id
    val btnLink: String? = "" // 网页链接，有小程序时为小程序页面路径
) : Parcelable
