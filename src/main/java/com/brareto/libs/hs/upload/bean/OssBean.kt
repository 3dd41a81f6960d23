/*
 * Credentials sit two levels down under token.credentials as three required strings; besides them
 * bucket and key are required too, and only endpoint may be absent.
 */
package com.brareto.libs.hs.upload.bean

/**
 * task/aliyun/uploadToken 返回的阿里云 OSS STS 凭证与上传位置；
 * endpoint 为空时用代码里的默认地域地址。
 */
data class OssBean(
    val bucket: String,
    val key: String,
    val endpoint: String? = null,
    val token: Token
) {
    data class Token(val credentials: Credentials)

    data class Credentials(
        val accessKeyId: String,
        val accessKeySecret: String,
        val securityToken: String
    )
}
