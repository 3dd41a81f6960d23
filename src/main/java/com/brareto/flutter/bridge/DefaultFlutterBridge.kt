/*
 * Receives method calls from Flutter on one named MethodChannel and dispatches each by its method
 * name. Some calls are answered at once from key-value settings, providers or the file system.
 * Others launch a coroutine in the top activity's lifecycle scope and hand the Flutter result to a
 * helper action. registerFromFlutter creates the channel that callFlutter later uses to invoke
 * Dart methods and suspend for the reply, so it has to run first. Activity-bound calls target
 * whatever activity is on top of ActivityStack when the call arrives, so with no activity those
 * branches start nothing.
 */
package com.brareto.flutter.bridge

import android.os.Environment
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.engine.utils.VideoUtils
import com.brareto.flutter.tools.getArgMap
import com.brareto.magicimage.common.CommonKVOwner
import com.brareto.magicimage.common.UserKVOwner
import com.brareto.magicimage.common.utils.JumpUtil
import com.brareto.magicimage.common.utils.ShareUtil
import com.brareto.magicimage.providers.AppProvider
import com.brareto.magicimage.providers.account.AccountProvider
import com.brareto.magicimage.providers.account.UserInfo
import com.brareto.magicimage.providers.getAppProvider
import com.brareto.magicimage.providers.pay.CouponPayInfo
import com.brareto.magicimage.providers.pay.OrderBeanRESP
import com.brareto.magicimage.providers.pay.PayProvider
import com.brareto.magicimage.providers.resourceselector.MimeType
import com.brareto.magicimage.providers.stats.StatsProvider
import com.brareto.provider.center.logger.logD
import com.brareto.provider.center.toast.dToast
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.LogUtils
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Java To Flutter
 *
 */
class DefaultFlutterBridge : FlutterBridge {
    /**
     * Set by registerFromFlutter and read by callFlutter; it stays null until registration has
     * happened.
     */
    private var methodChannel: MethodChannel? = null
    /**
     * Resolved through ModuleProviderLazy on first access. Internal visibility lets code in the
     * same module that is handed this bridge reach it.
     */
    internal val accountProvider: AccountProvider by ModuleProviderLazy(AccountProvider::class.java)
    /**
     * Read by the couponPay branch to open the pay-type dialog.
     */
    internal val payProvider: PayProvider by ModuleProviderLazy(PayProvider::class.java)
    private var composeJob: Job? = null
    /**
     * Shared instance used by couponPay; most other branches build a fresh Gson per call.
     */
    val gson = Gson()
    /**
     * A getter, not a stored value, so each read returns the current top activity, which may be
     * null.
     */
    val activity get() = ActivityStack.topActivity

    /**
     * Coroutines launched here are tied to the top activity's lifecycle and are cancelled when
     * that activity is destroyed.
     */
    val lifecycleScope get() = ActivityStack.topActivity?.lifecycleScope

    /**
     * One instance per bridge that receives every compose call.
     */
    private val composeHandle = ComposeHandle()

    /**
     * Builds the channel over the engine's binary messenger, named by getChannel, and installs one
     * handler for all incoming calls. Calling this again replaces the stored channel.
     */
    override fun registerFromFlutter(engine: FlutterEngine) {
        methodChannel =
            MethodChannel(engine.dartExecutor.binaryMessenger, getChannel())
        // 接收来自Fultter的请求
        methodChannel?.setMethodCallHandler { call, result ->
            when (call.method) {
                "toast" -> {
                    ((call.getArgMap()["text"] as? String) ?: "").let {
                        // Missing or non-string text becomes empty, and no toast is shown.
                        if (it.isNotEmpty()) {
                            it.toast()
                        }
                    }
                }
                "loading" -> {
                    val map = call.getArgMap()
                    // A missing or non-Boolean show value defaults to false, which hides the
                    // dialog.
                    val show = (map["show"] as? Boolean) ?: false
                    val text = (map["text"] as? String) ?: ""
                    val cancelable = (map["cancelable"] as? Boolean) ?: false
                    activity?.setLoadingDialog(show, text)
                }
                "requestProtocol" -> {
                    // Protocol handling runs in a coroutine, and ProtocolSuspend is given the
                    // result to answer Flutter.
                    lifecycleScope?.launch {
                        ProtocolSuspend(result, this@DefaultFlutterBridge).run()
                    }
                }
                "isProtocol" -> {
                    // Replies with the strings "1" or "0" rather than a Boolean.
                    result.success(if (CommonKVOwner.protocol) "1" else "0")
                }
                "loginQQ" -> {
                    lifecycleScope?.launch {
                        QqLogin.run(this@DefaultFlutterBridge, result)
                    }
                }
                "loginWeChat" -> {
                    lifecycleScope?.launch {
                        WechatLoginAction(this@DefaultFlutterBridge, result).execute()
                    }
                }
                "share" -> {
                    val map = call.getArgMap()
                    val target = map["target"].toString()
                    // Only the first entry of files is shared. For example, files [a.png, b.png]
                    // shares only a.png. A missing, non-list or empty value yields null, and
                    // nothing is shared.
                    val files = (map["files"] as? ArrayList<*>)?.getOrNull(0)
                    "file:$files".logD()
                    files?.let {
                        // target comes from toString, so a missing key becomes "null", matches no
                        // case and falls to the else branch.
                        when (target) {
                            "common" -> ShareUtil.shareImages(arrayListOf(it.toString()))
                            "wechat" -> ShareUtil.shareWechatFriend(it.toString())
                            "wechatMoment" -> ShareUtil.shareWechatMoment(it.toString())
                            "qq" -> ShareUtil.shareImageToQQ(it.toString())
                            else -> "暂不支持:$target"
                        }
                    }
                }
                "marketComment" -> {
                    activity?.let {
                        JumpUtil.goToShop(it, true)
                    }
                }
                "getUserInfo" -> {
                    // With no stored user, replies with error code "-1" and no message.
                    if (UserKVOwner.userInfo == null) {
                        result.error("-1", null, null)
                    } else {
                        result.success(UserKVOwner.userInfo?.toJson().toString())
                    }
                }
                "getLogs" -> {
                    val logFiles = LogUtils.getLogFiles()
                    val list = logFiles.map { it.absolutePath }
                    // Replies with JSON shaped like {"list": ["/path/a.log", ...]}, built from the
                    // absolute log file paths.
                    result.success(Gson().toJson(mapOf("list" to list)))
                }
                "messageUpload" -> {
                    val map = call.getArgMap()
                    // The "message" value is the event id. It is removed so the remaining keys
                    // become the event parameters. For example, {message: "click", page: "home"}
                    // uploads event "click" with {page: "home"}.
                    val eventId = map["message"].toString()
                    map.remove("message")
                    // 取已注册的StatsProvider，未创建时按注册的类创建并初始化
                    val statsProvider = synchronized(ProviderManager) {
                        var provider = ProviderManager.providers[StatsProvider::class.java] as? StatsProvider
                        if (provider == null) {
                            val providerClass = ProviderManager.providerClassMap[StatsProvider::class.java]
                            if (providerClass != null) {
                                provider = try {
                                    val instance = providerClass.newInstance() as StatsProvider
                                    instance.init(application.applicationContext)
                                    ProviderManager.providers[StatsProvider::class.java] = instance
                                    instance
                                } catch (e: InstantiationException) {
                                    e.printStackTrace()
                                    null
                                } catch (e: IllegalAccessException) {
                                    e.printStackTrace()
                                    null
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                            }
                        }
                        provider
                    }
                    // The remaining arguments are copied into a HashMap before upload.
                    statsProvider?.uploadMapMessage(application, eventId, HashMap(map))
                    result.success("1")
                }
                "getIdfa" -> {
                    result.success("")
                }
                "getDeviceId" -> {
                    // toString turns a null OAID into the text "null".
                    result.success(CommonKVOwner.OAID.toString())
                }
                "appConstants" -> {
                    val jsonString: String = Gson().toJson(getAppProvider().appConstants)
                    result.success(jsonString)
                }
                "pickMedia" -> {
                    val map = call.arguments<Map<*, *>>()
                    // mimeType 1 selects photos and 2 selects videos. Any other value, including a
                    // missing one, allows all types.
                    val mimeType = map?.get("mimeType") as? Int
                    val type: Set<MimeType> = when (mimeType) {
                        1 -> MimeType.ofPhoto()
                        2 -> MimeType.ofVideo()
                        else -> MimeType.ofAll()
                    }
                    // Defaults apply when a key is absent or not an Int: one item minimum, one
                    // maximum, maxSize 1600 and no cropping.
                    val minCount = (map?.get("minCount") as? Int) ?: 1
                    val maxCount = (map?.get("maxCount") as? Int) ?: 1
                    val maxSize = (map?.get("maxSize") as? Int) ?: 1600
                    val cropImage = (map?.get("cropImage") as? Boolean) ?: false
                    lifecycleScope?.launch {
                        SelectMediaSuspend(type, minCount, maxCount, maxSize, cropImage, result).run()
                    }
                }
                "saveTo" -> {
                    lifecycleScope?.launch {
                        SaveFilesSuspend(call, result).run()
                    }
                }
                "trimVideo" -> {
                    lifecycleScope?.launch {
                        trimVideoFromFlutter(call, result)
                    }
                }
                "concatAudio" -> {
                    lifecycleScope?.launch {
                        ConcatAudioAction(call, result).execute()
                    }
                }
                "upload" -> {
                    lifecycleScope?.launch {
                        uploadFile(call, result)
                    }
                }
                "getDiskInfo" -> {
                    val diskInfo = try {
                        // freeSpace and totalSpace are byte counts from java.io.File. Any failure
                        // reading them is caught and turned into an empty list.
                        val rootFile = Environment.getExternalStorageDirectory()
                        listOf(rootFile.freeSpace, rootFile.totalSpace)
                    } catch (e: Throwable) {
                        null
                    } ?: emptyList()
                    diskInfo.let {
                        // A successful read replies like {"free":1024,"total":4096}; a failure
                        // replies with both values 0.
                        if (it.isNotEmpty()) {
                            result.success(
                                Gson().toJson(
                                    mapOf(
                                        "free" to it[0],
                                        "total" to it[1],
                                    )
                                )
                            )
                        } else {
                            result.success(Gson().toJson(mapOf("free" to 0, "total" to 0)))
                        }
                    }
                }
                "ffmpeg" -> {
                    lifecycleScope?.launch {
                        executeFFmpegCommand(call, result, this@DefaultFlutterBridge)
                    }
                }
                "checkUpgrade" -> {
                    lifecycleScope?.launch {
                        UpgradeStateCheck.run(this@DefaultFlutterBridge, call, result)
                    }
                }
                "getPlatformInfo" -> {
                    val gson = Gson()
                    // 取已注册的AppProvider，未创建时按注册的类创建并初始化
                    val appProvider = synchronized(ProviderManager) {
                        var provider = ProviderManager.providers[AppProvider::class.java] as? AppProvider
                        if (provider == null) {
                            val providerClass = ProviderManager.providerClassMap[AppProvider::class.java]
                            if (providerClass != null) {
                                provider = try {
                                    val instance = providerClass.newInstance() as AppProvider
                                    instance.init(application.applicationContext)
                                    ProviderManager.providers[AppProvider::class.java] = instance
                                    instance
                                } catch (e: InstantiationException) {
                                    e.printStackTrace()
                                    null
                                } catch (e: IllegalAccessException) {
                                    e.printStackTrace()
                                    null
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                            }
                        }
                        provider
                    }
                    // If no AppProvider can be obtained, androidId is sent as an empty string.
                    val androidId = appProvider?.androidId ?: ""
                    result.success(gson.toJson(mapOf("androidId" to androidId)))
                }
                "pay" -> {
                    val gson = Gson()
                    // The raw arguments are turned into JSON and parsed back, mapping the Flutter
                    // map onto OrderBeanRESP fields. This parsing happens on the handler thread
                    // before the coroutine starts.
                    val orderBeanRESP = gson.fromJson(
                        gson.toJson(call.arguments), OrderBeanRESP::class.java
                    )
                    lifecycleScope?.launch {
                        OrderPayment.run(orderBeanRESP, this@DefaultFlutterBridge, result)
                    }
                }
                "getDuplicateFunList" -> {
                    lifecycleScope?.launch {
                        DuplicateFunListAction(this@DefaultFlutterBridge, result).execute()
                    }
                }
                "getDuplicateFunListV2" -> {
                    lifecycleScope?.launch {
                        fetchRemoveDuplicatesFunList(result)
                    }
                }
                "getChannel" -> {
                    result.success(getAppProvider().appChannel)
                }
                "updateUserInfo" -> {
                    val gson = Gson()
                    // Uses the same JSON round trip, here into UserInfo.
                    val userInfo = gson.fromJson(
                        gson.toJson(call.arguments), UserInfo::class.java
                    )
                    // Replaces the stored user wholesale, so the next getUserInfo call returns
                    // this object.
                    UserKVOwner.userInfo = userInfo
                    result.success("1")
                }
                "getUserAgent" -> {
                    // The user agent is computed once by the lazy property and reused for every
                    // later call.
                    result.success(webViewUserAgent)
                }
                "getVideoInfo" -> {
                    // Runs only when an activity is on top; otherwise nothing is sent back.
                    activity?.apply {
                        val videoPath = call.getArgMap()["path"]?.toString()
                        if (videoPath.isNullOrEmpty()) {
                            // A missing or empty path replies with error "-1" and a message.
                            result.error("-1", "视频不存在", null)
                            return@apply
                        }
                        val videoInfo = VideoUtils.getVideoInfo(videoPath)
                        result.success(
                            Gson().toJson(
                                mapOf(
                                    "width" to videoInfo.width,
                                    "height" to videoInfo.height,
                                    "durationMs" to (videoInfo.durationS * 1000).toInt()
                                )
                            )
                        )
                    }
                }
                "extractTune" -> {
                    lifecycleScope?.launch {
                        VideoVoiceSeparateAction(call, result).execute()
                    }
                }
                "ocrTextInImage" -> {
                    lifecycleScope?.launch {
                        imageBoundFromFlutter(call, result)
                    }
                }
                "compose" -> {
                    // Handled directly by composeHandle rather than in a coroutine launched here.
                    composeHandle.doCompose(call, result)
                }
                "setComposeMode" -> {
                    val argMap = call.getArgMap()
                    (try {
                        argMap["composeMode"].toString().toDouble().toInt()
                    } catch (e: Throwable) {
                        null
                    })?.let {
                        CommonKVOwner.composeMode = it
                        result.success("1")
                    } ?: result.success("0")
                }

                "couponPay" -> {
                    // Without an activity, the call does nothing.
                    if (activity != null) {
                        // Parses the arguments into CouponPayInfo through the same JSON round
                        // trip.
                        val orderBeanRESP = gson.fromJson(
                            gson.toJson(call.arguments), CouponPayInfo::class.java
                        )
                        // Fixed goods name shown in the pay-type dialog for coupon payments.
                        val goodsName = "兑换码"
                        // A null orderItem returns from the whole handler lambda before the dialog
                        // opens. PayResultHandler receives the payment outcome.
                        payProvider.showPayTypeDialog(
                            orderBeanRESP.orderItem ?: return@setMethodCallHandler,
                            goodsName,
                            orderBeanRESP.couponId,
                            PayResultHandler
                        )
                    }
                }

                else -> {
                    ("未知接口:" + call.method).dToast()
                    // Unknown method names get notImplemented, after a dToast naming the method.
                    result.notImplemented()
                }
            }
        }
    }


    /**
     * WebView的UserAgent
     */
    private val webViewUserAgent: String by lazy {
        // Delegates to the package-level webViewUserAgent, read on first access only.
        com.brareto.flutter.bridge.webViewUserAgent
    }

    /**
     * 与Flutter交互的方法会使用的频道
     */
    override fun getChannel(): String = "com.brareto.magicimage/channel"


    /**
     * Java 调用 flutter
     * @param methodName String
     * @param args String
     * @return String
     */
    override suspend fun callFlutter(methodName: String, args: String?): String =
        suspendCancellableCoroutine {
            // The continuation is passed to CallFlutterResult. The caller stays suspended until
            // that continuation is resumed, and cancelling the caller ends the wait.
            methodChannel?.invokeMethod(methodName, args, CallFlutterResult(it))
        }
}
