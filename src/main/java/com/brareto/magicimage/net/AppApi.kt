/*
 * Declares the app-config endpoint as a suspending GET that returns the wrapped AppConfig.
 */
package com.brareto.magicimage.net

import com.brareto.magicimage.common.bean.BaseBean
import com.brareto.magicimage.providers.AppConfig
import retrofit2.http.GET

interface AppApi {
    /**
     * 应用配置（会员权益图等），相对应用服务端的 baseUrl
     */
    @GET("config/app")
    suspend fun appConfig(): BaseBean<AppConfig>
}
