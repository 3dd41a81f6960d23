/*
 * Parcelable third-party login request body, the result type of the account provider's WeChat and
 * QQ logins.
 */
package com.brareto.magicimage.providers.account

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every string field is nullable and defaults to empty, except password, which defaults to a fixed
 * non-empty value; binding defaults to false.
 */
@Parcelize
data class ReqThirdLoginBody(
    var email: String? = "",
    var password: String? = "Oye",
    var city: String? = "",
    var registrationID: String? = "",
    var image: String? = "", //图片链接
    var union_id: String? = "", //第三方平台user id
    var name: String? = "", //用户名称
    var desc: String? = "",
    var device_id: String? = "",//设备ID
    var device_info: String? = "",//设备信息
    var login_type: String? = "",//登录方式
    var gender: String? = "",//第三方平台性别信息
    var source_id: String? = "", //来源id
    var phone: String? = "",//phone
    var code: String? = "",//验证码
    var binding: Boolean = false
) : Parcelable
