package com.brareto.libs.hs.upload.bean

/**
 * task/hs/uploadToken 返回的火山引擎 TOS 临时凭证；domain 为上传后文件地址的前缀。
 */
data class HsUpTokenBean(
    val domain: String? = null,
    val region: String? = null,
    val endpoint: String? = null,
    val accessToken: String? = null,
    val secretKey: String? = null,
    val bucket: String? = null,
    val stToken: String? = null
)
