/*
 * Forwards statistics calls to a list of registered IStatsPlugin instances, and sends error
 * reports with user and device details attached. A plugin registered late is brought up to the
 * lifecycle stage already reached, because registerPlugin replays preInit and then init when the
 * matching flag is set. preInit and init each do their work once; later calls return early. The
 * OAID is fetched on the IO dispatcher and cached in CommonKVOwner only when nothing is stored
 * yet.
 */
package com.brareto.stats

import android.app.Application
import android.content.Context
import com.brareto.architecture.base.application
import com.brareto.architecture.network.JsonBody
import com.brareto.magicimage.common.CommonKVOwner
import com.brareto.magicimage.common.UserKVOwner
import com.brareto.magicimage.providers.stats.IStatsPlugin
import com.brareto.magicimage.providers.stats.StatsProvider
import com.brareto.stats.api.reportApi
import com.brareto.utils_standard.util.AppUtils
import com.brareto.utils_standard.util.DeviceUtils
import com.umeng.analytics.pro.ab
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StatsProviderImpl : StatsProvider {

    /**
     * Registration order is the order in which every forwarded call reaches the plugins;
     * registerPlugin skips a plugin already in the list by equality.
     */
    private val plugins = arrayListOf<IStatsPlugin>()
    /**
     * Set once and never cleared here, so registerPlugin can tell which lifecycle steps a new
     * plugin has missed.
     */
    private var isPreInit = false
    private var isInit = false

    override fun init(context: Context) {
        super.init(context)
        // Only registers the Umeng plugin; preInit and init must still be called through the
        // Application overloads.
        registerPlugin(UMStatsPlugin)
    }

    override fun registerPlugin(plugin: IStatsPlugin) {
        if (!plugins.contains(plugin)) {
            // Replayed preInit before init, so a late plugin gets the same order as one registered
            // early.
            if (isPreInit) plugin.preInit(application)
            if (isInit) plugin.init(application)
            plugins.add(plugin)
        }
    }

    override fun reportAiCenter(params: JsonBody) {
        // A missing user or token becomes an empty string, so the token and userId keys are always
        // sent.
        params.putParam("token", UserKVOwner.userInfo?.user?.accessToken ?: "")
        params.putParam("time", getCurrentTimeString())
        params.putParam("userId", UserKVOwner.userInfo?.user?.id ?: "")
        // Joined with hyphens as package-versionName-manufacturer-model.
        val deviceInfo = "${AppUtils.getAppPackageName()}-${AppUtils.getAppVersionName()}-${DeviceUtils.getManufacturer()}-${DeviceUtils.getModel()}"
        params.putParam("deviceInfo", deviceInfo)
        reportApi {
            reportApiErr(params)
        }
    }

    override suspend fun initOAID() {
        // Both null and empty trigger a fetch; a stored value is never overwritten here.
        if (CommonKVOwner.OAID.isNullOrEmpty()) {
            CommonKVOwner.OAID = withContext(Dispatchers.IO) {
                ab.a(application)
            }
        }
    }

    private fun getCurrentTimeString(): String {
        // Builds a new formatter on each call, with millisecond precision and the device's default
        // locale.
        val formatter = SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.getDefault())
        val currentTime = Date(System.currentTimeMillis())  // 获取当前时间
        return formatter.format(currentTime)  // 格式化时间
    }

    override fun init(application: Application) {
        // Repeat calls return at once, so plugins are not initialised twice.
        if (isInit) return
        isInit = true
        for (plugin in plugins) {
            plugin.init(application)
        }
    }

    override fun preInit(application: Application) {
        if (isPreInit) return
        isPreInit = true
        for (plugin in plugins) {
            plugin.preInit(application)
        }
    }

    override fun uploadMessage(application: Application, str: String) {
        for (plugin in plugins) {
            plugin.uploadMessage(application, str)
        }
    }

    override fun uploadMapMessage(application: Application, str: String, map: HashMap<String, *>) {
        for (plugin in plugins) {
            plugin.uploadMapMessage(application, str, map)
        }
    }

    override fun onKillProcess(context: Context) {
        for (plugin in plugins) {
            plugin.onKillProcess(context)
        }
    }
}
