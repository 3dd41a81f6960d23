/*
 * Runs the launch screen. It notes whether the app was opened through a URI scheme and loads the
 * app config. If consent has not been stored yet, it waits for the ProDialog answer. It starts
 * third-party SDKs only when consent is stored, waits for the app's flutter init job, then opens
 * the main page through FlutterProvider. findProvider creates each module provider on first use,
 * under a lock on ProviderManager.
 */
package com.brareto.magicimage

import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.App
import com.brareto.magicimage.common.CommonKVOwner
import com.brareto.magicimage.common.ui.BaseActivity
import com.brareto.magicimage.common.ui.dialog.ProDialog
import com.brareto.magicimage.common.ui.dialog.showAndWaitResult
import com.brareto.magicimage.databinding.ActivityMainBinding
import com.brareto.magicimage.providers.AppProvider
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.provider.center.toast.dToast
import com.brareto.provider.center.toast.toast
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 应用启动页面
 * */
class SplashActivity : BaseActivity<ActivityMainBinding>() {

    override fun initData() {
        // Only a non-empty scheme on the launching intent sets the flag; a plain launch leaves the
        // stored value unchanged.
        intent.data?.scheme?.takeIf { it.isNotEmpty() }?.let {
            "scheme跳转".dToast()
            CommonKVOwner.schemeLaunch = true
        }
    }

    override fun initView() {
        lifecycleScope.launch {
            // 初始化配置
            val config = findProvider<AppProvider>()?.initAppConfig()
            // A missing config only shows a toast; startup still continues.
            if (config == null) "配置接口请求异常，请重启应用".toast()
            if (CommonKVOwner.protocol) {
                initSdkAndLaunch()
            } else {
                // Suspends until the dialog returns; the answer is stored whether accepted or
                // declined, and initSdkAndLaunch runs either way.
                CommonKVOwner.protocol = ProDialog().showAndWaitResult(supportFragmentManager)
                initSdkAndLaunch()
            }
        }
    }

    // 初始化第三方SDK并跳转到主页面
    private fun initSdkAndLaunch() {
        lifecycleScope.launch {
            // Declining consent skips SDK setup but still reaches the main page.
            if (CommonKVOwner.protocol) {
                (findProvider<AppProvider>()
                    ?: throw NullPointerException("not found provider impl : AppProvider , please check @Provider"))
                    .initThirdPartSdkSuspend()
            }
            (application as App).flutterInitJob?.join()//flutter主模块初始化完成
            // The main page opens half a second after the flutter job finishes, or right away if
            // that job is null.
            delay(500)
            (findProvider<FlutterProvider>()
                ?: throw NullPointerException("not found provider impl : FlutterProvider , please check @Provider"))
                .toMain()
            finish()
        }
    }

    /**
     * Not calling super makes back presses do nothing here.
     */
    override fun onBackPressed() {
        // 启动页面禁止手势返回
    }

}

// 获取已注册的模块实现，首次使用时创建并初始化
private inline fun <reified T : ModuleProvider> findProvider(): T? = synchronized(ProviderManager) {
    // The instance is cached once init has run, so one whose init threw is created again by the
    // next lookup; the lock keeps concurrent first calls to one instance.
    ProviderManager.providers[T::class.java] as? T
        ?: ProviderManager.providerClassMap[T::class.java]?.let { providerClass ->
            try {
                (providerClass.newInstance() as T).also { provider ->
                    provider.init(application.applicationContext)
                    // Cached only after init returns, so a failed init leaves nothing stored.
                    ProviderManager.providers[T::class.java] = provider
                }
            } catch (e: InstantiationException) {
                e.printStackTrace()
                null
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
                null
            } catch (e: Exception) {
                // Errors from init also land here, so the lookup yields null instead of throwing.
                e.printStackTrace()
                null
            }
        }
}
