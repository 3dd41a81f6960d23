package com.brareto.flutter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.brareto.architecture.tools.ActivityStack
import com.brareto.flutter.tools.FlutterTool
import com.brareto.magicimage.common.CommonKVOwner
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.flutter.FlutterRouteResult
import com.brareto.provider.center.logger.logD
import com.brareto.provider.center.toast.dToast
import com.brareto.utils_standard.util.ActivityUtils
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import kotlinx.coroutines.launch

class FlutterProviderImpl : FlutterProvider {

    /**
     * A single Gson instance encodes every parameter map sent across the bridge.
     */
    private val gson = Gson()

    override fun init(context: Context) {
        super.init(context)
    }

    /**
     * Suspends until FlutterTool finishes its engine setup.
     */
    override suspend fun initEngine() {
        FlutterTool.initEngine()
    }

    override fun toMain() {
        val url = "mcapp://magicimage/home"
        val args: MutableMap<String, Any?> = HashMap()
        args["schemeLaunch"] = CommonKVOwner.schemeLaunch
        // Forwards CommonKVOwner.schemeLaunch under the same key, and launches with two explicit
        // boolean flags rather than the defaults toPage relies on.
        FlutterPageActivity.Companion.launch(url, args, true, false)
    }

    override fun toPage(route: String?, params: Map<String, Any>?) {
        FlutterPageActivity.Companion.launch(route, params)
    }

    override suspend fun toPublish(path: String?, from: String?, showDepthDeduplicate: Boolean, modelType: String?): FlutterRouteResult {
        // freeCreditKey stays an empty string unless from exactly matches one of the two labels
        // below; any other value, or null, sends "".
        var extra = ""
        if (from == "图片拼接") {
            extra = "imageSplice"
        } else if (from == "图片编辑") {
            extra = "imageEdit"
        }
        val args: MutableMap<String, Any?> = HashMap()
        args["path"] = path
        args["from"] = from
        args["freeCreditKey"] = extra
        args["showToHome"] = false
        args["showDepthDeduplicate"] = showDepthDeduplicate
        args["modelType"] = modelType

        // Suspends until the export page returns; a null result maps to popUntilHome false.
        val result  = FlutterPageActivity.Companion.launchForResult("mcapp://magicimage/export",args) as Map<String, Any>?

        return if (result == null) {
            FlutterRouteResult(popUntilHome = false)
        } else {
            // Only an explicit "animated" value of false asks to pop back to home; a missing key or
            // any other value gives popUntilHome false.
            FlutterRouteResult(popUntilHome = result["animated"] == false)
        }
    }

    override suspend fun toIntegralHistory() {
        FlutterPageActivity.Companion.launchForResult("mcapp://magicimage/integralHistory", HashMap())
    }

    override suspend fun toPageForResult(route: String?, params: Map<String, Any>?): HashMap<*, *>? {
        return FlutterPageActivity.Companion.launchForResult(route, params) as HashMap<*, *>?
    }

    override suspend fun toMatting(imagePath: String?): String? {
        val params: MutableMap<String, Any?> = HashMap()
        // A null imagePath is sent as an empty string rather than left out.
        params["image"] = imagePath ?: ""
        params["needReturnImage"] = true
        val result = FlutterPageActivity.Companion.launchForResult("mcapp://magicimage/matting", params)
        // A missing result, a missing path key and an empty path all come back as null.
        val resultPath = (result as Map<String, Any>?)?.get("path")?.toString()
            ?.takeIf { it.isNotEmpty() }
        logD("智能结果图：$resultPath")
        return resultPath
    }

    override suspend fun toCutVideo(
        path: String?,
        businessType: String?,
        maxDurationS: Float,
        minDurationS: Float
    ): String? {
        val params: MutableMap<String, Any?> = java.util.HashMap()
        params["path"] = path
        params["maxDuration"] = maxDurationS
        params["minDuration"] = minDurationS
        params["forceTrim"] = true
        // Unlike toMatting, a missing result or path yields an empty string, not null, and an
        // empty path is returned unchanged.
        return (FlutterPageActivity.Companion.launchForResult(
            "mcapp://magicimage/videoTrim",
            params
        ) as Map<String?, Any?>?)?.get("path")?.toString() ?: ""
    }

    override suspend fun toAiErase(imagePath: String?): String? {
        val params: MutableMap<String, Any?> = HashMap()
        params["image"] = imagePath ?: ""
        params["needReturnImage"] = true
        val result = FlutterPageActivity.launchForResult("mcapp://magicimage/aiErase", params)
        val resultPath = (result as Map<String, Any>?)?.get("path")?.toString()
            ?.takeIf { it.isNotEmpty() }
        logD("去水印结果图：$resultPath")
        return resultPath
    }

    override fun toVip(from: String, params: Map<String, Any>?) {
        val args = HashMap<String, Any?>()
        args["from"] = from
        // Caller params are added after from, so a params entry keyed "from" replaces the from
        // argument; for example from "banner" plus params {from: "home"} sends "home".
        val params = params ?: emptyMap()
        args.putAll(params)
        FlutterPageActivity.launch("mcapp://magicimage/vip", args)
    }

    override suspend fun useFreeCredits(name: String?): Boolean {
        // The name is wrapped in a one-key map and sent as JSON, so Flutter receives an object
        // rather than a bare string.
        val params = mapOf("name" to name)
        val result =
            FlutterTool.defaultFlutterBridge.callFlutter("useFreeCredits", gson.toJson(params))
        dToast("useFreeCredits:$result")
        // Only an exact reply of "1" counts as success; null or any other text returns false.
        return result == "1"
    }

    override fun clearLoginInfo() {
        // The safe calls mean nothing is sent when ActivityStack has no top activity.
        ActivityStack.topActivity?.lifecycleScope?.launch {
            FlutterTool.defaultFlutterBridge.callFlutter("clearLoginInfo")
        }
    }

    override fun updateUserInfo() {
        ActivityStack.topActivity?.lifecycleScope?.launch {
            FlutterTool.defaultFlutterBridge.callFlutter("updateUserInfo")
        }
    }

    override suspend fun updateUserInfoSuspend() {
        // Unlike updateUserInfo, this waits for the bridge call inside the caller's coroutine
        // instead of launching a separate one.
        FlutterTool.defaultFlutterBridge.callFlutter("updateUserInfo")
    }

    override fun notifyPayFinish() {
        ActivityStack.topActivity?.lifecycleScope?.launch {
            FlutterTool.defaultFlutterBridge.callFlutter("payFinish")
        }
    }

    override fun couponPayResult(isSucess: Boolean, orderId: String?) {
        ActivityStack.topActivity?.lifecycleScope?.launch {
            // orderId is converted to Long before encoding, so the JSON carries a number instead
            // of a string.
            FlutterTool.defaultFlutterBridge.callFlutter("couponPayResult", gson.toJson(mapOf("isSucess" to isSucess,"orderId" to (orderId?.toLong()))))
        }
    }

    override suspend fun syncProgress(progress: Double, message: String?, id: String?): Boolean {
        // With Gson's default settings, null id or message values are left out of the JSON instead
        // of being sent as null.
        val params = mapOf("id" to id,"progress" to progress,"message" to message)
        val result =
            FlutterTool.defaultFlutterBridge.callFlutter("syncProgress", gson.toJson(params))
        return result == "1"
    }

    override fun getFragmentByRoute(route: String?, params: Map<String, Any>?): Fragment? {
        // A null route returns null before FlutterTool is consulted.
        return FlutterTool.getFragment(route ?: return null, params)
    }

    override fun isFlutterHomeLaunched(): Boolean {
        // True whenever any FlutterPageActivity instance is on the stack, whatever route it shows.
        return ActivityUtils.isActivityExistsInStack(FlutterPageActivity::class.java)
    }

    /**
     * Starts BaseFlutterActivity on a cached engine with a transparent background, from the
     * current top activity; the engine is kept alive when that activity is destroyed.
     */
    private fun toFlutterActivity(route: String, args: Map<String?, Any?> = emptyMap()) {
        val context = ActivityUtils.getTopActivity()
        context.startActivity(
            FlutterBoostActivity.CachedEngineIntentBuilder(BaseFlutterActivity::class.java)
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .destroyEngineWithActivity(false)
                .url(route)
                .urlParams(args)
                .build(context)
        )
    }
}
