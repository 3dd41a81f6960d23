/*
 * Supplies a NetConfig; NetManager creates the class reflectively and caches its result.
 */
package com.brareto.architecture.network

/**
 * 以自身 Class 作为 NetManager 配置键的配置类，须有无参构造。
 */
interface NetConfigOwner {
    fun getConfig(): NetConfig
}
