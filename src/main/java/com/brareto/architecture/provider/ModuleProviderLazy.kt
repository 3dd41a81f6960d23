/*
 * Lazy handle that resolves a module implementation through ProviderManager.obtain and keeps it
 * after the first success.
 */
package com.brareto.architecture.provider

/**
 * 首次取值时从 ProviderManager 取得（必要时创建）模块实现，可用作 by 委托或读取 value。
 */
class ModuleProviderLazy<T : ModuleProvider>(private val clazz: Class<T>) : Lazy<T> {

    @Volatile
    private var provider: T? = null

    /**
     * Two threads may both call obtain, but obtain returns the cached instance, so both get the
     * same one.
     */
    override val value: T
        get() = provider ?: ProviderManager.obtain(clazz).also { provider = it }

    override fun isInitialized(): Boolean = provider != null
}

/**
 * 无参写法，类型取自属性类型：val p: XxxProvider by ModuleProviderLazy()
 */
inline fun <reified T : ModuleProvider> ModuleProviderLazy(): ModuleProviderLazy<T> = ModuleProviderLazy(T::class.java)
