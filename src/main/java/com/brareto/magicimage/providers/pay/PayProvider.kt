/*
 * Declares the payment module's contract: loading product lists through a callback or a suspend
 * call, showing pay-type, renewal, rule and agreement dialogs, and starting Alipay or WeChat
 * payment. Payment can start either from an existing OrderBeanRESP, via suspend calls returning an
 * Int and String pair, or from a product id and pay item with an optional coupon, reporting the
 * outcome to a PayResult callback.
 */
package com.brareto.magicimage.providers.pay

import android.content.Context
import com.brareto.architecture.provider.ModuleProvider

interface PayProvider : ModuleProvider {

    /**
     * Only forwards to the ModuleProvider default, so implementations keep that behaviour unless
     * they override init.
     */
    override fun init(context: Context) {
        super.init(context)
    }

    /**
     * 获取价格列表（回调形式）
     * @param goodType 商品类型，0表示旧版-VIP，1表示旧版-AI绘图，2表示新版-VIP
     */
    fun getNewProductListByType(goodType: Int = 0,type:Int=0, callback: (List<NewProductListBean>?) -> Unit)

    /**
     * 获取价格列表
     * @param goodType 商品类型，0表示旧版-VIP，1表示旧版-AI绘图，2表示新版-VIP
     */
    suspend fun getNewProductListByTypeSuspend(goodType: Int = 0,type:Int=0): List<NewProductListBean>?

    /**
     * couponId is null when there is no coupon.
     */
    fun showPayTypeDialog(bean: NewProductListBean?,from: String,couponId: String?,callback: (PayResult) -> Unit)

    /**
     * 支付宝支付
     */
    suspend fun aliPay(orderBean: OrderBeanRESP): Pair<Int,String>

    /**
     * 微信支付
     */
    suspend fun wechatPay(orderBean: OrderBeanRESP): Pair<Int,String>

    /**
     * 支付宝支付
     */
    fun aliPay(productId: String,payItem:Int,couponId: String?, beforeSign: Boolean, callback: (PayResult) -> Unit)

    /**
     * 微信支付
     */
    fun wechatPay(productId: String,payItem:Int,couponId: String?, callback: (PayResult) -> Unit)

    /**
     * The callback pairs a sign flag with a PayResult that may be null, the same shape used by the
     * rule and subscription agreement dialogs below.
     */
    fun showRenewDialog(bean: NewProductListBean?,couponId: String?,isAgree:Boolean, callback: (sign: Boolean, PayResult?) -> Unit)

    /**
     * 解约规则说明弹窗
     */
    fun showSubRuleDialog(bean: NewProductListBean?,couponId: String?,isAgree:Boolean, callback: (sign: Boolean, PayResult?) -> Unit)

    /**
     * 普通会员协议
     */
    fun showNormalVipAgreementDialog(callback: (Boolean) -> Unit)

    /**
     * 会员服务协议
     */
    fun showSubVipAgreementDialog(callback: (sign: Boolean, PayResult?) -> Unit)
}
