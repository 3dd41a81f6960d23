package com.brareto.magicimage.account.bean

/**
 * QQ user/get_user_info 的返回；ret 为 0 表示成功
 */
data class QQUserInfoBean(
    val ret: Int = -1,
    val msg: String? = null,
    val nickname: String? = null,
    val gender: String? = null,
    val city: String? = null,
    val figureurl_qq_1: String? = null,
    val figureurl_qq_2: String? = null
)
