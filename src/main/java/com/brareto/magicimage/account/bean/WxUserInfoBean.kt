package com.brareto.magicimage.account.bean

/**
 * 微信 sns/userinfo 的返回；sex 1 男 2 女 0 未知
 */
data class WxUserInfoBean(
    val openid: String? = null,
    val nickname: String? = null,
    val sex: Int = 0,
    val province: String? = null,
    val city: String? = null,
    val country: String? = null,
    val headimgurl: String? = null,
    val unionid: String? = null,
    val errcode: Int = 0,
    val errmsg: String? = null
)
