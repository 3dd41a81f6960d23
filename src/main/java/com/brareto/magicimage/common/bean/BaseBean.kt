package com.brareto.magicimage.common.bean

/**
 * 应用服务端的统一返回结构；code 为 "200" 时成功。
 */
data class BaseBean<T>(
    val code: String? = null,
    val msg: String? = null,
    val data: T? = null
)
