/*
 * Implements PayProvider by creating orders through payApi or suspendPayApi and handing the
 * returned OrderBeanRESP to WeChatPayTool or AliPayTool, or to an Alipay deep link when an
 * agreement is being signed. It also shows payment-related dialog fragments on the top activity.
 * Results reach the caller through callbacks, or as a Pair or nullable list in the suspend
 * variants. Each dialog gets its input from a Bundle and its result callback from a static
 * payCallback or agreeCallback on the dialog class, assigned before the dialog is added. Each show
 * method skips adding a dialog whose class name is already a fragment tag in the top activity's
 * fragment manager.
 */
package com.brareto.magicimage.pay

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.brareto.architecture.network.JsonBody
import com.brareto.architecture.network.toJsonBody
import com.brareto.architecture.tools.ActivityStack
import com.brareto.magicimage.common.bean.BaseBean
import com.brareto.magicimage.common.ui.BaseDialogFragment
import com.brareto.magicimage.pay.api.AliPayTool
import com.brareto.magicimage.pay.api.WeChatPayTool
import com.brareto.magicimage.pay.api.payApi
import com.brareto.magicimage.pay.api.suspendPayApi
import com.brareto.magicimage.pay.ui.NormalVipAgreementDialog
import com.brareto.magicimage.pay.ui.PayTypeDialog
import com.brareto.magicimage.pay.ui.RenewDialog
import com.brareto.magicimage.pay.ui.RuleDialog
import com.brareto.magicimage.pay.ui.SubAgreementDialog
import com.brareto.magicimage.providers.pay.NewProductListBean
import com.brareto.magicimage.providers.pay.OrderBeanRESP
import com.brareto.magicimage.providers.pay.PayProvider
import com.brareto.magicimage.providers.pay.PayResult
import com.brareto.utils_standard.util.AppUtils
import com.brareto.utils_standard.util.StringUtils
import com.brareto.utils_standard.util.Utils
import java.net.URLEncoder

class PayProviderImpl : PayProvider {

    /**
     * Suspend variant for an order that already exists: it passes the order straight to a new
     * WeChatPayTool and returns its pair, with no order creation or error reporting here.
     */
    override suspend fun wechatPay(orderBean: OrderBeanRESP): Pair<Int, String> {
        return WeChatPayTool().pay(orderBean)
    }

    /**
     * Same as the suspend wechatPay above, but paid through AliPayTool.
     */
    override suspend fun aliPay(orderBean: OrderBeanRESP): Pair<Int, String> {
        return AliPayTool().pay(orderBean)
    }

    /**
     * Creates a WeChat order on the server, then pays it. Request failure, missing order data and
     * the payment result all reach the caller only through callback.
     */
    override fun wechatPay(
        productId: String,
        payItem: Int,
        couponId: String?,
        callback: (orderBean: PayResult) -> Unit
    ) {
        // Built outside payApi so the error handler can report the same parameters; couponId is
        // added only when non-null, so a null coupon leaves the key out.
        val jsonBody = JsonBody().apply {
            putParam("productId", productId)
            putParam("payType", "wx")
            putParam("payItem", payItem)
            couponId?.let { putParam("couponId", it) }
        }
        // The error block reads message from its receiver; an absent message becomes an empty
        // string in the fail result.
        payApi(error = {
            reportCreateOrderError("order/create", jsonBody, message ?: "")
            callback(PayResult.onFail(message ?: "", null))
        }) {
            val baseBean = createOrder(jsonBody)
            // A response can arrive without order data; that case is serialized for reporting and
            // turned into a failure that uses the server's msg, or the localized
            // create-order-failed string when msg is null or empty.
            if (baseBean.data == null) {
                // A serialization exception is caught and turned into an empty string, so building
                // the report text does not throw inside the request block.
                val resString = runCatching { Gson().toJson(baseBean) }.getOrNull().orEmpty()
                reportCreateOrderError("order/create", jsonBody, resString)
                val msg = baseBean.msg.takeUnless { it.isNullOrEmpty() }
                    ?: StringUtils.getString(R.string.pay_create_order_failed)
                callback(PayResult.onFail(msg, null))
                // Returns only from the payApi lambda, which skips the payment step below.
                return@payApi
            }
            // Passes the order data checked above together with callback; WeChatPayTool reports
            // the payment result through that callback.
            WeChatPayTool().pay(baseBean.data!!, callback)
        }
    }

    /**
     * beforeSign chooses between an order paid through AliPayTool and an agreement order opened in
     * the Alipay app through a deep link.
     */
    override fun aliPay(
        productId: String,
        payItem: Int,
        couponId: String?,
        beforeSign: Boolean,
        callback: (orderBean: PayResult) -> Unit
    ) {
        payApi(error = {
            callback(PayResult.onFail(message ?: "", null))
        }) {
            // With beforeSign the body carries only payItem and the optional couponId; productId
            // and payType are sent only for the normal order.
            val jsonBody = JsonBody().apply {
                if (!beforeSign) {
                    putParam("productId", productId)
                    putParam("payType", "alipay")
                }
                putParam("payItem", payItem)
                couponId?.let { putParam("couponId", it) }
            }
            // Example: beforeSign true, payItem 3 and no coupon posts only payItem 3 to
            // createOrderAgreement; beforeSign false also adds productId and payType alipay and
            // posts to createOrder.
            val baseBean: BaseBean<OrderBeanRESP> = if (!beforeSign) {
                createOrder(jsonBody)
            } else {
                createOrderAgreement(jsonBody)
            }

            if (baseBean.data == null) {
                val resString = runCatching { Gson().toJson(baseBean) }.getOrNull().orEmpty()
                reportCreateOrderError("order/create", jsonBody, resString)
                val msg = baseBean.msg.takeUnless { it.isNullOrEmpty() }
                    ?: StringUtils.getString(R.string.pay_create_order_failed)
                callback(PayResult.onFail(msg, null))
                return@payApi
            }
            // On this path callback is invoked only on failure; a successful launch of the Alipay
            // app returns without calling it.
            if (beforeSign) {
                val isInstalled =
                    AppUtils.isAppInstalled("com.eg.android.AlipayGphone")
                // The fail result carries the orderId from the response, because the order was
                // already created before the install check.
                if (!isInstalled) {
                    callback(PayResult.onFail("请先安装支付宝客户端", baseBean.data?.orderId))
                    return@payApi
                }
                // Strip the gateway prefix so only the signed parameters are handed to the Alipay app
                val alipay = baseBean.data!!.alipay?.replace(
                    "https://openapi.alipay.com/gateway.do?",
                    ""
                )
                // The remaining query string is URL-encoded as a whole so it travels as the single
                // sign_params value of the deep link.
                val orderInfo = URLEncoder.encode(alipay, "UTF-8")
                val uri = Uri.parse(
                    "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=$orderInfo"
                )
                val intent = Intent()
                intent.data = uri
                // NEW_TASK is needed because the activity is started from the application context
                // rather than from an activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                ContextCompat.startActivity(Utils.getApp().applicationContext, intent, null)
            } else {
                AliPayTool().pay(baseBean.data!!, callback)
            }
        }
    }

    /**
     * On failure the callback gets an empty list; on success it gets data as returned, which may
     * be null.
     */
    override fun getNewProductListByType(
        goodType: Int,
        type: Int,
        callback: (List<NewProductListBean>?) -> Unit
    ) {
        payApi(error = {
            val params = mapOf(
                "goodType" to goodType,
                "type" to type
            ).toJsonBody()
            reportCreateOrderError("order/items", params, message ?: "")
            callback(arrayListOf())
        }) {
            callback(getNewProductList(goodType, type).data)
        }
    }

    /**
     * Failures are reported and then mapped to null rather than an empty list, so null here means
     * either an error or null data.
     */
    override suspend fun getNewProductListByTypeSuspend(
        goodType: Int,
        type: Int
    ): List<NewProductListBean>? {
        return suspendPayApi {
            getNewProductList(goodType, type).data
        }.onFailure { e->
            val params = mapOf(
                "goodType" to goodType,
                "type" to type
            ).toJsonBody()
            reportCreateOrderError("order/items", params, e.message ?: "")
        }.getOrNull()
    }

    /**
     * isAgree picks RenewDialog or SubAgreementDialog; either one gets the same bundle, with
     * toRule false.
     */
    override fun showRenewDialog(
        bean: NewProductListBean?,
        couponId: String?,
        isAgree: Boolean,
        callback: (Boolean, PayResult?) -> Unit
    ) {
        val activity = ActivityStack.getTopActivity()
        activity ?: return

        val renewDialog = if (isAgree) {
            RenewDialog()
        } else {
            SubAgreementDialog()
        }
        val bundle = Bundle().apply {
            this.putParcelable("bean", bean)
            this.putBoolean("toRule", false)
            couponId?.let {
                this.putString("couponId", it)
            }
        }
        renewDialog.arguments = bundle
        // The callback is stored in the chosen dialog class's static field before the duplicate
        // check below. A call that finds a dialog already showing therefore still replaces the
        // callback that dialog will use.
        if (!isAgree) {
            SubAgreementDialog.payCallback = callback
        } else {
            RenewDialog.payCallback = callback
        }
        val fm = activity.supportFragmentManager
        val tag = renewDialog.javaClass.simpleName
        val topFragment = fm.findFragmentByTag(tag)
        // Any BaseDialogFragment registered under this class name counts as already showing, and
        // nothing new is added.
        if (topFragment is BaseDialogFragment<*>) {
            return
        }
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, but the transaction can be lost if that state is restored.
        fm.beginTransaction()
            .setCustomAnimations(
                com.brareto.magicimage.common.R.anim.common_anim_translate_bottom_in,
                com.brareto.magicimage.common.R.anim.common_anim_translate_bottom_out
            )
            .add(
                renewDialog as DialogFragment,
                renewDialog.javaClass.simpleName
            ).commitAllowingStateLoss()
    }

    /**
     * Mirrors showRenewDialog, but uses RuleDialog when isAgree is true and sets toRule true, so
     * SubAgreementDialog gets toRule true here and false from showRenewDialog.
     */
    override fun showSubRuleDialog(
        bean: NewProductListBean?,
        couponId: String?,
        isAgree: Boolean,
        callback: (Boolean, PayResult?) -> Unit
    ) {
        val activity = ActivityStack.getTopActivity()
        activity ?: return
        val ruleDialog = if (isAgree) {
            RuleDialog()
        } else {
            SubAgreementDialog()
        }
        val bundle = Bundle().apply {
            this.putParcelable("bean", bean)
            this.putBoolean("toRule", true)
            couponId?.let {
                this.putString("couponId", it)
            }
        }
        ruleDialog.arguments = bundle
        if (!isAgree) {
            SubAgreementDialog.payCallback = callback
        } else {
            RuleDialog.payCallback = callback
        }
        val fm = activity.supportFragmentManager
        val tag = ruleDialog.javaClass.simpleName
        val topFragment = fm.findFragmentByTag(tag)
        if (topFragment is BaseDialogFragment<*>) {
            return
        }
        fm.beginTransaction().setCustomAnimations(
            com.brareto.magicimage.common.R.anim.common_anim_translate_bottom_in,
            com.brareto.magicimage.common.R.anim.common_anim_translate_bottom_out
        ).add(
            ruleDialog as DialogFragment,
            ruleDialog.javaClass.simpleName
        ).commitAllowingStateLoss()
    }

    /**
     * Shows SubAgreementDialog with no arguments; the duplicate check here matches only
     * SubAgreementDialog rather than any BaseDialogFragment.
     */
    override fun showSubVipAgreementDialog(callback: (Boolean, PayResult?) -> Unit) {
        val activity = ActivityStack.getTopActivity() ?: return
        val vipDialog: DialogFragment = SubAgreementDialog()
        SubAgreementDialog.payCallback = callback
        val fm = activity.supportFragmentManager
        val tag = vipDialog.javaClass.simpleName
        val topFragment = fm.findFragmentByTag(tag)
        if (topFragment is SubAgreementDialog) {
            return
        }
        fm.beginTransaction().setCustomAnimations(
            com.brareto.magicimage.common.R.anim.common_anim_translate_bottom_in,
            com.brareto.magicimage.common.R.anim.common_anim_translate_bottom_out
        ).add(
            vipDialog,
            vipDialog.javaClass.simpleName
        ).commitAllowingStateLoss()
    }

    /**
     * Uses agreeCallback, which receives only the agreement flag, unlike the payCallback pairs of
     * the other dialogs.
     */
    override fun showNormalVipAgreementDialog(callback: (Agreement: Boolean) -> Unit) {
        val activity = ActivityStack.getTopActivity() ?: return
        val vipDialog: DialogFragment = NormalVipAgreementDialog()
        NormalVipAgreementDialog.agreeCallback = callback
        val fm = activity.supportFragmentManager
        val tag = vipDialog.javaClass.simpleName
        val topFragment = fm.findFragmentByTag(tag)
        if (topFragment is NormalVipAgreementDialog) {
            return
        }
        fm.beginTransaction().setCustomAnimations(
            com.brareto.magicimage.common.R.anim.common_anim_translate_bottom_in,
            com.brareto.magicimage.common.R.anim.common_anim_translate_bottom_out
        ).add(
            vipDialog,
            vipDialog.javaClass.simpleName
        ).commitAllowingStateLoss()
    }

    /**
     * @param couponId 优惠券ID
     * @param callback 支付结果回调
     */
    override fun showPayTypeDialog(
        bean: NewProductListBean?,
        from: String,
        couponId: String?,
        callback: (PayResult) -> Unit
    ) {
        // from is passed unchanged in the bundle, and the callback receives a single PayResult
        // rather than the flag-and-result pair used by the renew and rule dialogs.
        val activity = ActivityStack.getTopActivity() ?: return
        val renewDialog: DialogFragment = PayTypeDialog()
        val bundle = Bundle().apply {
            this.putParcelable("bean", bean)
            this.putString("from", from)
            couponId?.let {
                this.putString("couponId", it)
            }
        }
        renewDialog.arguments = bundle
        PayTypeDialog.payCallback = callback
        val fm = activity.supportFragmentManager
        val tag = renewDialog.javaClass.simpleName
        val topFragment = fm.findFragmentByTag(tag)
        if (topFragment is PayTypeDialog) {
            return
        }
        fm.beginTransaction().setCustomAnimations(
            com.brareto.magicimage.common.R.anim.common_anim_translate_bottom_in,
            com.brareto.magicimage.common.R.anim.common_anim_translate_bottom_out
        ).add(
            renewDialog,
            renewDialog.javaClass.simpleName
        ).commitAllowingStateLoss()
    }


    private fun reportCreateOrderError(path: String, params: JsonBody, response: String) {
    }
}
