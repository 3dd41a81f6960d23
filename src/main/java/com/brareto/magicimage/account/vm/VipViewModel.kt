/*
 * Drives a membership purchase screen. It loads product lists from the pay provider and filters
 * them by payment type. A purchase goes through agreement or renewal-rule dialogs to Alipay or
 * WeChat, and every payment callback ends in dealResult. On success it refreshes the stored user
 * info and then either emits an after-order event or finishes the page. selectAgree is shared by
 * all dialogs, so once the user agrees, later purchases skip the agreement prompt; pay does
 * nothing until selectItem holds a product.
 */
package com.brareto.magicimage.account.vm

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brareto.architecture.base.VMEvent
import com.brareto.architecture.base.application
import com.brareto.architecture.base.emptyEvent
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.account.R
import com.brareto.magicimage.account.ShortCutUtil
import com.brareto.magicimage.account.api.accountApi
import com.brareto.magicimage.account.api.suspendAccountApi
import com.brareto.magicimage.account.bean.ConfigInfo
import com.brareto.magicimage.account.bean.OrderAfterRESP
import com.brareto.magicimage.common.CommonKVOwner
import com.brareto.magicimage.common.UserKVOwner
import com.brareto.magicimage.common.bean.VipDescBean
import com.brareto.magicimage.common.ui.BaseViewModel
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.pay.NewProductListBean
import com.brareto.magicimage.providers.pay.PayProvider
import com.brareto.magicimage.providers.pay.PayResult
import com.brareto.magicimage.providers.stats.StatsProvider
import com.brareto.utils_standard.util.StringUtils
import com.brareto.utils_standard.util.ToastUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class VipViewModel : BaseViewModel() {

    private val payProvider : PayProvider by ModuleProviderLazy(PayProvider::class.java)

    // 选中套餐
    val selectItem = MutableLiveData<NewProductListBean>()

    // 选中套餐描述图
    val descImage = MutableLiveData<String>()

    // 选中tab，true编辑者，false广告代理
    val selectEditTab = MutableLiveData<Boolean>(true)

    // 服务协议
    val selectAgree = MutableLiveData<Boolean>(false)
    val userAgree = MutableLiveData<Boolean>(false)
    /**
     * A value of 1 shows every product and sends normal products to Alipay. Any other value, null
     * included, hides auto-subscription products and sends normal products to WeChat.
     */
    val payType = MutableLiveData<Int>(1)
    var vipBeans = ObservableArrayList<NewProductListBean>()
    /**
     * Rebuilt from vipBeans by resetVipBeans whenever the full list or payType changes; the UI
     * selects from this list, not from vipBeans.
     */
    var showVipBeans : ObservableArrayList<NewProductListBean> = ObservableArrayList()
    val finishPageEvent = MutableLiveData<VMEvent<*>>()
    var needShowDetain = MutableLiveData<Boolean>(false)
    var uninstallPopupProduct = MutableLiveData<NewProductListBean>()
    /**
     * Set by getVipItem from a product whose retentionPopup contains "vip", and cleared when the
     * agent tab is loaded.
     */
    var vipClosePopupProduct : NewProductListBean? = null

    val showJoinGroupDialogEvent = MutableSharedFlow<OrderAfterRESP>()

    val appConfig = MutableLiveData<ConfigInfo>()
    val TAB_AGENT = 1
    val TAB_EDIT = 0
    /**
     * Chooses which product list getVipItem requests: TAB_AGENT asks for type 6, anything else for
     * type 0. It is separate from selectEditTab, which this class never reads.
     */
    var mTabType = TAB_EDIT

    /**
     * Launched on viewModelScope so the LiveData value is set on the main thread, as setValue
     * requires.
     */
    fun finish(){
        viewModelScope.launch {
            finishPageEvent.value = emptyEvent()
        }
    }

    fun getConfig(){
        accountApi {
            val config = getAppConfig()
            // A response without data leaves the previously loaded config in place.
            config.data?.let {
                appConfig.value = it
            }
        }
    }

    fun getVipItem(){
        payProvider.getNewProductListByType(if(mTabType == TAB_AGENT) 6 else 0){
            if (it != null) {
                this.vipBeans.clear()
                this.vipBeans.addAll(it)
                resetVipBeans()
                // If the filtered list is empty, the previous selection is kept rather than
                // cleared.
                if(showVipBeans.isNotEmpty()){
                    selectItem.value = showVipBeans[0]
                }
            }
        }
        if(mTabType == TAB_EDIT){
            // The second request only collects retention popups. The stored title and the shortcut
            // are reset first, so they come back only if a product carries "uninstall". When
            // several products carry the same popup type, the last one in the list wins.
            payProvider.getNewProductListByType(0,1){
                if (it != null) {
                    // 清空一键安装的标题
                    CommonKVOwner.uninstallVipTitle = null
                    ShortCutUtil().removeVIPShortScan()
                    it.forEach { bean ->
                        bean.retentionPopup?.forEach { type ->
                            if (type == "vip") {
                                // vip挽留弹窗
                                vipClosePopupProduct = bean
                            } else if (type == "uninstall") {
                                // 一键安装弹窗
                                uninstallPopupProduct.value = bean
                                // 存在之后存储一键安装的标题
                                CommonKVOwner.uninstallVipTitle = bean.title
                                ShortCutUtil().addVIPShortScan()
                            }
                        }
                    }
                }
            }
        } else{
            vipClosePopupProduct = null
        }
    }

    fun resetVipBeans(){
        showVipBeans.clear()
        // Example: with payType 2 and products [auto-sub A, normal B], only B is shown.
        if(payType.value != 1){
            showVipBeans.addAll(vipBeans.filter {
                !it.isAutoSub
            })
        } else {
            showVipBeans.addAll(vipBeans)
        }
    }

    /**
     * 按用户选择的套餐发起支付
     */
    fun pay(from : String){
        // With no selected product, neither the stats event nor any payment is started.
        selectItem.value?.let { product ->
            // 支付开始埋点
            val map = hashMapOf("productid" to (product.productId ?: ""), "from" to from)

            requireProvider<StatsProvider>().uploadMapMessage(application, "purchase_start", map)

            if (product.isAutoSub){ // 1.订阅套餐
                // 获取订阅的协议
                val descBean = try {
                    Gson().fromJson<VipDescBean>(product.descJson,object : TypeToken<VipDescBean>() {}.type)
                } catch (e : Exception){
                    null
                }

                if (descBean?.renewal == true){
                    // 1_1.renewal为true，显示续费规则弹窗
                    payProvider.showRenewDialog(product,null, selectAgree.value == true){ agreeUserProtocol , payResult ->
                        selectAgree.value = agreeUserProtocol
                        if (payResult != null){
                            dealResult(from, product, payResult)
                        }
                    }
                } else {
                    if (descBean?.remind == true){
                        // 1_2.remind为true，显示自动续费规则弹窗
                        payProvider.showSubRuleDialog(product,null, selectAgree.value == true){ agreeUserProtocol , payResult ->
                            selectAgree.value = agreeUserProtocol
                            if (payResult != null){
                                dealResult(from, product, payResult)
                            }
                        }
                    } else {
                        // 1_3.未同意协议时显示订阅会员协议弹窗
                        if (selectAgree.value != true){
                            // Here the dialog's payment result is ignored. Payment starts only if
                            // the user accepts the protocol, and a refusal leaves selectAgree
                            // unchanged.
                            payProvider.showSubVipAgreementDialog { subProtocol , payResult ->
                                if (subProtocol){
                                    selectAgree.value = true
                                    payVipByAli(from, product)
                                }
                            }
                        } else {
                            payVipByAli(from, product)
                        }
                    }
                }
            } else { // 2.普通套餐
                if (selectAgree.value != true){
                    payProvider.showNormalVipAgreementDialog { normalProtocol ->
                        if (normalProtocol){
                            selectAgree.value = true
                            payNormalVip(from, product)
                        }
                    }
                } else {
                    payNormalVip(from, product)
                }
            }
        }
    }

    private fun payVipByAli(from : String, product: NewProductListBean){
        // Subscriptions always go through Alipay, whatever payType holds. A missing productId is
        // sent as an empty string and a missing id as -1.
        payProvider.aliPay(product.productId ?: "",product.id ?: -1,null, product.beforeSign){
            dealResult(from, product, it)
        }
    }

    private fun payNormalVip(from : String, product: NewProductListBean){
        if (payType.value == 1){
            payProvider.aliPay(product.productId ?: "",product.id ?: -1,null, product.beforeSign){
                dealResult(from, product, it)
            }
        } else {
            payProvider.wechatPay(product.productId ?: "",product.id ?: -1,null){
                dealResult(from, product, it)
            }
        }
    }

    fun dealResult(from : String, product: NewProductListBean,result: PayResult){
        // Launched on viewModelScope so the toasts and the success flow run on the main thread,
        // whatever thread the provider calls back on.
        viewModelScope.launch {
            when (result) {
                is PayResult.Success<*> -> {
                    // 支付成功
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

    fun payFail(msg : String){
        ToastUtils.showShort(StringUtils.getString(R.string.account_pay_failed) + msg)
    }

    fun paySuccess(product: NewProductListBean?, from : String){
        ToastUtils.showShort(StringUtils.getString(R.string.account_pay_success))
        // Unlike purchase_start, the success event puts the product title, not the productId,
        // under the "productid" key.
        val map = hashMapOf("productid" to (product?.title ?: ""), "from" to from)
        requireProvider<StatsProvider>().uploadMapMessage(application, "purchase_success", map)

        // 获取UserInfo
        accountApi {
            val userInfo = getUserInfo()
            // Overwrites the cached user info with whatever the response holds, null included, so
            // the purchase takes effect in later reads.
            UserKVOwner.userInfo = userInfo.data
            ShortCutUtil().removeVIPShortScan()
            // getOrNull turns a failed request into null. Both a failure and null data finish the
            // page, and only a real result keeps the page open to show the join-group dialog.
            val result = suspendAccountApi {
                getOrderAfterData().data
            }.getOrNull()
            if(result != null){
                showJoinGroupDialogEvent.emit(result)
            } else{
                finishPageEvent.value = emptyEvent()
            }
        }

        // 支付成功通知
        requireProvider<FlutterProvider>().notifyPayFinish()
    }

    // 从ProviderManager取已注册的实现，没有则实例化、缓存并初始化；找不到实现时抛出异常
    private inline fun <reified T : ModuleProvider> requireProvider(): T {
        // Lookup and creation are done under a lock on ProviderManager, so concurrent callers
        // cannot create two instances for the same interface.
        val provider: T? = synchronized(ProviderManager) {
            // A cached entry that is not of type T is treated as absent and a new instance is
            // created.
            var instance = ProviderManager.providers[T::class.java] as? T
            if (instance == null) {
                val clazz = ProviderManager.providerClassMap[T::class.java]
                if (clazz != null) {
                    instance = try {
                        (clazz.newInstance() as T).also {
                            // The instance is registered once init has run. If init throws, this
                            // call returns null and ends in the exception below.
                            it.init(application.applicationContext)
                            ProviderManager.providers[T::class.java] = it
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            instance
        }
        // Thrown both when no implementation class is mapped and when creating or initialising it
        // failed.
        return provider
            ?: throw NullPointerException("not found provider impl : " + T::class.java.simpleName + " , please check @Provider")
    }

}
