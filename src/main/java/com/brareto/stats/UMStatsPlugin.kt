/*
 * Adapts the Umeng analytics SDK to IStatsPlugin. preInit and init configure UMConfigure with the
 * channel read from AppProvider, and the event and process-kill calls pass straight to
 * MobclickAgent. init also requests an OAID from the SDK when none is cached and stores whatever
 * the callback delivers.
 */
package com.brareto.stats

import android.app.Application
import android.content.Context
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.magicimage.common.CommonKVOwner
import com.brareto.magicimage.providers.AppProvider
import com.brareto.magicimage.providers.stats.IStatsPlugin
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

object UMStatsPlugin : IStatsPlugin {

    /**
     * Resolved through the ModuleProviderLazy delegate; both preInit and init read appChannel from
     * it.
     */
    private val appProvider by ModuleProviderLazy(AppProvider::class.java)

    override fun preInit(application: Application) {
        UMConfigure.setLogEnabled(true)
        UMConfigure.preInit(application, "YOUR_UMENG_APP_KEY", appProvider.appChannel)
    }

    override fun init(application: Application) {

        UMConfigure.init(
            application,
            "YOUR_UMENG_APP_KEY",
            appProvider.appChannel,
            UMConfigure.DEVICE_TYPE_PHONE,
            null
        )
        // Skipped when an OAID is already cached, for example by StatsProviderImpl.initOAID;
        // otherwise the callback's value becomes the cached OAID.
        if (CommonKVOwner.OAID.isNullOrEmpty()) {
            UMConfigure.getOaid(com.brareto.architecture.base.application) {
                CommonKVOwner.OAID = it
            }
        }
        UMConfigure.setProcessEvent(false)
        // Page views are collected automatically by the SDK rather than through manual page calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    override fun uploadMessage(application: Application, str: String) {
        MobclickAgent.onEvent(application, str)
    }

    override fun uploadMapMessage(application: Application, str: String, map: HashMap<String, *>) {
        // The map is sent as the event's attributes under the event ID str.
        MobclickAgent.onEventObject(application, str, map)
    }

    override fun onKillProcess(context: Context) {
        MobclickAgent.onKillProcess(context)
    }

}
