/*
 * Caches one config and one Retrofit per key under the object's lock. get looks up or builds the
 * Retrofit for a key, which in turn looks up or builds the config. register replaces a config and
 * drops its Retrofit, so the next get rebuilds it.
 */
package com.brareto.architecture.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * 按配置键缓存 NetConfig 与 Retrofit。配置键为 NetConfigOwner 的实现类时，实例化它取配置；
 * 其他键（如应用服务端的 Any::class.java）须先用 register 登记。
 */
object NetManager {

    /**
     * baseUrl 为 null 的配置只用绝对地址，Retrofit 仍需一个基地址。
     */
    private const val UNUSED_BASE_URL = "http://localhost/"

    private val configs = HashMap<Class<*>, NetConfig>()
    private val retrofits = HashMap<Class<*>, Retrofit>()

    /**
     * 登记（或替换）configKey 的配置。
     */
    fun register(configKey: Class<*>, config: NetConfig) {
        synchronized(this) {
            configs[configKey] = config
            retrofits.remove(configKey)
        }
    }

    fun getNetConfigByCached(configKey: Class<*>): NetConfig = synchronized(this) {
        configs[configKey] ?: run {
            // Unregistered keys that are not NetConfigOwner classes fail here rather than
            // producing an empty config.
            if (!NetConfigOwner::class.java.isAssignableFrom(configKey)) {
                throw IllegalStateException("no NetConfig registered for ${configKey.name}")
            }
            // Needs a no-argument constructor; the owner is created once per key because its
            // config is then cached.
            val owner = configKey.getDeclaredConstructor().newInstance() as NetConfigOwner
            owner.getConfig().also { configs[configKey] = it }
        }
    }

    fun <T> get(api: Class<T>, configKey: Class<*>): T {
        val retrofit = synchronized(this) {
            // getNetConfigByCached takes the same lock again, which works because JVM monitors are
            // reentrant.
            retrofits[configKey] ?: createRetrofit(getNetConfigByCached(configKey)).also { retrofits[configKey] = it }
        }
        // create runs outside the lock.
        return retrofit.create(api)
    }

    private fun createRetrofit(config: NetConfig): Retrofit {
        val client = OkHttpClient.Builder().apply {
            // Only a configured handler adds an interceptor; otherwise the client has no
            // interceptors.
            config.requestHandler?.let { addInterceptor(RequestHandlerInterceptor(it)) }
        }.build()
        return Retrofit.Builder()
            .baseUrl(config.baseUrl ?: UNUSED_BASE_URL)
            .client(client)
            .apply { config.converterFactories.forEach { addConverterFactory(it) } }
            .build()
    }
}
