/*
 * Holds payment request fields as nullable strings defaulting to empty; Parcelize makes it
 * passable in Bundles.
 */
package com.brareto.magicimage.providers.pay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WXPayInfo constructor(
    val timeStamp: String? = "",
    val appId: String? = "",
    val outTradeNo: String? = "",
    val mchid: String? = "",
    val paySign: String? = "",
    val prepayId: String? = "",
    val nonceStar: String? = ""
) : Parcelable
