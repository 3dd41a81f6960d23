/*
 * Parcelable record of a user's authority, its expiry flag, opening time and remaining days, each
 * nullable but given a non-null default.
 */
package com.brareto.magicimage.providers.account

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AuthorityDesc(
    val authority: Authority? = Authority(),//权限信息
    val isExpired: Boolean? = false, //是否过期
    val openedTime: String? = "", //开通时间
    val remainDay: String? = "", //剩余天数
    var remainTime: String? = ""
) : Parcelable
