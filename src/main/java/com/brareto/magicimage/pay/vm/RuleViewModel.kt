/*
 * Runs the same payment flow as the renewal screen, but it is gated on the agreement choice
 * instead of the remind flag. It also formats a date a given number of days ahead. The UI sets
 * productListBean, couponId and selectAgree before calling pay(), and then collects payResultEvent
 * and pageCloseEvent.
 */
package com.brareto.magicimage.pay.vm

import android.text.TextUtils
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
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class RuleViewModel : BaseViewModel() {

    val productListBean = MutableLiveData<NewProductListBean>()

    val bean = MutableLiveData<VipDescBean>()

    val couponId = MutableLiveData<String?>()

    /**
     * Starts as true, so paying works until the user withdraws agreement.
     */
    val selectAgree = MutableLiveData<Boolean?>(true)

    //支付结果的事件状态
    val payResultEvent = MutableSharedFlow<PayResult>()
    val pageCloseEvent = MutableSharedFlow<Boolean>()

    private val payProvider by ModuleProviderLazy(PayProvider::class.java)

    fun pay() {
        // Any value other than true, including null, blocks payment with a long toast.
        if (selectAgree.value != true) {
            ToastUtils.showLong(StringUtils.getString(R.string.pay_agree_first))
            return
        }

        val productId = productListBean.value?.productId
        productListBean.value?.price
        val productListId = productListBean.value?.id?:-1
        val beforeSign = productListBean.value?.beforeSign?:false

        if (productId == null) {
            ToastUtils.showShort(StringUtils.getString(R.string.pay_get_pay_message_failed))
            handlerCloseEvent()
            return
        }

        loadingEvent.value = event(true)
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

    /**
     * Returns a yyyy-MM-dd string, in the default time zone, for the current moment plus the given
     * number of days.
     */
    fun getDate(date: String?): String {
        if (TextUtils.isEmpty(date)) {
            //默认是当天
            return SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis()))
        }
        var days = 0
        try {
            // The !! cannot throw here, because isEmpty is true for null. A non-numeric string
            // leaves days at 0, which gives today's date.
            days = Integer.parseInt(date!!)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // toLong() comes before the multiplication so the product does not overflow Int. For
        // example, "30" gives 30 × 86,400,000 = 2,592,000,000 ms, which is above Int's maximum of
        // 2,147,483,647. Negative values give past dates.
        val endTime: Long =
            System.currentTimeMillis() + (days.toLong() * 24 * 60 * 60 * 1000) //未来的时间
        return SimpleDateFormat("yyyy-MM-dd").format(Date(endTime))
    }
}
