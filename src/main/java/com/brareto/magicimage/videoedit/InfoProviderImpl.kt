/*
 * Answers the InfoProvider interface from stored user and device data and from module providers,
 * and turns call requests into navigation. Getters read UserKVOwner, CommonKVOwner or the app
 * provider's config, and call dispatches on its method key to the login, VIP, integral, publish or
 * routed pages. Every provider lookup goes through requireProvider, which creates, initialises and
 * caches a missing provider under a lock on ProviderManager.
 */
package com.brareto.magicimage.videoedit

import androidx.core.os.bundleOf

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.CommonKVOwner
import com.brareto.magicimage.common.UserKVOwner
import com.brareto.magicimage.providers.AppProvider
import com.brareto.magicimage.providers.account.AccountProvider
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.provider.center.info.InfoProvider
import com.brareto.provider.center.toast.toast

class InfoProviderImpl:InfoProvider {
    override fun accessToken(): String {
        // Falls back to an empty string when the user record, its user, or the token is null.
        return UserKVOwner.userInfo?.user?.accessToken?:""
    }

    override fun channel(): String {
        return requireProvider<AppProvider>().appChannel
    }

    override fun oaid(): String {
        return CommonKVOwner.OAID?:""
    }

    override fun param(key: Any): Any {
        if(key == "needVipDupTimeLine"){
            // True only when the config value is exactly "1"; anything else gives false.
            return requireProvider<AppProvider>().appConfig.needVipDupTimeLine == "1"
        } else if (key == "level") {
            // Falls back to 0 when there is no user or vip record.
            return UserKVOwner.userInfo?.vip?.status?:0
        }
        // Any other key returns an empty string rather than null.
        return ""
    }

    override fun params(key: Any): Map<String, Any> {
        return emptyMap()
    }

    override fun userId(): String {
        return UserKVOwner.userInfo?.user?.id?.toString() ?: ""
    }

    override suspend fun call(params: Map<String, Any>): Map<String, Any> {
        // A missing method gives an empty string, which matches no branch, so the call has no
        // effect.
        val method = params.getOrDefault("method", "")
        if (method == "logout") {
            UserKVOwner.userInfo = null
            toast("登录信息已过期，请重新登录")
            requireProvider<FlutterProvider>().toPage("mcapp://magicimage/login", emptyMap())
        } else if (method == "toVip") {
            requireProvider<AccountProvider>().toVipPage(bundleOf("from" to params.getOrDefault("from", "")))
        } else if (method == "toIntegral") {
            requireProvider<AccountProvider>().toIntegralPage(bundleOf("from" to params.getOrDefault("from", "")))
        } else if (method == "toExport") {
            val path = params.getOrDefault("path", "").toString()
            val from = params.getOrDefault("from", "").toString()
            requireProvider<FlutterProvider>().toPublish(path, from)
        } else if (method == "toPage") {
            val route = params.getOrDefault("route", "").toString()
            if (route.isNotEmpty()) {
                // The full params map, including method and route, is forwarded to the page.
                requireProvider<FlutterProvider>().toPage(route, params)
            }
        }
        return emptyMap()
    }

    /**
     * Returns the registered provider of type [T], creating and initialising it on first use.
     * Throws if no implementation is registered or it cannot be created.
     */
    private inline fun <reified T : ModuleProvider> requireProvider(): T {
        // Locking ProviderManager stops two callers from creating the same provider at once.
        val provider: ModuleProvider? = synchronized(ProviderManager) {
            var found: ModuleProvider? = ProviderManager.providers[T::class.java] as? T
            if (found == null) {
                val clazz = ProviderManager.providerClassMap[T::class.java]
                if (clazz != null) {
                    var created: ModuleProvider? = null
                    try {
                        val instance = clazz.newInstance() as T
                        instance.init(application.applicationContext)
                        // Cached only after init succeeds, so a provider whose creation or init
                        // throws stays absent and is retried on the next call.
                        ProviderManager.providers[T::class.java] = instance
                        created = instance
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    found = created
                }
            }
            found
        }
        // A provider that is unregistered or failed to be created arrives here as null.
        if (provider == null) {
            throw NullPointerException("not found provider impl : ${T::class.java.simpleName} , please check @Provider")
        }
        return provider as T
    }
}
