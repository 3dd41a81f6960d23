/*
 * Runs the app's payment flows in Robolectric against the shared loopback stub server: the Alipay
 * outcomes, a WeChat payment answered through WXEntryActivity, and the agreement dialogs on the
 * VIP page. setUp points the app at the server before each test. Results come back on callbacks,
 * so each test pumps the main looper with waitUntil until a result or a server change appears.
 * PayTask.testResult is a static that scripts the Alipay answer, and tearDown clears it after
 * every test.
 */
package com.brareto.magicimage.pay

import com.alipay.sdk.app.PayTask
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.brareto.magicimage.account.ui.VipActivity
import com.brareto.magicimage.account.vm.VipViewModel
import com.brareto.magicimage.pay.ui.NormalVipAgreementDialog
import com.brareto.magicimage.pay.ui.RuleDialog
import com.brareto.magicimage.pay.ui.SubAgreementDialog
import com.brareto.magicimage.common.UserKVOwner
import com.brareto.magicimage.pay.PayTestSupport.server
import com.brareto.magicimage.pay.PayTestSupport.waitUntil
import com.brareto.magicimage.providers.pay.PayProvider
import com.brareto.magicimage.providers.pay.PayResult
import com.brareto.magicimage.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class PayFlowTest {

    /**
     * A getter rather than a stored field, so the provider is looked up in ProviderManager on each
     * use, which is after setUp has run.
     */
    private val payProvider get() = ProviderManager.getProvider<PayProvider>()

    @Before
    fun setUp() = PayTestSupport.pointAppAtServer()

    @After
    fun tearDown() {
        // Without this reset, a 9000 answer set in one test would carry over into the next, whose
        // expected outcome is unpaid.
        PayTask.testResult = null
    }

    /**
     * Starts a payment and pumps the looper until the callback fires; waitUntil gives up after 20
     * s, so the !! below only runs once a result exists.
     */
    private fun aliPay(productId: String, payItem: Int): PayResult {
        var result: PayResult? = null
        payProvider.aliPay(productId, payItem, null, false) { result = it }
        waitUntil { result != null }
        return result!!
    }

    @Test
    fun alipayStandInUnpaidGivesNoSuccessAndNoVip() {
        // No Alipay answer is scripted here, and the test expects a Cancel that still carries the
        // id of the order created for it.
        PayTestSupport.signIn()
        val result = aliPay("vip_year", 2)

        assertTrue(result is PayResult.Cancel)
        val orderId = (result as PayResult.Cancel).orderId!!
        assertEquals(0, server.orderStatus(orderId))
        // A cancelled payment must not poll order/info for its order at all.
        assertTrue(server.requests("order/info").none { it.query.contains(orderId) })
        assertFalse(UserKVOwner.isVip())
    }

    @Test
    fun alipay9000WithTheOrderUnpaidOnTheServerFailsAfterPolling() {
        // 9000 is the answer buyVip also uses for a paid Alipay result; the server order is never
        // marked paid, so the flow's confirmation must fail.
        PayTask.testResult = mapOf("resultStatus" to "9000", "memo" to "", "result" to "")
        val result = aliPay("vip_forever", 3)

        assertTrue(result is PayResult.Fail)
        val orderId = (result as PayResult.Fail).orderId!!
        // The flow confirms payment by polling order/info, and the test pins that polling at
        // exactly six requests for this order before Fail.
        assertEquals(6, server.requests("order/info").count { it.query.contains(orderId) })
        assertEquals(0, server.orderStatus(orderId))
    }

    @Test
    fun alipayOrderTheServerRefusesEndsInFail() {
        // order/create answers 400 for a product it does not know
        assertTrue(aliPay("no_such_product", -1) is PayResult.Fail)
    }

    @Test
    fun wechatPayResultPostedUnderThePayKeyReachesThePayFlow() {
        PayTestSupport.installWeChat()
        var result: PayResult? = null
        // Counted before paying, so the order this payment creates is the one new entry.
        val ordersBefore = server.orderIds().size
        payProvider.wechatPay("vip_year", 2, null) { result = it }
        // WeChatPayTool registers the app with WeChat, sends the pay request and starts listening in one step.
        waitUntil {
            shadowOf(application).broadcastIntents.any {
                it.action == "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER"
            }
        }
        // Once the register broadcast has been seen, the order must already exist on the server,
        // so it can be marked paid before WeChat answers.
        assertEquals(ordersBefore + 1, server.orderIds().size)
        val orderId = server.orderIds().last()
        server.markPaid(orderId)

        // WeChat answers through WXEntryActivity.
        Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
            .onResp(PayResp().apply { errCode = 0 })
        // errCode 0 is the successful PayResp, and the Success must name the same order the server
        // created.
        waitUntil { result != null }

        assertTrue(result is PayResult.Success<*>)
        assertEquals(orderId, (result as PayResult.Success<*>).orderId)
    }

    @Test
    fun payDialogsAskForTheAgreementsAndTheRenewalRuleBeforePaying() {
        PayTestSupport.signIn()
        val page = Robolectric.buildActivity(
            VipActivity::class.java,
            Intent(application, VipActivity::class.java).putExtra("from", "测试")
        ).setup().get()
        // Products load from the server after setup, so the adapter starts out empty.
        waitUntil { page.vipAdapter!!.data.isNotEmpty() }
        val vm = ViewModelProvider(page)[VipViewModel::class.java]
        val fm = page.supportFragmentManager
        // Picks one product (single throws unless exactly one item has that id), calls pay, and
        // idles the looper so the dialog that pay shows is committed.
        fun show(productId: String) {
            vm.selectItem.value = page.vipAdapter!!.data.single { it.productId == productId }
            vm.pay("测试")
            shadowOf(Looper.getMainLooper()).idle()
        }

        // A subscription whose description asks for the reminder: the subscription agreement
        // first, then the renewal rule, whose pay button goes to Alipay (unpaid here).
        show("vip_month_auto")
        (fm.findFragmentByTag("SubAgreementDialog") as SubAgreementDialog).binding.tvAgree.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, vm.selectAgree.value)
        val ordersBefore = server.orderIds().size
        (fm.findFragmentByTag("RuleDialog") as RuleDialog).binding.tvPay.performClick()
        // RuleDialog closes once its pay action has run; that action must create exactly one
        // order, which stays at status 0.
        waitUntil { fm.findFragmentByTag("RuleDialog") == null }
        assertEquals(ordersBefore + 1, server.orderIds().size)
        assertEquals(0, server.orderStatus(server.orderIds().last()))
        assertFalse(UserKVOwner.isVip())

        // A one-time product without the ticked agreement asks for the member agreement.
        show("vip_year")
        assertTrue(fm.findFragmentByTag("NormalVipAgreementDialog") is NormalVipAgreementDialog)
    }
}
