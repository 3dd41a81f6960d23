/*
 * Answers a Flutter method-channel call about protocol consent. If consent is already stored, it
 * replies "1" straight away. Otherwise it shows ProDialog on the bridge's activity and suspends
 * until the user answers. It then stores the answer in CommonKVOwner.protocol and, on acceptance,
 * initialises third-party SDKs through AppProvider before replying "1" or "0". AppProvider is
 * fetched from ProviderManager's shared maps under a lock on ProviderManager.
 */
package com.brareto.flutter.bridge

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.CommonKVOwner
import com.brareto.magicimage.common.ui.dialog.ProDialog
import com.brareto.magicimage.common.ui.dialog.showAndWaitResult
import com.brareto.magicimage.providers.AppProvider
import io.flutter.plugin.common.MethodChannel

internal class ProtocolSuspend(
    private val result: MethodChannel.Result,
    private val bridge: DefaultFlutterBridge,
) {

    suspend fun run() {
        // Stored consent skips both the dialog and SDK initialisation.
        if (CommonKVOwner.protocol) {
            result.success("1")
            return
        }
        val activity = bridge.activity ?: return
        val fm = activity.supportFragmentManager ?: return
        val proDialog = ProDialog()
        // Suspends until the dialog closes; r is the user's choice.
        val r = proDialog.showAndWaitResult(fm)
        // The choice is stored before SDK init, so a later call after an accepted dialog takes the
        // fast path even if the init below throws.
        CommonKVOwner.protocol = r
        if (CommonKVOwner.protocol) {
            val appProvider = findAppProvider()
                ?: throw NullPointerException("not found provider impl : AppProvider , please check @Provider")
            appProvider.initThirdPartSdkSuspend()
        }
        result.success(if (r) "1" else "0")
    }

    // Returns the cached provider, or creates, registers and initialises it from the registered class
    private fun findAppProvider(): AppProvider? = synchronized(ProviderManager) {
        // Holding the lock across check, create and register stops two callers from each building
        // and registering their own instance.
        var provider = ProviderManager.providers[AppProvider::class.java] as? AppProvider
        if (provider == null) {
            val clazz = ProviderManager.providerClassMap[AppProvider::class.java]
            if (clazz != null) {
                provider = try {
                    // newInstance needs a public no-arg constructor. Any failure in creation or
                    // init is printed and yields null.
                    val instance = clazz.newInstance() as AppProvider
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
}
