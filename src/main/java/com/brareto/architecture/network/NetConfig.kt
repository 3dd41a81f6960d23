/*
 * Immutable per-server settings, created only through Builder. The Builder collects a base URL,
 * Retrofit converter factories and an optional RequestHandler.
 */
package com.brareto.architecture.network

import retrofit2.Converter

/**
 * 一个服务端的网络配置。baseUrl 为 null 时接口须使用绝对地址。
 */
class NetConfig private constructor(
    val baseUrl: String?,
    val converterFactories: List<Converter.Factory>,
    val requestHandler: RequestHandler?
) {

    class Builder {
        private var baseUrl: String? = null
        private val converterFactories = ArrayList<Converter.Factory>()
        private var requestHandler: RequestHandler? = null

        fun addRetrofitConverterFactory(factory: Converter.Factory): Builder {
            // Factories keep their insertion order, which Retrofit follows when choosing a
            // converter.
            converterFactories.add(factory)
            return this
        }

        fun setBaseUrl(url: String): Builder {
            baseUrl = url
            return this
        }

        fun setRequestHandler(handler: RequestHandler): Builder {
            requestHandler = handler
            return this
        }

        /**
         * The list is copied, so later changes to the Builder do not alter a config that is
         * already built.
         */
        fun build(): NetConfig = NetConfig(baseUrl, converterFactories.toList(), requestHandler)
    }
}
