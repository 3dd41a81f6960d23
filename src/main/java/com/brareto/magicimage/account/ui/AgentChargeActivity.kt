/*
 * Shows a recharge screen: the balance, a list of purchasable items, a choice of payment type 1 or
 * 2, and the price of the selected item. `AgentChargeViewModel` holds the selection and payment
 * state, and the activity observes it to update views. Payment results come back through
 * `onNewIntent` as query parameters. The file-level helpers look up module providers lazily, and
 * the activity uses them for stats, web pages and user-info refresh.
 */
package com.brareto.magicimage.account.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.extens.useStatusBarHeight
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.account.R
import com.brareto.magicimage.account.adapter.AgentAdapter
import com.brareto.magicimage.account.databinding.AccountActSmartBalanceBinding
import com.brareto.magicimage.account.vm.AgentChargeViewModel
import com.brareto.magicimage.common.UserKVOwner
import com.brareto.magicimage.common.ui.BaseActivity
import com.brareto.magicimage.providers.AppProvider
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.stats.StatsProvider
import com.brareto.magicimage.providers.webview.WebProvider
import com.brareto.utils_standard.util.BarUtils
import com.brareto.utils_standard.util.NumberUtils
import com.brareto.utils_standard.util.StringUtils
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 查找已注册的模块实现，未缓存时按注册的实现类创建并初始化，失败时返回 null
 */
private inline fun <reified T : ModuleProvider> findProvider(): T? = synchronized(ProviderManager) {
    // The cache is keyed by the requested interface class, and `as?` yields null when nothing is
    // cached or the cached object is of another type.
    var provider = ProviderManager.providers[T::class.java] as? T
    if (provider == null) {
        val clazz = ProviderManager.providerClassMap[T::class.java]
        if (clazz != null) {
            // The instance is stored in the cache only after `init` succeeds. A failed creation is
            // printed and returns null, so the next call tries again.
            provider = try {
                val instance = clazz.newInstance() as T
                instance.init(application.applicationContext)
                ProviderManager.providers[T::class.java] = instance
                instance
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
    provider
}

/**
 * Same lookup as `findProvider`, but it throws when no implementation class is registered or its
 * creation failed, so callers get a non-null provider or an exception.
 */
private inline fun <reified T : ModuleProvider> provider(): T =
    findProvider<T>()
        ?: throw NullPointerException("not found provider impl : ${T::class.java.simpleName} , please check @Provider")

class AgentChargeActivity : BaseActivity<AccountActSmartBalanceBinding>() {

    private val vipViewModel by viewModels<AgentChargeViewModel>()
    // `from` is passed on with `toString()`, so a missing argument is sent as the text "null".
    val from by stringArg()


    lateinit var mAdapter: AgentAdapter

    override fun getLayoutId(): Int = R.layout.account_act_smart_balance

    override fun initView() {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        binding.vStatusBar.useStatusBarHeight()
        val uploadMap = HashMap<String, String>()
        uploadMap["from"] = from.toString()
        // Records an entry event with the `from` value under the key "from".
        provider<StatsProvider>().uploadMapMessage(application, "purchase_enter", uploadMap)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.data?.let {
            // `onNewIntent` runs before the following `onResume`, so clearing the flag here stops
            // `onResume` from refreshing user info after a payment callback.
            shouldRefreshUserInfo = false
            //支付结果回调
            val code = it.getQueryParameter("code")
            val msg = it.getQueryParameter("msg").toString()
            // Only the exact code "10000" counts as success. Any other value, including a missing
            // code, goes to `payFail`, and a missing msg becomes "null".
            if (code == "10000") {
                vipViewModel.paySuccess(vipViewModel.selectItem.value,this.from.toString())
            } else {
                // 支付失败
                vipViewModel.payFail(msg)
            }


        }

    }

    override fun initData() {
        attachBaseVMEvent(vipViewModel)

        // The adapter is built on the view model's list, and `refreshBottomPay` reads items back
        // from it by index.
        mAdapter = AgentAdapter(vipViewModel.showVipBeans)
        binding.rvContent.adapter = mAdapter

        binding.ivBack.onClick {
            onBackPressed()
        }
        binding.tvPayZfb.onClickNoAnim {
            // Tapping the already selected type does nothing. Otherwise `payType` changes, and its
            // observer below updates the selected state of both views.
            when (vipViewModel.payType.value) {
                1 -> {
                }

                else -> {
                    vipViewModel.payType.value = 1
                }
            }
        }
        binding.tvPayWx.onClickNoAnim {
            when (vipViewModel.payType.value) {
                2 -> {
                }

                else -> {
                    vipViewModel.payType.value = 2
                }
            }
        }
        binding.tvAddService.onClickNoAnim {

        }
        // The index is stored before `selectItem` changes, because the `selectItem` observer calls
        // `refreshBottomPay`, which reads `mSelectIndex`.
        mAdapter.setOnItemClickListener { _, _, i ->
            mAdapter.mSelectIndex = i
            vipViewModel.selectItem.value = mAdapter.data[i]
        }
        binding.tvUserAgreement.onClickNoAnim {
            provider<WebProvider>().toWebPage(
                provider<AppProvider>().appConstants.vipUrl,
                StringUtils.getString(R.string.account_vip_service)
            )
        }
        binding.tvRuleCharge.onClickNoAnim {
            provider<WebProvider>().toWebPage(
                provider<AppProvider>().appConstants.agentUrl,
                StringUtils.getString(R.string.account_charge)
            )
        }
        binding.tvAdd.onClickNoAnim {
            provider<WebProvider>().toWebPage(customer, StringUtils.getString(R.string.account_add_customer))
        }

        binding.tvUserAgreement.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvRuleCharge.paintFlags = Paint.UNDERLINE_TEXT_FLAG

        binding.tvConfirm.onClickNoAnim {
            vipViewModel.pay(this.from.toString())
        }

        vipViewModel.selectItem.observe(this) {
            // An item with `isAutoSub` forces `payType` 1 whatever the user picked before.
            if (it.isAutoSub) {
                vipViewModel.payType.value = 1//设置选中支付宝
            }
            refreshBottomPay()
        }
        vipViewModel.payType.observe(this) {
            binding.tvPayZfb.isSelected = it == 1
            binding.tvPayWx.isSelected = it == 2
        }

        vipViewModel.userInfoUpdateEvent.observe(this) {
            // Credit is divided by 100. For example, 1250 shows as "12.5", and with no user info
            // the text is "0.0".
            binding.tvMoney.text = ((UserKVOwner.userInfo?.credit ?: 0)/100f).toString()
        }
        // Posts the cached user so the balance is filled in at once, without waiting for an update
        // event.
        vipViewModel.userInfoUpdateEvent.postValue(UserKVOwner.userInfo)
        vipViewModel.getVipItem(7)

        // Collection is tied to `lifecycleScope`, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            vipViewModel.showJoinGroupDialogEvent.collect { response ->
                JoinGroupDialog.create(response)
                    .show(supportFragmentManager, "joinGroupDialog")
            }
        }
    }

    private fun refreshBottomPay() {
        //刷新底部价格
        val selectItem = mAdapter.getItemOrNull(mAdapter.mSelectIndex) ?: return
        binding.tvPriceReal.text = "¥${NumberUtils.format(selectItem.price.div(100f), 2)}"
        var yh = 0f
        try {
            yh = selectItem.originPrice - selectItem.price
        } catch (_: Throwable) {
        }
        // Prices are divided by 100 before formatting. With price 1990 and originPrice 2990, the
        // real price is 19.9 and the discount is 1000, which becomes 10.0 before formatting with 2
        // decimals.
        binding.tvPriceDiscount.text = "优惠：¥${NumberUtils.format(yh.div(100f), 2)}"

    }

//================================支付相关====================================================================

    private var shouldRefreshUserInfo = false

    override fun onPause() {
        super.onPause()
        // Any pause, such as leaving for a payment app, marks user info for a refresh on return.
        shouldRefreshUserInfo = true
    }

    override fun onResume() {
        super.onResume()
        if (shouldRefreshUserInfo) {
            // Uses `findProvider`, so a missing provider is skipped instead of throwing.
            findProvider<FlutterProvider>()?.updateUserInfo()
        }
    }
//====================================支付相关==================================================================

    /**
     * 客服页面地址
     */
    private val customer = "http://customer.example?code=YOUR_CUSTOMER_CODE"

    // Closes the activity directly instead of using the default back handling.
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Refreshes user info once more on exit, so the balance stays current after any purchase
        // made here.
        findProvider<FlutterProvider>()?.updateUserInfo()
        setResult(-1)
    }
}
