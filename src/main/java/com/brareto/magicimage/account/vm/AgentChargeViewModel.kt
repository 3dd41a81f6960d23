/*
 * Runs a purchase screen. It loads the products of one goods type from the pay provider and keeps
 * the full list in vipBeans, with a filtered copy in showVipBeans that depends on payType. When a
 * purchase starts, it sends the selected item through renewal, subscription-rule or agreement
 * dialogs to Alipay or WeChat payment. Each payment result that comes back is handled by
 * dealResult, which shows a toast. On success it also logs a stats event, reloads the stored user
 * info and notifies the Flutter provider. selectAgree carries the agreement checkbox state across
 * every dialog.
 */
package com.brareto.magicimage.account.vm

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brareto.architecture.base.application
import com.brareto.architecture.base.VMEvent
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.account.R
import com.brareto.magicimage.account.api.accountApi
import com.brareto.magicimage.account.bean.OrderAfterRESP
import com.brareto.magicimage.common.UserKVOwner
import com.brareto.magicimage.common.bean.VipDescBean
import com.brareto.magicimage.common.ui.BaseViewModel
import com.brareto.magicimage.providers.account.UserInfo
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.pay.NewProductListBean
import com.brareto.magicimage.providers.pay.PayProvider
import com.brareto.magicimage.providers.pay.PayResult
import com.brareto.magicimage.providers.stats.StatsProvider
import com.brareto.utils_standard.util.StringUtils
import com.brareto.utils_standard.util.ToastUtils

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class AgentChargeViewModel : BaseViewModel() {

    private val payProvider: PayProvider by ModuleProviderLazy(PayProvider::class.java)

    /**
     * Set to the first shown product after a load; pay does nothing while it is null.
     */
    val selectItem = MutableLiveData<NewProductListBean>()
    /**
     * A value of 1 shows every product and pays one-off items by Alipay; any other value hides
     * auto-subscribe products and pays one-off items by WeChat.
     */
    val payType = MutableLiveData<Int>(1)
    /**
     * Starts true, so the agreement dialogs in pay only appear once something sets it to false;
     * the renewal and sub-rule dialogs write the user's checkbox choice back here.
     */
    val selectAgree = MutableLiveData<Boolean>(true)
    val userAgree = MutableLiveData<Boolean>(true)
    /**
     * Full list from the last successful load; showVipBeans is always rebuilt from it, never
     * loaded directly.
     */
    var vipBeans = ObservableArrayList<NewProductListBean>()
    var showVipBeans = ObservableArrayList<NewProductListBean>()
    val finishPageEvent = MutableLiveData<VMEvent<*>>()
    var uninstallPopupProduct: MutableLiveData<NewProductListBean> = MutableLiveData()
    val showJoinGroupDialogEvent = MutableSharedFlow<OrderAfterRESP>()
    val userInfoUpdateEvent = MutableLiveData<UserInfo>()

    // Looks up a registered module provider, creating and initialising it on first use
    private inline fun <reified T : ModuleProvider> getProvider(): T {
        var provider: T? = null
        // Locking on ProviderManager makes the lookup, creation and insertion one step, so two
        // threads calling this at the same time build only one instance.
        synchronized(ProviderManager) {
            provider = ProviderManager.providers[T::class.java] as? T
            if (provider == null) {
                val clazz = ProviderManager.providerClassMap[T::class.java]
                if (clazz != null) {
                    try {
                        // The instance is put in the map once init has run; any exception is only
                        // printed, and the call then ends in the NullPointerException below.
                        val instance = clazz.newInstance() as T
                        instance.init(application.applicationContext)
                        ProviderManager.providers[T::class.java] = instance
                        provider = instance
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return provider
            ?: throw NullPointerException("not found provider impl : ${T::class.java.simpleName} , please check @Provider")
    }

    fun getVipItem(goodsType: Int) {
        // A null list leaves both lists and the selection as they were; an empty list clears them
        // but keeps the old selectItem.
        payProvider.getNewProductListByType(goodsType) {
            if (it != null) {
                vipBeans.clear()
                vipBeans.addAll(it)
                resetVipBeans()
                if (showVipBeans.isNotEmpty()) {
                    selectItem.value = showVipBeans[0]
                }
            }
        }
    }

    /**
     * Call again after payType changes. Example: with A (auto-subscribe) and B, payType 1 shows
     * [A, B] and payType 2 shows [B]; selectItem is not touched, so A can stay selected.
     */
    fun resetVipBeans() {
        showVipBeans.clear()
        if (payType.value == 1) {
            showVipBeans.addAll(vipBeans)
        } else {
            val delItems = mutableListOf<NewProductListBean>()
            for (item in vipBeans) {
                if (!item.isAutoSub) {
                    delItems.add(item)
                }
            }
            showVipBeans.addAll(delItems)
        }
    }

    fun pay(from: String) {
        selectItem.value?.let {
            val bundle = HashMap<String, String>()
            bundle["productid"] = it.productId.orEmpty()
            bundle["from"] = from
            // Logged before any dialog, so purchase_start is sent even when the user backs out of
            // a dialog.
            getProvider<StatsProvider>().uploadMapMessage(application, "purchase_start", bundle)
            // 包周月 走订阅
            if (it.isAutoSub) {
                var vipDescBean: VipDescBean? = null
                // A missing or malformed descJson leaves vipDescBean null, which counts as neither
                // renewal nor remind, so the flow falls through to the agreement check.
                try {
                    vipDescBean = Gson().fromJson<VipDescBean>(
                        it.descJson,
                        object : TypeToken<VipDescBean>() {}.type
                    )
                } catch (e: Exception) {
                }

                // Renewal is checked before remind; the dialog runs the payment itself and only
                // hands back a result, which may be null when no payment was made.
                if (vipDescBean?.renewal == true) {
                    payProvider.showRenewDialog(
                        it,
                        null,
                        selectAgree.value == true
                    ) { isSelect, payResult ->
                        selectAgree.value = isSelect
                        if (payResult != null) {
                            dealResult(from, it, payResult)
                        }
                    }
                } else {

                    // The sub-rule dialog runs the payment itself, so return skips the agreement
                    // check and the direct Alipay call below.
                    if (it.isAutoSub && vipDescBean?.remind == true) {
                        payProvider.showSubRuleDialog(
                            it,
                            null,
                            selectAgree.value == true
                        ) { isSelect, payResult ->
                            selectAgree.value = isSelect
                            if (payResult != null) {
                                dealResult(from, it, payResult)
                            }
                        }
                        return
                    }

                    if (selectAgree.value != true) {
                        // The payResult from this dialog is ignored; only acceptance matters, and
                        // it then pays by Alipay whatever payType is.
                        payProvider.showSubVipAgreementDialog { isSelect, payResult ->
                            if (isSelect) {
                                selectAgree.value = true
                                payVipByAli(from, it)
                            }
                        }
                    } else {
                        // 订阅商品只能支付宝
                        payVipByAli(from, it)
                    }
                }
            } else {
                // One-off products need the same agreement before paying, but here the dialog's
                // acceptance leads to payNormalVip, which picks the channel from payType.
                if (selectAgree.value != true) {
                    payProvider.showNormalVipAgreementDialog { isSelect ->
                        if (isSelect) {
                            selectAgree.value = true
                            payNormalVip(from, it)
                        }
                    }
                } else {
                    payNormalVip(from, it)
                }
            }

        }
    }

    /**
     * A product without an id is sent with -1.
     */
    private fun payVipByAli(from: String, it: NewProductListBean) {
        payProvider.aliPay(
            it.productId.orEmpty(),
            it.id ?: -1,
            null,
            it.beforeSign
        ) { result ->
            dealResult(from, it, result)
        }
    }

    private fun payNormalVip(from: String, it: NewProductListBean) {
        if (payType.value == 1) {
            payProvider.aliPay(
                it.productId.orEmpty(),
                it.id ?: -1,
                null,
                it.beforeSign
            ) { result ->
                dealResult(from, it, result)
            }
        } else {
            payProvider.wechatPay(
                it.productId.orEmpty(),
                it.id ?: -1,
                null
            ) { result ->
                dealResult(from, it, result)
            }
        }
    }


    fun dealResult(from: String, product: NewProductListBean, result: PayResult) {
        // The result is handled in viewModelScope, so it runs on the main thread and is dropped if
        // the ViewModel is cleared first.
        viewModelScope.launch {
            when (result) {
                is PayResult.Success<*> -> {
                    paySuccess(product, from)
                }

                is PayResult.Fail -> {
                    payFail(result.msg)
                }

                is PayResult.Cancel -> {
                    ToastUtils.showShort(StringUtils.getString(R.string.account_pay_cancel))
                }
            }
        }
    }


    fun payFail(msg: String) {
        // The provider's failure message is appended straight after the localised failure text,
        // with no separator.
        ToastUtils.showShort(StringUtils.getString(R.string.account_pay_failed) + msg)
    }

    fun paySuccess(product: NewProductListBean?, from: String) {
        ToastUtils.showShort(StringUtils.getString(R.string.account_pay_success))

        val bundle = HashMap<String, String>()
        bundle["productid"] = product?.title.orEmpty()
        bundle["from"] = from
        getProvider<StatsProvider>().uploadMapMessage(application, "purchase_success", bundle)

        // The fetched user info replaces the stored value even when it is null, but the update
        // event is posted only for a non-null value; postValue is used because this block may run
        // off the main thread.
        accountApi {
            val userInfo = getUserInfo().data
            UserKVOwner.userInfo = userInfo
            userInfo?.let {
                userInfoUpdateEvent.postValue(it)
            }
        }

        getProvider<FlutterProvider>().notifyPayFinish()
    }
}
