package com.brareto.architecture.network

import java.io.IOException

/**
 * 服务端错误；code 为 HTTP 状态码，未知时为 -1。
 */
class ApiException(message: String, val code: Int = -1) : IOException(message)

/**
 * 响应体为空。
 */
class EmptyException : IOException("empty response body")
