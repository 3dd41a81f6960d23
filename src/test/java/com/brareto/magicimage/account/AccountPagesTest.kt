/*
 * Drives the account and payment screens end to end under Robolectric, against the stub server
 * reached through PayTestSupport. Each test builds an activity and uses waitUntil to wait until
 * the server's answers reach the UI. It then checks both the screen and the requests or orders the
 * server recorded. Orders are placed through PayProvider and then marked paid on the server by the
 * test, so VIP, points and credit follow the server's records rather than the client's payment
 * result. Flutter pages are hosted by FlutterPageActivity with FlutterDriver reset, so channel
 * calls can be invoked and their replies inspected.
 */
package com.brareto.magicimage.account

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.os.bundleOf
import com.alipay.sdk.app.PayTask
import com.brareto.flutter.FlutterPageActivity
import com.brareto.magicimage.account.ui.AgentChargeActivity
import com.brareto.magicimage.account.ui.IntegralActivity
import com.brareto.magicimage.account.ui.JoinGroupDialog
import com.brareto.magicimage.account.ui.ShortCutRouteActivity
import com.brareto.magicimage.account.ui.VipExitDialog
import com.brareto.magicimage.common.UserKVOwner
import com.brareto.magicimage.pay.ui.PayTypeDialog
import com.brareto.magicimage.providers.account.AccountProvider
import com.brareto.magicimage.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.umeng.analytics.MobclickAgent
import io.flutter.plugin.common.FlutterDriver
import org.junit.After
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.account.ui.SubManagerActivity
import com.brareto.magicimage.account.ui.VipActivity
import com.brareto.magicimage.pay.PayTestSupport
import com.brareto.magicimage.pay.PayTestSupport.server
import com.brareto.magicimage.pay.PayTestSupport.waitUntil
import com.brareto.magicimage.providers.pay.PayProvider
import com.brareto.magicimage.providers.pay.NewProductListBean
import com.brareto.magicimage.providers.pay.PayResult
import com.brareto.magicimage.account.api.suspendAccountApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class AccountPagesTest {

    /**
     * Every test starts with the app pointed at the stub server through PayTestSupport.
     */
    @Before
    fun setUp() = PayTestSupport.pointAppAtServer()

    @After
    fun tearDown() {
        // PayTask.testResult is global state. Clearing it keeps a payment answer set by one test
        // from reaching the next.
        PayTask.testResult = null
    }

    /** An order the server knows for the signed-in user (the Alipay stand-in leaves it unpaid). */
    private fun placeOrder(productId: String, payItem: Int, beforeSign: Boolean): String {
        // The callback arrives asynchronously, so it is captured in a local and polled. Only its
        // arrival matters here, not its value.
        var result: PayResult? = null
        ProviderManager.getProvider<PayProvider>().aliPay(productId, payItem, null, beforeSign) { result = it }
        waitUntil { result != null }
        // Takes the newest order id the server recorded, which assumes no other order was created
        // while waiting.
        return server.orderIds().last()
    }

    @Test
    fun vipPageListsTheProductsOfOrderItems() {
        val page = Robolectric.buildActivity(
            VipActivity::class.java,
            Intent(application, VipActivity::class.java).putExtra("from", "测试")
        ).setup().get()
        // The adapter fills only after order/items answers, hence the wait before reading it.
        waitUntil { page.vipAdapter!!.data.isNotEmpty() }

        assertEquals(listOf("vip_month_auto", "vip_year", "vip_forever"), page.vipAdapter!!.data.map { it.productId })
        // goodType=0 in the query shows which product type the page asked for. The points and
        // agent pages below expect 3 and 7.
        assertTrue(server.requests("order/items").any { it.query.contains("goodType=0") })
    }

    @Test
    fun subManagerShowsTheSignAndCancelsIt() {
        PayTestSupport.signIn()
        // An Alipay agreement: the server keeps the sign, which becomes active once paid.
        server.markPaid(placeOrder("vip_month_auto", 1, beforeSign = true))

        val page = Robolectric.buildActivity(SubManagerActivity::class.java).setup().get()
        // The button shows the cancel label only once the page has loaded the active sign from the
        // server.
        waitUntil { page.binding.tvButton.text == page.getString(R.string.account_cancel_sub) }
        page.binding.tvButton.performClick()
        // The page finishes after the cancel click has gone through.
        waitUntil { page.isFinishing }

        // single() also asserts that exactly one removal request was sent. Its body must carry the
        // sign's id field.
        assertTrue(server.requests("order/signRemove").single().bodyText().contains("\"id\""))
        // Opened again, the page finds no active sign.
        val again = Robolectric.buildActivity(SubManagerActivity::class.java).setup().get()
        // Two order/signs requests in total, one per opening of the page. This shows the second
        // page asked the server again rather than reusing earlier state.
        waitUntil { server.requests("order/signs").size == 2 }
        waitUntil { again.binding.tvButton.text == again.getString(R.string.account_to_sub) }
    }

    @Test
    fun exitOfferShowsAFractionalReductionUnderACommaDecimalLocale() {
        val locale = Locale.getDefault()
        // The German locale formats decimals with a comma. The finally block restores the old
        // default so other tests keep their locale.
        Locale.setDefault(Locale.GERMANY)
        try {
            val vm = VipExitDialog.CountDownViewModel()
            vm.setLabel(NewProductListBean(price = 3800f, originPrice = 6850f))
            // 6850 - 3800 = 3050, shown as 30.5, so the reduction is divided by 100. It must print
            // with a dot even under the German locale.
            assertEquals("直降\n30.5", vm.reducePriceStr.value)
        } finally {
            Locale.setDefault(locale)
        }
    }

    /** A Flutter page on top, as when Dart calls into the providers. */
    private fun flutterHost(): FlutterPageActivity {
        // Clears channel state left by an earlier test before the host page is built.
        FlutterDriver.reset()
        return Robolectric.buildActivity(
            FlutterPageActivity::class.java,
            Intent(application, FlutterPageActivity::class.java).putExtra("route", "mcapp://magicimage/home")
        ).setup().get()
    }

    @Test
    fun vipPageKeepsANonVipWithTheExitOfferAndTheUninstallShortcut() {
        PayTestSupport.signIn()
        val controller = Robolectric.buildActivity(
            VipActivity::class.java,
            Intent(application, VipActivity::class.java).putExtra("from", "测试")
        ).setup()
        val page = controller.get()
        // The retention list (order/items type=1) names the exit offer and the uninstall shortcut.
        waitUntil { ShortcutManagerCompat.getDynamicShortcuts(application).any { it.id == ShortCutUtil.VIP_SHORT_CUT } }
        // The shortcut appears only after the retention list loads, so the wait above also covers
        // that request. last { } picks the newest purchase_enter event, whose attributes must hold
        // only the from extra.
        assertEquals(mapOf("from" to "测试"), MobclickAgent.events.last { it.id == "purchase_enter" }.attributes)

        // The first back press shows the exit offer instead of finishing. Idling the looper lets
        // the dialog fragment attach.
        page.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.supportFragmentManager.findFragmentByTag("exit") is VipExitDialog)
        assertFalse(page.isFinishing)
        // The second back press, with the offer already shown, finishes the page.
        page.onBackPressed()
        assertTrue(page.isFinishing)
        controller.destroy()

        // The shortcut routes to the VIP page, marked as coming from the uninstall offer.
        val shortcut = ShortcutManagerCompat.getDynamicShortcuts(application).single { it.id == ShortCutUtil.VIP_SHORT_CUT }
        // The shortcut's own intent is replayed into the route activity, as a launcher tap would
        // deliver it.
        val route = Robolectric.buildActivity(ShortCutRouteActivity::class.java, shortcut.intent).setup().get()
        var vip: Intent? = null
        waitUntil {
            // Started intents are drained one per poll, and any that does not target VipActivity
            // is skipped.
            shadowOf(route).nextStartedActivity?.let { if (it.component?.className == VipActivity::class.java.name) vip = it }
            vip != null
        }
        assertTrue(vip!!.getBooleanExtra("fromUninstall", false))
    }

    @Test
    fun alipaySignReturnOffersTheGroupWhileVipStaysWithTheServer() {
        PayTestSupport.signIn()
        val controller = Robolectric.buildActivity(
            VipActivity::class.java,
            Intent(application, VipActivity::class.java).putExtra("from", "测试")
        ).setup()
        // Alipay's agreement page returns through the deep link.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mcapp://magicimage/vipPay?code=10000")))
        // The intent is delivered to the already created page. The group dialog appearing shows
        // the page handled the return.
        waitUntil { controller.get().supportFragmentManager.findFragmentByTag("joinGroupDialog") is JoinGroupDialog }

        assertTrue(server.requests("config/orderAfter").isNotEmpty())
        assertTrue(MobclickAgent.events.any { it.id == "purchase_success" })
        // The user was refreshed from user/mine, where no paid order makes a VIP.
        assertTrue(server.requests("user/mine").isNotEmpty())
        // Neither the success event nor the dialog makes the user VIP. Only the server's user/mine
        // answer counts, and it grants none here.
        assertFalse(UserKVOwner.isVip())
    }

    @Test
    fun pointsPageSellsPointsThroughThePayTypeDialogAndOpensItsHistory() {
        PayTestSupport.signIn()
        val host = flutterHost()
        // toIntegralPage starts the points page from the top activity, here the Flutter host, so
        // the intent is read from the host's shadow.
        ProviderManager.getProvider<AccountProvider>().toIntegralPage(bundleOf("from" to "测试"))
        val started = shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(IntegralActivity::class.java, started).setup().get()
        // Two point products are expected from the list answered for goodType=3.
        waitUntil { (page.binding.rvIntegralGoods.adapter?.itemCount ?: 0) == 2 }
        assertTrue(server.requests("order/items").any { it.query.contains("goodType=3") })

        // Sets the payment SDK's answer for this test. tearDown clears it.
        PayTask.testResult = mapOf("resultStatus" to "9000", "memo" to "", "result" to "")
        page.binding.btnPay.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = page.supportFragmentManager.findFragmentByTag("PayTypeDialog") as PayTypeDialog
        // Orders are counted before paying, so the wait below detects the new order rather than an
        // older one.
        val ordersBefore = server.orderIds().size
        dialog.binding.tvPay.performClick()
        waitUntil { server.orderIds().size > ordersBefore }
        // 未付款的订单不加积分和算力；付款后只加买的积分
        fun mine() = runBlocking { suspendAccountApi { getUserInfo() } }.getOrThrow().data!!.let { it.points?.perpetual to it.credit }
        // mine() reads the user from the API on each call, pairing perpetual points with credit.
        assertEquals("0" to 0, mine())
        server.markPaid(server.orderIds().last())
        // The toast shows the page saw the payment, so the user info read next reflects it.
        waitUntil { ShadowToast.showedToast("购买成功") }
        // After markPaid, only the bought 100 points appear and credit stays 0.
        assertEquals("100" to 0, mine())

        page.binding.tvIntegralHistory.performClick()
        waitUntil { shadowOf(page).peekNextStartedActivity() != null }
        // The history opens as a Flutter route carried in the route extra, not as a native page.
        assertEquals("mcapp://magicimage/integralHistory", shadowOf(page).nextStartedActivity.getStringExtra("route"))
    }

    @Test
    fun agentTopUpShowsTheCreditOncePaid() {
        PayTestSupport.signIn()
        // 树中没有打开它的调用，从它自己的 intent 启动
        val page = Robolectric.buildActivity(
            AgentChargeActivity::class.java,
            Intent(application, AgentChargeActivity::class.java).putExtra("from", "测试")
        ).setup().get()
        // The adapter fills only after the product list for goodType=7 has loaded.
        waitUntil { page.mAdapter.data.isNotEmpty() }
        assertTrue(server.requests("order/items").any { it.query.contains("goodType=7") })

        PayTask.testResult = mapOf("resultStatus" to "9000", "memo" to "", "result" to "")
        val ordersBefore = server.orderIds().size
        page.binding.tvConfirm.performClick()
        waitUntil { server.orderIds().size > ordersBefore }
        server.markPaid(server.orderIds().last())
        // The balance text shows 100.0 only after the server has the new order marked paid.
        waitUntil { page.binding.tvMoney.text == "100.0" }
    }

    @Test
    fun wechatAndQqLoginFromFlutterGiveNoUserUnlessWeChatSignsIn() {
        flutterHost()
        // Calls a method on the app's channel as Dart would. It returns a handle whose reply can
        // be polled.
        fun login(method: String) = FlutterDriver.invoke("com.brareto.magicimage/channel", method, null)

        val noWeChat = login("loginWeChat")
        val qq = login("loginQQ")
        waitUntil { noWeChat.isReplied && qq.isReplied }
        // Without WeChat installed, both logins reply with error code -1.
        assertEquals("-1", noWeChat.errorCode)
        assertEquals("-1", qq.errorCode)

        // With WeChat present the request goes out; the user cancels there and WeChat answers
        // through WXEntryActivity.
        PayTestSupport.installWeChat()
        // Now that WeChat counts as installed, the login sends its request out instead of failing
        // at once.
        val cancelled = login("loginWeChat")
        waitUntil {
            // Drains every started activity and stops at the one in WeChat's package, which shows
            // the auth request went out.
            generateSequence { shadowOf(application).nextStartedActivity }
                .any { it.component?.packageName == "com.tencent.mm" }
        }
        // create() is enough to call onResp directly, delivering the user's cancel as WeChat
        // would.
        Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
            .onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        waitUntil { cancelled.isReplied }
        assertEquals("-1", cancelled.errorCode)
    }

    @Test
    fun flutterOrderPaymentAnswers100OnlyForAnOrderPaidOnTheServer() {
        PayTestSupport.signIn()
        flutterHost()
        // Dart pays an order it created itself: the bridge hands it to PayProvider.aliPay(orderBean).
        val orderId = placeOrder("vip_year", 2, beforeSign = false)
        fun pay() = FlutterDriver.invoke(
            "com.brareto.magicimage/channel", "pay", mapOf("orderId" to orderId, "alipay" to "app_id=stub")
        )

        // No payment result is set yet, so the order stays unpaid on the server and the reply is
        // -10.
        val unpaid = pay()
        waitUntil { unpaid.isReplied }
        assertEquals("-10", unpaid.result)

        PayTask.testResult = mapOf("resultStatus" to "9000", "memo" to "", "result" to "")
        val paid = pay()
        server.markPaid(orderId)
        waitUntil { paid.isReplied }
        // markPaid runs after the call has started, yet the reply is 100. The answer therefore
        // follows the order's state on the server, not only the SDK's result.
        assertEquals("100", paid.result)
    }
}
