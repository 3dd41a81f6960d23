/*
 * Static entry point, callable from Java, for flushing the shared streaming context's cached
 * resources.
 */
package com.brareto.meishe

import com.meicam.sdk.NvsStreamingContext

/**
 * 美摄全局上下文的维护
 */
object MeisheHelper {
    /**
     * 释放全局上下文缓存的资源（未 init 时不做事）
     */
    @JvmStatic
    fun clearGlobalContext() {
        NvsStreamingContext.getInstance()?.clearCachedResources(false)
    }
}
