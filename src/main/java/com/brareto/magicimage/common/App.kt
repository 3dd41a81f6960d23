/*
 * Sets up the app process: it initializes the shared libraries, loads the stats module and starts
 * the Flutter engine setup in a coroutine. It then tracks the resumed activity to show or hide a
 * floating button. Each provider is fetched from ProviderManager's cache, or, if not cached, built
 * from its registered class, initialized and stored; a missing provider throws. The floating
 * button's visibility depends on isFloatingWindowEnabled and on activity lifecycle events, and
 * both paths go through the same show and hide helpers.
 */
package com.brareto.magicimage.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.RequestOptions
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.ui.FloatingButton
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.stats.StatsProvider
import com.brareto.utils_standard.util.CrashUtils
import com.brareto.utils_standard.util.Utils
import com.yanzhenjie.nohttp.NoHttp
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class App : LibApplication() {

    /**
     * Created on the first show and reused afterward; it stays null until the window has been
     * enabled at least once.
     */
    private var floatingButton: FloatingButton? = null
    /**
     * The setter shows or hides the button at once, whether or not an activity is currently
     * resumed.
     */
    var isFloatingWindowEnabled: Boolean = false
        set(value) {
            field = value
            updateFloatingWindowVisibility()
        }
    /**
     * Cleared only by the activity that set it, so a late pause or destroy from a previous
     * activity does not wipe the newer one.
     */
    var currentActivity: Activity? = null
    /**
     * Handle to the coroutine that sets up the Flutter engine; it is public, so other code can
     * join or cancel it.
     */
    var flutterInitJob: Job? = null

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        ARouter.init(this)
        CrashUtils.init()
        NoHttp.initialize(this)
        // 取出统计模块实现，未缓存时按注册的类实例化并初始化
        val statsProvider = synchronized(ProviderManager) {
            var provider = ProviderManager.providers[StatsProvider::class.java] as? StatsProvider
            if (provider == null) {
                val clazz = ProviderManager.providerClassMap[StatsProvider::class.java] as Class<*>?
                if (clazz != null) {
                    provider = try {
                        val instance = clazz.newInstance() as StatsProvider
                        // init runs before the instance is cached, so an instance whose init
                        // throws is never stored.
                        instance.init(application.applicationContext)
                        (ProviderManager.providers as MutableMap<Class<*>, ModuleProvider>)[StatsProvider::class.java] = instance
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
        } ?: throw NullPointerException("not found provider impl : StatsProvider , please check @Provider")
        // Runs synchronously on the main thread, before the Flutter lookup below has started.
        statsProvider.preInit(this)

        // MainScope dispatches on the main thread after onCreate returns, so a missing
        // FlutterProvider surfaces as an uncaught coroutine exception rather than from onCreate
        // itself.
        flutterInitJob = MainScope().launch {
            // 取出Flutter模块实现，未缓存时按注册的类实例化并初始化
            val flutterProvider = synchronized(ProviderManager) {
                var provider = ProviderManager.providers[FlutterProvider::class.java] as? FlutterProvider
                if (provider == null) {
                    val clazz = ProviderManager.providerClassMap[FlutterProvider::class.java] as Class<*>?
                    if (clazz != null) {
                        provider = try {
                            val instance = clazz.newInstance() as FlutterProvider
                            instance.init(application.applicationContext)
                            (ProviderManager.providers as MutableMap<Class<*>, ModuleProvider>)[FlutterProvider::class.java] = instance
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
            } ?: throw NullPointerException("not found provider impl : FlutterProvider , please check @Provider")
            flutterProvider.initEngine()
        }
        RequestOptions()
            .override(100, 100)
            .diskCacheStrategy
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            // Re-applies the flag on every resume, which restores a button hidden by the previous
            // pause.
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
                updateFloatingWindowVisibility()
            }

            // Hides the button even when the flag is enabled, so it only stays visible while an
            // activity is in the foreground.
            override fun onActivityPaused(activity: Activity) {
                if (currentActivity == activity) {
                    currentActivity = null
                    hideFloatingWindow()
                }
            }

            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity == activity) {
                    currentActivity = null
                    hideFloatingWindow()
                }
            }
        })
    }

    private fun updateFloatingWindowVisibility() {
        if (isFloatingWindowEnabled) {
            showFloatingWindow()
        } else {
            hideFloatingWindow()
        }
    }

    private fun showFloatingWindow() {
        // Builds the button with the application context on first use only; later calls just show
        // the existing one.
        if (floatingButton == null) {
            floatingButton = FloatingButton(this).apply {
                setOnClickListener {
                }
            }
        }
        floatingButton?.show()
    }

    private fun hideFloatingWindow() {
        // Does nothing if the button was never created.
        floatingButton?.hide()
    }
}
