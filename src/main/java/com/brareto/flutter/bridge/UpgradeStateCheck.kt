/*
 * Asks the UpgradeProvider to check the upgrade state on the current activity's fragment manager,
 * then replies "1". popFlag is read from the call arguments. The provider comes from a
 * file-private copy of the lazy lookup: the cached instance, or one created from providerClassMap,
 * initialised and registered under a lock on ProviderManager.
 */
package com.brareto.flutter.bridge

import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.flutter.tools.getArgMap
import com.brareto.magicimage.providers.upgrade.UpgradeProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import android.content.Context
import com.brareto.architecture.base.application

/**
 * 获取升级状态
 */
internal object UpgradeStateCheck {
    suspend fun run(bridge: DefaultFlutterBridge, call: MethodCall, result: MethodChannel.Result) {
        // Only a Boolean true counts. A missing key, the string "true" or any other value gives
        // false.
        val popFlag = call.getArgMap()["popFlag"] == true
        val activity = bridge.activity ?: return
        // When no provider is available, the check is skipped but "1" is still sent.
        obtainProvider<UpgradeProvider>()?.run {
            checkUpgradeState(activity.supportFragmentManager, popFlag)
        }
        result.success("1")
    }
}

/**
 * 取出已注册的 Provider；尚未创建时按注册的类实例化、登记并初始化，失败时返回 null
 */
private inline fun <reified T : ModuleProvider> obtainProvider(): T? {
    synchronized(ProviderManager) {
        var provider = ProviderManager.providers[T::class.java] as? T
        if (provider == null) {
            val providerClass = ProviderManager.providerClassMap[T::class.java]
            if (providerClass != null) {
                var created: T? = null
                try {
                    val instance = providerClass.newInstance() as T
                    val context: Context = application.applicationContext
                    instance.init(context)
                    // Registration happens only after init returns, so an init that throws leaves
                    // the map unchanged and a later call tries again.
                    ProviderManager.providers[T::class.java] = instance
                    created = instance
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                provider = created
            }
        }
        return provider
    }
}
