/*
 * Builds the Retrofit setup for the stats API: responses are parsed as JSON through Gson, and the
 * base URL comes from a system property with a fixed default.
 */
package com.brareto.stats.api

import com.google.gson.Gson
import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.network.NetConfigOwner
import retrofit2.converter.gson.GsonConverterFactory

class ReportNetConfig : NetConfigOwner {

    override fun getConfig(): NetConfig {
        return NetConfig.Builder()
            .addRetrofitConverterFactory(GsonConverterFactory.create(Gson()))
            // 系统属性 magicimage.server 与应用服务端一样可指向其他服务端，如本机的测试服务
            .setBaseUrl(System.getProperty("magicimage.server", "https://stats.example/"))
            .build()
    }
}
