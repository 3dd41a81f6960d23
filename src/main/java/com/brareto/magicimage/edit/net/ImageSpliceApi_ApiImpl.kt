/*
 * Gives callers one way into ImageSpliceApi. The service object comes from NetManager once, on
 * first use. suspendImageSpliceApi runs the caller's lambda with that object as receiver inside
 * suspendRequestNetApi, passing the cached net config and showToast.
 */
package com.brareto.magicimage.edit.net

import com.brareto.architecture.network.NetManager
import com.brareto.architecture.network.suspendRequestNetApi
import kotlin.LazyThreadSafetyMode

/**
 * Built once on first use; SYNCHRONIZED keeps concurrent first calls from creating two instances.
 */
private val mImageSpliceApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    NetManager.get(ImageSpliceApi::class.java, Any::class.java)
}

/**
 * Suspends and returns call's result; errors go to the app server's RequestHandler.onErrorCall.
 */
suspend fun <T> suspendImageSpliceApi(showToast: Boolean = true, call: suspend ImageSpliceApi.() -> T) =
    suspendRequestNetApi(NetManager.getNetConfigByCached(Any::class.java), showToast) { mImageSpliceApi.call() }
