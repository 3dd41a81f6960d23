/*
 * Holds one shared AppApi service and runs caller blocks against it.
 */
package com.brareto.magicimage.net

import com.brareto.architecture.network.NetManager
import com.brareto.architecture.network.suspendRequestNetApi
import kotlin.LazyThreadSafetyMode

/**
 * Built once on first use; SYNCHRONIZED keeps concurrent first calls from creating two instances.
 */
private val mAppApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    // Any::class.java is the key under which NetManager keeps this server's config; suspendAppApi
    // looks up the cached config under the same key on each call.
    NetManager.get(AppApi::class.java, Any::class.java)
}

/**
 * Suspends and returns call's result; errors go to the app server's RequestHandler.onErrorCall.
 */
suspend fun <T> suspendAppApi(showToast: Boolean = true, call: suspend AppApi.() -> T) =
    suspendRequestNetApi(NetManager.getNetConfigByCached(Any::class.java), showToast) { mAppApi.call() }
