/*
 * Builds a network config whose only addition is a Gson converter, so responses from the
 * third-party login endpoints parse into data classes.
 */
package com.brareto.magicimage.account.api

import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.network.NetConfigOwner
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 第三方登录接口（微信、QQ）的配置：接口全部使用绝对地址，没有基地址，也不经过应用服务端的请求处理。
 */
class NullNetConfig : NetConfigOwner {
    override fun getConfig(): NetConfig {
        return NetConfig.Builder()
            .addRetrofitConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
