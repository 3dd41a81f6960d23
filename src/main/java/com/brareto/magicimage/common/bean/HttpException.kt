package com.brareto.magicimage.common.bean

import java.io.IOException

/**
 * 业务错误（code 不为 "200"）；是 IOException，才能从 OkHttp 拦截器交回调用方。
 */
class HttpException(val baseBean: BaseBean<*>) : IOException(baseBean.msg ?: "code ${baseBean.code}")
