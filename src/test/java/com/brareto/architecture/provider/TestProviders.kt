package com.brareto.architecture.provider

import android.content.Context

interface CounterProvider : ModuleProvider

class CounterProviderImpl : CounterProvider {
    var initContext: Context? = null
    var initCount = 0

    override fun init(context: Context) {
        initContext = context
        initCount++
    }
}

/** Registered through src/test/resources/META-INF/services, next to a name that does not load. */
class TestProviderRegister : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map["com.brareto.architecture.provider.CounterProvider"] = "com.brareto.architecture.provider.CounterProviderImpl"
        map["com.brareto.architecture.provider.NotCompiledProvider"] = "com.brareto.architecture.provider.NotCompiledProviderImpl"
    }
}
