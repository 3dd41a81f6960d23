/*
 * Shows a list of integral goods from IntegralViewModel, lets the user pick one and pay, and opens
 * the agreement, privacy and integral-history pages through module providers fetched with
 * findProvider. Each emission of integralGoods rebuilds the list adapter. Tapping a row writes
 * that item to curGoods, and the pay button calls doPay. The user info is refreshed on every
 * resume.
 */
package com.brareto.magicimage.account.ui

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.account.R
import com.brareto.magicimage.account.databinding.AccountActivityIntegralBinding
import com.brareto.magicimage.account.databinding.AccountItemIntegralBinding
import com.brareto.magicimage.account.vm.IntegralViewModel
import com.brareto.magicimage.common.ui.BaseActivity
import com.brareto.magicimage.providers.AppProvider
import com.brareto.magicimage.providers.appProvider
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.pay.NewProductListBean
import com.brareto.magicimage.providers.webview.WebProvider
import com.brareto.provider.center.imageloader.load
import kotlinx.coroutines.launch

/**
 * Looks up the registered provider of type [T], creating, registering and initialising it
 * on first use. Throws if no implementation can be obtained.
 */
private inline fun <reified T : ModuleProvider> findProvider(): T {
    // Locking on ProviderManager makes the lookup, creation and store one step, so two callers of
    // this function cannot both create an instance.
    val provider = synchronized(ProviderManager) {
        var instance = ProviderManager.providers[T::class.java] as? T
        if (instance == null) {
            // A type with no entry in providerClassMap leaves instance null, which ends in the
            // exception thrown below.
            val clazz = ProviderManager.providerClassMap[T::class.java] as Class<*>?
            if (clazz != null) {
                instance = try {
                    // newInstance needs an accessible no-argument constructor. If it fails, the
                    // matching catch below handles it.
                    val created = clazz.newInstance() as T
                    // Stored after init, so an instance whose init threw is not kept.
                    created.init(application.applicationContext)
                    ProviderManager.providers[T::class.java] = created
                    created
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
        instance
    }
    return provider
        ?: throw NullPointerException("not found provider impl : ${T::class.java.simpleName} , please check @Provider")
}

internal class IntegralActivity : BaseActivity<AccountActivityIntegralBinding>() {

    /**
     * viewModels gives an activity-scoped instance that is kept across configuration changes.
     */
    private val viewModel by viewModels<IntegralViewModel>()

    override fun initData() {
        attachBaseVMEvent(viewModel)
    }

    override fun initView() {
        binding.vm = viewModel
        // A new adapter is set for each emitted list, so the RecyclerView is reset rather than
        // updated in place.
        viewModel.integralGoods.observe(this@IntegralActivity) {
            binding.rvIntegralGoods.adapter =
                object :
                    BaseQuickAdapter<NewProductListBean, BaseDataBindingHolder<AccountItemIntegralBinding>>(
                        R.layout.account_item_integral,
                        it
                    ) {
                    override fun convert(
                        holder: BaseDataBindingHolder<AccountItemIntegralBinding>,
                        item: NewProductListBean
                    ) {
                        holder.dataBinding?.apply {
                            // Setting the lifecycle owner lets LiveData expressions in the item
                            // layout update while the activity is alive.
                            lifecycleOwner = this@IntegralActivity
                            vm = this@IntegralActivity.viewModel
                            this.item = item
                            root.onClick {
                                // The row binding also holds vm, so the item layout can reflect
                                // the current selection.
                                viewModel.curGoods.value = item
                            }
                        }
                    }
                }
        }
        appProvider.appConfig.apply {
            // vipIntegral is used when non-null; otherwise viplntegral is used.
            binding.ivIntegralImg1.load(this.vipIntegral ?: this.viplntegral)
            binding.ivIntegralImg2.load(this.vipSpendpoints)
        }

        binding.tvUserAgreement.onClick {
            // Providers are resolved on each click, and the first call creates and initialises
            // them.
            findProvider<WebProvider>().toWebPage(findProvider<AppProvider>().appConstants.vipUrl, "用户协议")
        }
        binding.tvPrivacyPolicy.onClick {
            findProvider<WebProvider>().toWebPage(findProvider<AppProvider>().appConstants.privacyUrl, "隐私协议")
        }

        binding.btnPay.onClick {
            viewModel.doPay()
        }

        binding.tvIntegralHistory.onClick {
            // The launch is tied to the activity lifecycle, so the work is cancelled when the
            // activity is destroyed.
            lifecycleScope.launch {
                findProvider<FlutterProvider>().toIntegralHistory()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Running this on every resume also picks up changes made on the payment or history pages.
        viewModel.refreshUserInfo()
    }


}
