package com.brareto.magicimage.account.bean

/**
 * 微信 sns/oauth2/access_token 的返回；出错时只有 errcode/errmsg
 */
data class WxAcessTokenBean(
    val access_token: String? = null,
    val expires_in: Int = 0,
    val refresh_token: String? = null,
    val openid: String? = null,
    val scope: String? = null,
    val unionid: String? = null,
    val errcode: Int = 0,
    val errmsg: String? = null
)
