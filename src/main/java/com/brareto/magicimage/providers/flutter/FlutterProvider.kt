/*
 * Contract for module calls into Flutter. These calls open routes or fragments, return results
 * from pages, sync user, login and payment state, and start the engine. The suspend calls return
 * values from Flutter pages, such as a result path, a flag, a map or a FlutterRouteResult. The
 * plain calls fire without waiting.
 */
package com.brareto.magicimage.providers.flutter

import androidx.fragment.app.Fragment
import com.brareto.architecture.provider.ModuleProvider

/**
 * flutter接口相关provider
 */
interface FlutterProvider : ModuleProvider {

    fun toMain()

    fun getFragmentByRoute(route: String?, params: Map<String, Any>?): Fragment?

    fun toPage(route: String?, params: Map<String, Any>?)

    /**
     * Suspends until the routed page finishes, then returns its result as an untyped map, or null.
     */
    suspend fun toPageForResult(route: String?, params: Map<String, Any>?): HashMap<*,*>?

    fun toVip(from: String, params: Map<String, Any>? = null)

    /**
     * 完成支付
     */
    fun notifyPayFinish()

    suspend fun updateUserInfoSuspend()

    fun updateUserInfo()

    fun clearLoginInfo()

    suspend fun initEngine()

    fun isFlutterHomeLaunched(): Boolean

    /**
     * message and id default to empty strings, so callers can report progress alone. The Boolean
     * reports the outcome of the sync.
     */
    suspend fun syncProgress(
        progress: Double,
        message: String? = "",
        id: String? = ""
    ): Boolean

    suspend fun toAiErase(imagePath: String?): String?

    suspend fun toMatting(imagePath: String?): String?

    suspend fun toIntegralHistory()

    /**
     * The duration bounds are floats in seconds. The returned String is nullable.
     */
    suspend fun toCutVideo(
        path: String?,
        businessType: String?,
        maxDurationS: Float,
        minDurationS: Float
    ): String?

    suspend fun useFreeCredits(name: String?): Boolean

    /**
     * from defaults to the literal 未知, and modelType defaults to an empty string. The result says
     * whether to pop back to home.
     */
    suspend fun toPublish(
        path: String?,
        from: String? = "未知",
        showDepthDeduplicate: Boolean = false,
        modelType: String? = ""
    ): FlutterRouteResult

    /**
     * Reports a coupon payment outcome together with its optional order id.
     */
    fun couponPayResult(result: Boolean, orderId: String?)
}
