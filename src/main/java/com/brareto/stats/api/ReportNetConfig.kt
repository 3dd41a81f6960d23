package com.brareto.stats.api

import com.google.gson.Gson
import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.network.NetConfigOwner
import retrofit2.converter.gson.GsonConverterFactory

class ReportNetConfig : NetConfigOwner {

    override fun getConfig(): NetConfig {
        // A new Gson converter and NetConfig are built on every call; nothing is cached.
        return NetConfig.Builder()
            .addRetrofitConverterFactory(GsonConverterFactory.create(Gson()))
            .setBaseUrl("https://stats.example/")
            .build()
    }
}
