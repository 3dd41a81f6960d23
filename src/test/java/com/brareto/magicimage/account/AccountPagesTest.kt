package com.brareto.magicimage.account

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.account.ui.SubManagerActivity
import com.brareto.magicimage.account.ui.VipActivity
import com.brareto.magicimage.pay.PayTestSupport
import com.brareto.magicimage.pay.PayTestSupport.server
import com.brareto.magicimage.pay.PayTestSupport.waitUntil
import com.brareto.magicimage.providers.pay.PayProvider
import com.brareto.magicimage.providers.pay.PayResult
import com.brareto.pay.verify_checker.VerifyChecker
import com.brareto.pay.verify_checker.VerifyCheckerFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class AccountPagesTest {

    @Before
    fun setUp() = PayTestSupport.pointAppAtServer()

    /** An order the server knows for the signed-in user (the Alipay stand-in leaves it unpaid). */
    private fun placeOrder(productId: String, payItem: Int, beforeSign: Boolean): String {
        var result: PayResult? = null
        ProviderManager.getProvider<PayProvider>().aliPay(productId, payItem, null, beforeSign) { result = it }
        waitUntil { result != null }
        return server.orderIds().last()
    }

    @Test
    fun vipPageListsTheProductsOfOrderItems() {
        val page = Robolectric.buildActivity(
            VipActivity::class.java,
            Intent(application, VipActivity::class.java).putExtra("from", "测试")
        ).setup().get()
        waitUntil { page.vipAdapter!!.data.isNotEmpty() }

        assertEquals(listOf("vip_month_auto", "vip_year", "vip_forever"), page.vipAdapter!!.data.map { it.productId })
        assertTrue(server.requests("order/items").any { it.query.contains("goodType=0") })
    }

    @Test
    fun subManagerShowsTheSignAndCancelsIt() {
        PayTestSupport.signIn()
        // An Alipay agreement: the server keeps the sign, which becomes active once paid.
        server.markPaid(placeOrder("vip_month_auto", 1, beforeSign = true))

        val page = Robolectric.buildActivity(SubManagerActivity::class.java).setup().get()
        waitUntil { page.binding.tvButton.text == page.getString(R.string.account_cancel_sub) }
        page.binding.tvButton.performClick()
        waitUntil { page.isFinishing }

        assertTrue(server.requests("order/signRemove").single().bodyText().contains("\"id\""))
        // Opened again, the page finds no active sign.
        val again = Robolectric.buildActivity(SubManagerActivity::class.java).setup().get()
        waitUntil { server.requests("order/signs").size == 2 }
        waitUntil { again.binding.tvButton.text == again.getString(R.string.account_to_sub) }
    }

    @Test
    fun vipCheckerRefusesANonVipAndQualifiesAVip() {
        val userId = PayTestSupport.signIn().toString()
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        fun check(): Boolean {
            var qualified: Boolean? = null
            VerifyCheckerFactory.createByVipLevel(11, userId, owner.lifecycle)
                .checkQualification(object : VerifyChecker.VerifyCallback {
                    override fun onQualified() { qualified = true }
                    override fun onUnqualified() { qualified = false }
                })
            waitUntil { qualified != null }
            return qualified!!
        }

        assertEquals(false, check())
        server.markPaid(placeOrder("vip_year", 2, beforeSign = false))
        assertEquals(true, check())
    }
}
