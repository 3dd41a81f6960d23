/*
 * Contract for registry classes that add class-name pairs to the shared map that ProviderManager
 * passes in.
 */
package com.brareto.architecture.provider

/**
 * 模块注册类（com.brareto.provider.generate.ProviderRegister_*）：把 接口全名 -> 实现类全名 放入 map。
 * 由 ProviderManager 经 META-INF/services 加载。
 */
interface IProviderRegister {
    fun register(map: HashMap<String, String>)
}
