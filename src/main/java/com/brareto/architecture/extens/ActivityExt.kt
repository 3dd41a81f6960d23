/*
 * Starts activities and permission requests, and turns their results into suspending calls. Both
 * result-returning helpers go through launchForResult. It registers a one-off launcher on the
 * activity's result registry under a unique key, launches it, and resumes the coroutine with the
 * contract's output.
 */
package com.brareto.architecture.extens

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume

/**
 * 打开页面。bundle 作为 intent extras，flags 非 null 时加到 intent。
 */
fun Activity.toActivity(
    clazz: Class<out Activity>,
    bundle: Bundle? = null,
    options: ActivityOptionsCompat? = null,
    flags: Int? = null
) {
    val intent = Intent(this, clazz)
    bundle?.let { intent.putExtras(it) }
    flags?.let { intent.addFlags(it) }
    // A null options gives a null bundle, which means the default transition.
    startActivity(intent, options?.toBundle())
}

/**
 * 打开页面并挂起到它返回结果。
 */
suspend fun FragmentActivity.toActivityWaitResult(
    clazz: Class<out Activity>,
    options: ActivityOptionsCompat? = null,
    bundle: Bundle? = null
): ActivityResult {
    val intent = Intent(this, clazz)
    bundle?.let { intent.putExtras(it) }
    // The parameter order differs from toActivity: options comes before bundle.
    return launchForResult(ActivityResultContracts.StartActivityForResult(), intent, options)
}

suspend fun FragmentActivity.toActivityWaitResult(intent: Intent): ActivityResult =
    launchForResult(ActivityResultContracts.StartActivityForResult(), intent, null)

/**
 * 申请权限并挂起到用户作答，返回 权限 -> 是否授予。
 */
suspend fun FragmentActivity.requestMultiplePermissionSuspend(permissions: Array<String>): Map<String, Boolean> =
    launchForResult(ActivityResultContracts.RequestMultiplePermissions(), permissions, null)

/**
 * Process-wide counter; incrementAndGet keeps each key unique even across concurrent calls, so the
 * first call uses the key architecture_result_1.
 */
private val resultKeyIndex = AtomicInteger()

/**
 * 每次调用在 activityResultRegistry 中登记一个新键，收到结果或取消时注销。
 */
private suspend fun <I, O> FragmentActivity.launchForResult(
    contract: ActivityResultContract<I, O>,
    input: I,
    options: ActivityOptionsCompat?
): O = withContext(Dispatchers.Main.immediate) {
    // Registration and launch run on the main thread, immediately if the caller is already on it.
    suspendCancellableCoroutine { cont ->
        val key = "architecture_result_" + resultKeyIndex.incrementAndGet()
        // lateinit lets the result callback refer to the launcher it is registered with.
        lateinit var launcher: ActivityResultLauncher<I>
        launcher = activityResultRegistry.register(key, contract) { result ->
            launcher.unregister()
            // The guard keeps a result that arrives after cancellation from resuming a finished
            // continuation.
            if (cont.isActive) cont.resume(result)
        }
        // On cancellation the registration is dropped, so the key does not stay registered.
        cont.invokeOnCancellation { launcher.unregister() }
        launcher.launch(input, options)
    }
}
