package com.brareto.magicimage.common.bean

/**
 * 列表返回：data 为列表。
 */
data class BasePageBean<T>(
    val code: String? = null,
    val msg: String? = null,
    val data: List<T>? = null
)
