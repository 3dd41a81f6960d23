/*
 * Supplies app-wide values and startup work through the AppProvider interface: it registers the
 * app server's network config, exposes fixed URLs, version, channel and device identifiers, and
 * loads remote config on demand. Module providers are found through ProviderManager's class map,
 * then created and cached under a lock on ProviderManager. Remote config and channel are cached in
 * fields of this instance, and the Android ID in CommonKVOwner, so repeated reads can skip
 * lookups.
 */
package com.brareto.magicimage

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.provider.Settings
import android.text.TextUtils
import com.brareto.architecture.base.application
import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.network.NetManager
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.CommonKVOwner
import com.brareto.magicimage.common.config.CommonNetRequestHandler
import com.brareto.magicimage.common.utils.SdFileUtil
import com.brareto.magicimage.net.suspendAppApi
import com.brareto.magicimage.providers.AppConfig
import com.brareto.magicimage.providers.AppConstants
import com.brareto.magicimage.providers.AppProvider
import com.brareto.magicimage.providers.bd_convert.BDConvertProvider
import com.brareto.magicimage.providers.stats.StatsProvider
import com.brareto.magicimage.providers.webview.WebProvider
import com.tencent.bugly.crashreport.CrashReport
import retrofit2.converter.gson.GsonConverterFactory

class AppProviderImpl: AppProvider {

    /**
     * The default base URL comes from appConstants.host, which is a getter that builds a new
     * AppConstants each time.
     */
    override fun init(context: Context) {
        // 应用服务端（NetManager 配置键 Any::class.java）；系统属性 magicimage.server 可指向其他服务端，如本机的测试服务
        NetManager.register(
            Any::class.java,
            NetConfig.Builder()
                .setBaseUrl(System.getProperty("magicimage.server", appConstants.host))
                .addRetrofitConverterFactory(GsonConverterFactory.create())
                .setRequestHandler(CommonNetRequestHandler())
                .build()
        )
    }

    override val applicationName: String get() = application.resources.getString(R.string.app_name)

    override val mCRandomId: String get() {
        return SdFileUtil.MCId
    }

    /**
     * Returns the cached provider of type [T], or creates, registers and initialises it
     * from the class registered in [ProviderManager]. Returns null if none is registered
     * or creation fails.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private inline fun <reified T : ModuleProvider> findProvider(): T? {
        // Lookup, creation and storing happen while holding one lock, so callers that also lock
        // ProviderManager never create the same provider twice.
        synchronized(ProviderManager) {
            // If the stored object is not a T, the safe cast gives null and a new instance is
            // created, which replaces it in the map.
            var provider = ProviderManager.providers[T::class.java] as? T
            if (provider == null) {
                val clazz = ProviderManager.providerClassMap[T::class.java]
                if (clazz != null) {
                    provider = try {
                        // newInstance needs a no-argument constructor; when it throws, the catch
                        // below returns null.
                        val instance = clazz.newInstance() as T
                        // The instance is put in the map once init has run. If init throws, this
                        // call returns null and nothing is stored, so a later call tries again.
                        instance.init(application.applicationContext)
                        (ProviderManager.providers as MutableMap<Class<*>, Any>)[T::class.java] = instance
                        instance
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            return provider
        }
    }

    override suspend fun initThirdPartSdkSuspend(): Pair<Boolean, String> {
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false)
        (findProvider<StatsProvider>())?.init(application)
        (findProvider<StatsProvider>())?.initOAID()

        (findProvider<WebProvider>())?.init(application)

        (findProvider<BDConvertProvider>())?.init(application)
        // Returns true with an empty message whichever providers were found.
        return true to ""
    }

    override val appConstants get() = AppConstants(
        host = "https://app-server.example/",
        userUrl = "https://app-server.example/h5/UserAgreement",
        privacyUrl = "https://app-server.example/h5/PrivacyPolicy",
        vipUrl = "https://app-server.example/h5/VIP_service",
        renewUrl = "https://app-server.example/h5/Renew",
        shareUrl = "https://app-server.example/h5/Use_Information",
        agentUrl = "https://app-server.example/h5/AiAgent",
    )

    /**
     * Stays null until initAppConfig gets a response.
     */
    private var config: AppConfig? = null

    override val appConfig: AppConfig get() {
        // The default is not stored, so a later initAppConfig call can still fetch and cache the
        // server value.
        return config ?: AppConfig()
    }

    override suspend fun initAppConfig(): AppConfig? {
        // Once config is set, no further request is made. A failed request, or a response whose
        // data is null, leaves config null, so the next call tries again.
        if (config == null) {
            val resultGson = suspendAppApi {
                appConfig()
            }
            resultGson.getOrNull()?.let {
                config = it.data
            }
        }
        return config
    }

    override val androidId: String get() {
        // When protocol is false, the result is "" and the stored AID is left unchanged.
        if(CommonKVOwner.protocol){
            // Only the stored value "0000" triggers a system lookup. The result is saved, or "" if
            // the lookup throws or gives null; since "" is not "0000", later reads never query the
            // system again.
            if(CommonKVOwner.AID == "0000") {
                CommonKVOwner.AID = runCatching {
                    Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
                }.getOrNull() ?: ""
            }
            return CommonKVOwner.AID ?: ""
        }
        return ""
    }

    override val appVersionCode: Int get() {
        return BuildConfig.VERSION_CODE
    }

    override val appVersionName: String get() {
        return BuildConfig.VERSION_NAME
    }

    private var CHANNEL_VALUE: String = ""

    override val appChannel: String get() {
        // Only a non-empty value counts as cached. If the meta-data key is missing, "" is stored
        // and every later read queries PackageManager again.
        if(!TextUtils.isEmpty(CHANNEL_VALUE)) {
            return CHANNEL_VALUE
        }
        try {
            val appInfo: ApplicationInfo = application.packageManager.getApplicationInfo(application.packageName,
                PackageManager.GET_META_DATA)
            val channel: String = appInfo.metaData?.getString("UMENG_CHANNEL") ?: ""
            CHANNEL_VALUE = channel
            return channel
        } catch (e: Exception) {
            // A failed lookup is not cached, so the next read tries again.
            return ""
        }
    }

}
