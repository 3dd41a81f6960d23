/*
 * Keeps one lazily built DigitalManApi service and runs the caller's suspend call on it through
 * suspendRequestNetApi. The call uses the cached network config for the same Any key and returns a
 * Result, with an error toast unless showToast is false.
 */
package com.brareto.magicimage.digitalman.api

import com.brareto.architecture.network.NetManager
import com.brareto.architecture.network.suspendRequestNetApi

/**
 * Created on first use under a lock; Any::class.java is the app server's config key.
 */
private val mDigitalManApi: DigitalManApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    NetManager.get(DigitalManApi::class.java, Any::class.java)
}

/**
 * Suspends in the caller's coroutine and hands back a Result instead of launching a Job.
 */
suspend fun <T> suspendDigitalManApi(
    showToast: Boolean = true,
    call: suspend DigitalManApi.() -> T
): Result<T> = suspendRequestNetApi(
    config = NetManager.getNetConfigByCached(Any::class.java),
    showToast = showToast
) { call(mDigitalManApi) }
