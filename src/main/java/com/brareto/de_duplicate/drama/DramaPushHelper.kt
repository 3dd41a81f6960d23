/*
 * Each of the three suspend functions gets the shared InfoProvider from ProviderManager and sends
 * it a request as a map whose "method" key picks the action. The lookup runs under a lock on
 * ProviderManager. It reuses the instance cached in providers, or else builds the class registered
 * in providerClassMap by reflection, runs init with the application context and caches it. If no
 * class is registered or construction fails, the function throws NullPointerException. checkVip
 * reads the provider's level and needVipDupTimeLine params to decide whether to open the VIP page.
 */
package com.brareto.de_duplicate.drama

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.info.InfoProvider
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.ToastUtils

object DramaPushHelper {


    /**
     * The args are merged in after "method" and "route", so an args key with either name overrides
     * it. Any error from call is logged and shown as a short toast, not rethrown.
     */
    suspend fun toAppPage(route: String, args: Map<String, Any>) {

        // Locking on ProviderManager makes concurrent callers build at most one instance here; a
        // later caller finds it in providers.
        val provider = synchronized(ProviderManager) {
            var bean: InfoProvider? = ProviderManager.providers[InfoProvider::class.java] as? InfoProvider
            if (bean == null) {
                // With no registered class the block yields null, which turns into the
                // NullPointerException below.
                val clazz = ProviderManager.providerClassMap[InfoProvider::class.java] ?: return@synchronized null
                try {
                    (clazz.newInstance() as InfoProvider).apply {
                        // The instance is cached only once init has run. If init throws, this call
                        // fails and nothing is cached, so the next call runs init again.
                        this.init(application.applicationContext)
                        ProviderManager.providers[InfoProvider::class.java] = this
                        bean = this
                    }
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    // A construction or init failure is only printed, so bean stays null and the
                    // caller gets the NullPointerException below.
                    e.printStackTrace()
                }
            }
            return@synchronized bean
        } ?: throw NullPointerException("not found provider impl : ${InfoProvider::class.java.simpleName} , please check @Provider")
        try {
            provider.call(
                mutableMapOf<String, Any>(
                    "method" to "toPage",
                    "route" to route
                ).apply {
                    putAll(args)
                }
            )
        } catch (e: Throwable) {
            LogUtils.d(e.message)
            ToastUtils.showShort("进入功能失败，请检查配置数据")
        }


    }

    /**
     * Unlike toAppPage, any exception from call here reaches the caller.
     */
    suspend fun toExport(path: String, from: String) {
        val provider = synchronized(ProviderManager) {
            var bean: InfoProvider? = ProviderManager.providers[InfoProvider::class.java] as? InfoProvider
            if (bean == null) {
                val clazz = ProviderManager.providerClassMap[InfoProvider::class.java] ?: return@synchronized null
                try {
                    (clazz.newInstance() as InfoProvider).apply {
                        this.init(application.applicationContext)
                        ProviderManager.providers[InfoProvider::class.java] = this
                        bean = this
                    }
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return@synchronized bean
        } ?: throw NullPointerException("not found provider impl : ${InfoProvider::class.java.simpleName} , please check @Provider")
        provider.call(
            mapOf(
                "method" to "toExport",
                "path" to path,
                "from" to from
            )
        )
    }


    suspend fun checkVip(): Boolean {
        val provider = synchronized(ProviderManager) {
            var bean: InfoProvider? = ProviderManager.providers[InfoProvider::class.java] as? InfoProvider
            if (bean == null) {
                val clazz = ProviderManager.providerClassMap[InfoProvider::class.java] ?: return@synchronized null
                try {
                    (clazz.newInstance() as InfoProvider).apply {
                        ProviderManager.providers[InfoProvider::class.java] = this
                        this.init(application.applicationContext)
                        bean = this
                    }
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return@synchronized bean
        } ?: throw NullPointerException("not found provider impl : ${InfoProvider::class.java.simpleName} , please check @Provider")
        // A missing or non-Int level counts as 0, and only exactly 1 means VIP, so a level of 2 is
        // treated as not VIP.
        val level = (provider.param("level") as? Int) ?: 0
        val isVip = level == 1
        // A missing or non-Boolean flag defaults to false, so without it checkVip always returns
        // true.
        val needVipDupTimeLine = provider.param("needVipDupTimeLine") as? Boolean ?: false
        // Non-VIP users are sent to the VIP page when the timeline feature requires it
        if (!isVip && needVipDupTimeLine) {
            provider.call(
                mapOf(
                    "method" to "toVip",
                )
            )
            // False means the VIP page was requested. True covers VIP users and cases where the
            // timeline feature needs no VIP.
            return false
        }
        return true
    }

}
