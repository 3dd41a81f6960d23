/*
 * Drives the renewal payment screen. pay() reads the product and description from the LiveData
 * fields, then does one of three things: asks the UI to show the rule page, closes the page, or
 * starts an Alipay request through PayProvider. Results and navigation requests go out through
 * shared flows that keep no replay, so anything emitted while nobody collects is lost.
 */
package com.brareto.magicimage.pay.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.magicimage.common.bean.VipDescBean
import com.brareto.magicimage.common.ui.BaseViewModel
import com.brareto.magicimage.pay.R
import com.brareto.magicimage.providers.pay.NewProductListBean
import com.brareto.magicimage.providers.pay.PayProvider
import com.brareto.magicimage.providers.pay.PayResult
import com.brareto.utils_standard.util.StringUtils
import com.brareto.utils_standard.util.ToastUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class RenewViewModel : BaseViewModel() {

    val productListBean = MutableLiveData<NewProductListBean>()

    val bean = MutableLiveData<VipDescBean>()

    val couponId = MutableLiveData<String?>()

    //支付结果的事件状态
    val payResultEvent = MutableSharedFlow<PayResult>()
    val pageCloseEvent = MutableSharedFlow<Boolean>()

    val showRuleEvent = MutableSharedFlow<Boolean>()

    private val payProvider by ModuleProviderLazy(PayProvider::class.java)

    fun pay() {

        // When remind is true, pay stops here without contacting the provider.
        if (bean.value?.remind == true) {//显示规则页面
            viewModelScope.launch {
                showRuleEvent.emit(true)
            }
            return
        }

        val productId = productListBean.value?.productId
        productListBean.value?.price
        // A missing id falls back to -1 and a missing beforeSign to false. Only a missing
        // productId aborts the payment.
        val productListId = productListBean.value?.id?:-1
        val beforeSign = productListBean.value?.beforeSign?:false

        if (productId == null) {
            ToastUtils.showShort(StringUtils.getString(R.string.pay_get_pay_message_failed))
            handlerCloseEvent()
            return
        }

        loadingEvent.value = event(true)
        // The callback's result is emitted from viewModelScope because emit suspends. The loading
        // flag is cleared only after the result has been emitted.
        payProvider.aliPay(productId, productListId, couponId.value, beforeSign){
            viewModelScope.launch {
                payResultEvent.emit(it)
                loadingEvent.value = event(false)
            }
        }
    }

    private fun handlerCloseEvent() {
        viewModelScope.launch {
            pageCloseEvent.emit(true)
        }
    }

}
