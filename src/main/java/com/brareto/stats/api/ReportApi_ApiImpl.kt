/*
 * Entry point for error reports. The ReportApi service comes from NetManager for ReportNetConfig.
 * reportApi hands the caller's block, context, toast flag and callbacks to doLeakRequest, together
 * with the cached config for the same class.
 */
package com.brareto.stats.api

import com.brareto.architecture.network.NetManager
import com.brareto.architecture.network.doLeakRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlin.LazyThreadSafetyMode

/**
 * Built once on first use; SYNCHRONIZED keeps concurrent first calls from creating two instances.
 */
private val mReportApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    // Built from the same ReportNetConfig class that reportApi uses.
    NetManager.get(ReportApi::class.java, ReportNetConfig::class.java)
}

/**
 * Returns the Job so the caller can cancel; runs on Main unless context is given.
 */
fun reportApi(
    context: CoroutineContext = Dispatchers.Main,
    showToast: Boolean = false,
    onError: Throwable.() -> Unit = {},
    onFinally: () -> Unit = {},
    call: suspend ReportApi.() -> Unit
): Job = doLeakRequest(
    context, NetManager.getNetConfigByCached(ReportNetConfig::class.java), showToast, onError, onFinally
) { mReportApi.call() }
