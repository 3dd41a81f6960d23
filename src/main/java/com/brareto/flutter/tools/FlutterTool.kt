package com.brareto.flutter.tools

import android.content.Intent
import android.net.Uri
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.flutter.bridge.DefaultFlutterBridge
import com.brareto.magicimage.providers.videoedit.VideoEditProvider
import com.brareto.provider.center.logger.logD
import com.brareto.provider.center.toast.toast
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.embedding.android.FlutterFragment
import kotlinx.coroutines.suspendCancellableCoroutine

object FlutterTool {

    /**
     * The empty onCancellation lambdas mean that cancelling the caller after setup has started
     * does nothing extra; setup itself is not undone.
     */
    suspend fun initEngine(): Boolean = suspendCancellableCoroutine { co ->
        try {
            FlutterBoost.instance().setup(
                application,
                object : FlutterBoostDelegate {
                    // If ActivityStack has no top activity, the request is dropped without any
                    // toast or log.
                    override fun pushNativeRoute(options: FlutterBoostRouteOptions) {

                        val pageName = options.pageName()
                        val values = options.arguments()
                        ActivityStack.getTopActivity()?.let { activity ->
                            if (pageName.startsWith("mcapp://")) {
                                try {
                                    // The page name becomes the intent's data URI, so the
                                    // receiving activity must match both the route action and this
                                    // URI with the default category; otherwise startActivity
                                    // throws and the catch below handles it.
                                    val uri = Uri.parse(pageName)
                                    val aim = Intent("com.brareto.magicimage.route").apply {
                                        addCategory(Intent.CATEGORY_DEFAULT)

                                        // Only String, Boolean and Int values are copied as
                                        // extras, and other types are skipped. For example, {id:
                                        // 5, name: "a", ratio: 0.5} yields the extras id and name
                                        // only.
                                        values.forEach {
                                            val key = it.key
                                            val value = it.value
                                            when (value) {
                                                is String -> {
                                                    putExtra(key, value)
                                                }

                                                is Boolean -> {
                                                    putExtra(key, value)
                                                }

                                                is Int -> {
                                                    putExtra(key, value)
                                                }
                                            }
                                        }

                                        data = uri
                                    }
                                    activity.startActivity(aim)
                                } catch (e: Throwable) {
                                    // A failure is logged and shown to the user as a toast; it is
                                    // never passed back to Flutter.
                                    e.message.logD()
                                    "进入功能失败，请检查配置数据。".toast()
                                }
                            } else if (pageName == "ypapp://dramapush/dupTimeLine") {
                                try {
                                    // look up the cached provider, otherwise create, register and init it
                                    val videoEditProvider = synchronized(ProviderManager) {
                                        // Inside this lock, two requests cannot both create and
                                        // register an instance. A cached instance is reused as is.
                                        var provider =
                                            ProviderManager.providers[VideoEditProvider::class.java] as? VideoEditProvider
                                        if (provider == null) {
                                            val providerClass =
                                                ProviderManager.providerClassMap[VideoEditProvider::class.java]
                                            // If no class is mapped for VideoEditProvider,
                                            // provider stays null, and the NullPointerException
                                            // below sends control to the failure toast.
                                            if (providerClass != null) {
                                                provider = try {
                                                    val instance = providerClass.newInstance() as VideoEditProvider
                                                    // The instance is stored once init has run, so if
                                                    // init throws, nothing is stored and this block
                                                    // yields null.
                                                    instance.init(application.applicationContext)
                                                    ProviderManager.providers[VideoEditProvider::class.java] = instance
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
                                    } ?: throw NullPointerException(
                                        "not found provider impl : VideoEditProvider , please check @Provider"
                                    )
                                    // init is called on the provider before use, whether it came
                                    // from the cache or was just created.
                                    videoEditProvider.init(application)
                                    // A missing videoPath becomes an empty string, and any other
                                    // value is passed as its toString text.
                                    videoEditProvider.toDuplicateTimeline(
                                        values.getOrDefault(
                                            "videoPath", ""
                                        ).toString()
                                    )
                                } catch (e: Throwable) {
                                    e.message.logD()
                                    "进入功能失败，请检查配置数据。".toast()
                                }
                            } else {
                                "跳转目标:${options.pageName()}".toast()
                            }
                        }
                    }

                    // destroyEngineWithActivity(false) keeps the shared cached engine alive after
                    // this activity finishes; the route's arguments go to the page as URL params.
                    override fun pushFlutterRoute(options: FlutterBoostRouteOptions) {
                        val intent = FlutterBoostActivity.CachedEngineIntentBuilder(
                            FlutterBoostActivity::class.java,
                        ).backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                            .destroyEngineWithActivity(false)
                            .uniqueId(options.uniqueId())
                            .url(options.pageName())
                            .urlParams(options.arguments())
                            .build(FlutterBoost.instance().currentActivity())
                        // FlutterBoost's current activity both builds and launches the intent, so
                        // it must be non-null when a Flutter route is pushed.
                        FlutterBoost.instance().currentActivity().startActivity(intent)
                    }
                }) {
                // The bridge is registered with the callback's argument before the coroutine
                // resumes, so the caller can use the bridge as soon as initEngine returns true.
                defaultFlutterBridge.registerFromFlutter(it)
                co.resume(true) {}
            }
        } catch (e: Throwable) {
            // Only exceptions thrown while setup is being called land here; in that case the
            // bridge is never registered.
            co.resume(false) {}
        }
    }

    /**
     * 创建flutter的fragment
     */
    fun getFragment(route: String, params: Map<String, Any>?): FlutterFragment {
        // Null params are replaced with an empty map, so the builder always receives a map.
        return FlutterBoostFragment.CachedEngineFragmentBuilder()
            .url(route)
            .urlParams(params ?: hashMapOf()).build()
    }

    /**
     * This single bridge is shared; it is wired to Flutter only inside initEngine's setup
     * callback.
     */
    val defaultFlutterBridge = DefaultFlutterBridge()

}
