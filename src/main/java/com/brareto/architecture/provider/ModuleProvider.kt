/*
 * Marker for module services; init does nothing by default.
 */
package com.brareto.architecture.provider

import android.content.Context

/**
 * 模块对外接口的基类；实现类由 ProviderManager 按注册表创建，创建后调用一次 init。
 */
interface ModuleProvider {
    fun init(context: Context) {}
}
