/*
 * Routes a launch by its target string argument. For the vip target it builds a Bundle flagging
 * the visit as coming from uninstall, makes sure the Flutter home is started, opens the VIP page
 * through the account provider and finishes. Any other target shows a toast and finishes.
 * Providers come from findProvider, which returns the instance cached in ProviderManager or lazily
 * creates, initializes and caches one from the registered class map.
 */
package com.brareto.magicimage.account.ui

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.account.R
import com.brareto.magicimage.account.databinding.AccountActivityShortcutRouteBinding
import com.brareto.magicimage.common.ui.BaseActivity
import com.brareto.magicimage.providers.account.AccountProvider
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.utils_standard.util.ToastUtils

class ShortCutRouteActivity : BaseActivity<AccountActivityShortcutRouteBinding>() {

    companion object {
        const val TargetVip = "vip"
    }

    /**
     * Read through the stringArg delegate and matched against TargetVip in initData; a null or
     * unknown value falls to the else branch.
     */
    private val target by stringArg()
    override fun getLayoutId(): Int = R.layout.account_activity_shortcut_route

    override fun initView() {

    }

    // Returns the cached provider, or creates, registers and initializes it; null if unavailable
    private inline fun <reified T : ModuleProvider> findProvider(): T? {
        // Locking on ProviderManager keeps two callers from both creating and registering an
        // instance of the same provider type.
        synchronized(ProviderManager) {
            var provider = ProviderManager.providers[T::class.java] as? T
            if (provider == null) {
                val providerClass = ProviderManager.providerClassMap[T::class.java]
                if (providerClass != null) {
                    provider = try {
                        // The instance is cached only after init succeeds, so a failing init
                        // returns null here and a later call tries again.
                        val instance = providerClass.newInstance() as T
                        instance.init(application.applicationContext)
                        ProviderManager.providers[T::class.java] = instance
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
            return provider
        }
    }

    override fun initData() {
        // The body runs once the lifecycle reaches at least CREATED.
        lifecycleScope.launchWhenCreated {
            when (target) {
                TargetVip -> {
                    //告诉flutter 来自卸载
                    val bundle = Bundle()

                    bundle.putString("from", "卸载")
                    bundle.putBoolean("fromUninstall", true)
                    // A missing implementation fails loudly with a NullPointerException rather
                    // than leaving the user on an empty screen.
                    val flutterProvider = findProvider<FlutterProvider>()
                        ?: throw NullPointerException("not found provider impl : ${FlutterProvider::class.java.simpleName} , please check @Provider")
                    // When the Flutter home is not running, toMain is called before toVipPage; the
                    // second lookup gets the cached instance from findProvider.
                    if (!flutterProvider.isFlutterHomeLaunched()) {
                        //flutter首页未启动, 先进入flutter首页
                        val mainFlutterProvider = findProvider<FlutterProvider>()
                            ?: throw NullPointerException("not found provider impl : ${FlutterProvider::class.java.simpleName} , please check @Provider")
                        mainFlutterProvider.toMain()
                        val accountProvider = findProvider<AccountProvider>()
                            ?: throw NullPointerException(
                                "not found provider impl : ${AccountProvider::class.java.simpleName} , please check @Provider"
                            )
                        accountProvider.toVipPage(bundle)
                        // Both branches finish, so this routing screen never stays in the back
                        // stack.
                        finish()
                    } else {
                        val accountProvider = findProvider<AccountProvider>()
                            ?: throw NullPointerException(
                                "not found provider impl : ${AccountProvider::class.java.simpleName} , please check @Provider"
                            )
                        accountProvider.toVipPage(bundle)
                        finish()
                    }
                }
                else -> {
                    //没有目标
                    ToastUtils.showShort("目标不存在")
                    finish()
                }
            }
        }
    }
}
