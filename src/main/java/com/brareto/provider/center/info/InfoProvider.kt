/*
 * Contract for host data. The string getters return plain values, while param, params and call are
 * untyped, so callers must know what each key or method yields and cast to match.
 */
package com.brareto.provider.center.info

import com.brareto.architecture.provider.ModuleProvider

/**
 * 宿主应用向各功能模块提供的用户与渠道信息，以及通用调用入口。
 */
interface InfoProvider : ModuleProvider {

    /**
     * 登录用户的 token，未登录为空串
     */
    fun accessToken(): String

    fun channel(): String

    fun oaid(): String

    /**
     * 登录用户 id，未登录为空串
     */
    fun userId(): String

    /**
     * 按 key 取单个配置值，值的类型随 key 而定
     */
    fun param(key: Any): Any

    fun params(key: Any): Map<String, Any>

    /**
     * 通用调用：params["method"] 指定动作，其余为参数
     */
    suspend fun call(params: Map<String, Any>): Map<String, Any>
}
