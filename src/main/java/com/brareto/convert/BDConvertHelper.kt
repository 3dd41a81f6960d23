/*
 * Starts the conversion SDK and AppLog once per process, then reports activation. init gets the
 * AppProvider from ProviderManager, creating and caching it under a lock if it is absent. It
 * builds an InitConfig from the app id and the provider's channel, then initialises BDConvert and
 * AppLog. Last, inside convertApi, it sends the provider's androidId, platform and package name as
 * a JSON body to active.
 */
package com.brareto.convert

import android.app.Activity
import android.app.Application

import com.bytedance.ads.convert.BDConvert
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.brareto.architecture.base.getApplication
import com.brareto.architecture.network.toJsonBody
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.convert.api.convertApi
import com.brareto.magicimage.providers.AppProvider
import com.brareto.utils_standard.util.AppUtils

object BDConvertHelper {

    /**
     * Set before any other work, so a later call returns early even if the first call threw
     * partway.
     */
    private var inited: Boolean = false
    private const val appId = "YOUR_APP_ID"

    fun init(application: Application) {
        if (inited) {
            return
        }
        inited = true

        // 从缓存中取AppProvider，没有则按注册的实现类创建并初始化
        val appProvider: AppProvider? = synchronized(ProviderManager) {
            var found = ProviderManager.providers[AppProvider::class.java] as? AppProvider
            if (found == null) {
                // Only a class registered in providerClassMap can be instantiated. Without one,
                // found stays null and the NullPointerException below is thrown.
                val providerClass = ProviderManager.providerClassMap[AppProvider::class.java]
                if (providerClass != null) {
                    found = try {
                        val instance = providerClass.newInstance() as AppProvider
                        // Cached only once init has run. If init throws, this returns null and
                        // nothing is cached, so the next call creates and initialises it again.
                        instance.init(getApplication().applicationContext)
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
            found
        }
        // Because inited is already true, this failure is not retried on a later init call.
        if (appProvider == null) {
            throw NullPointerException("not found provider impl : AppProvider , please check @Provider")
        }
        val appChannel = appProvider.appChannel
        val config = InitConfig(appId, appChannel)
        config.uriConfig = 0
        config.imeiEnable = false
        config.autoTrackEnabled = false
        config.logEnable = false
        AppLog.setEncryptAndCompress(true)
        config.enablePlay = true
        //初始化统计SDK
        BDConvert.getInstance().init(application, AppLog.getInstance())
        // BDConvert receives the AppLog singleton before AppLog.init runs. AppLog.init is given
        // the top activity when the stack has one, and otherwise only the application.
        ActivityStack.topActivity?.apply {
            AppLog.init(application, config, this as Activity)
        } ?: AppLog.init(application, config)

        // 激活统计
        convertApi{
            // Same lookup as above. Reaching this point means the earlier lookup found or cached
            // an instance, so this normally returns that cached provider.
            val activeProvider: AppProvider? = synchronized(ProviderManager) {
                var found = ProviderManager.providers[AppProvider::class.java] as? AppProvider
                if (found == null) {
                    val providerClass = ProviderManager.providerClassMap[AppProvider::class.java]
                    if (providerClass != null) {
                        found = try {
                            val instance = providerClass.newInstance() as AppProvider
                            instance.init(getApplication().applicationContext)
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
                found
            }
            if (activeProvider == null) {
                throw NullPointerException("not found provider impl : AppProvider , please check @Provider")
            }
            // The activation body is built from the provider's androidId, a fixed platform value
            // of android, and the app's package name.
            val encryptBody = mapOf(
                "aid" to activeProvider.androidId,
                "platform" to "android",
                "packageName" to AppUtils.getAppPackageName()
            ).toJsonBody()
            active(encryptBody)
        }
    }
}
