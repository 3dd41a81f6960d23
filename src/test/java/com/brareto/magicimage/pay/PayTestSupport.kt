/*
 * Shared helpers for the pay tests: they reach the loopback stub server, sign a fresh user in, buy
 * a VIP year on the VIP page, make WeChat look installed, and pump the main looper until a
 * condition holds. pointAppAtServer must run before the others, because it initialises Utils and
 * attaches the stub server. buyVip uses waitUntil and the server's markPaid to step through the
 * same pay path that PayFlowTest checks.
 */
package com.brareto.magicimage.pay

import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.alipay.sdk.app.PayTask
import com.brareto.architecture.base.application
import com.brareto.magicimage.StubAppServer
import com.brareto.magicimage.account.api.suspendAccountApi
import com.brareto.magicimage.account.ui.VipActivity
import com.brareto.magicimage.account.vm.VipViewModel
import com.brareto.magicimage.common.UserKVOwner
import com.brareto.magicimage.providers.account.UserInfo
import com.brareto.utils_standard.util.Utils
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import stubserver.AppStubServer
import java.time.Duration
import java.util.UUID

/**
 * The app server stand-in: the JVM's one loopback stub (StubAppServer), which the app's
 * magicimage.server setting points at.
 */
object PayTestSupport {

    /**
     * A getter, so every use reads the server that StubAppServer currently holds.
     */
    val server: AppStubServer get() = StubAppServer.server

    /** Points the app at the stub server (system property magicimage.server, read by AppProviderImpl.init). */
    fun pointAppAtServer() {
        // as App.onCreate does (the tests run on LibApplication)
        Utils.init(application)
        StubAppServer.attach()
    }

    /** Signs a new device user in on the server (user/login) and stores it as the app does; returns the user id. */
    fun signIn(): Int {
        // A random UUID as the third-party id makes every call create a new user; getOrThrow and
        // the two !! fail the test at once if the login does not return a user.
        val user = runBlocking {
            suspendAccountApi(false) { thirdLogin(0, UUID.randomUUID().toString(), "", "", "", "", "", "", "", "", "", "", "", false) }
        }.getOrThrow().data!!.user!!
        // Only the id and the access token are stored, and they replace whatever user was signed
        // in before.
        UserKVOwner.userInfo = UserInfo().apply {
            this.user = UserInfo.User().apply {
                id = user.id.toInt()
                accessToken = user.accessToken
            }
        }
        return user.id.toInt()
    }

    /**
     * Buys a VIP year on the VIP page as a user would: Alipay answers paid, the test marks the order
     * paid on the server, and the page reads the user back from user/mine.
     */
    fun buyVip(page: VipActivity) {
        waitUntil { page.vipAdapter!!.data.isNotEmpty() }
        val vm = ViewModelProvider(page)[VipViewModel::class.java]
        vm.selectItem.value = page.vipAdapter!!.data.single { it.productId == "vip_year" }
        vm.selectAgree.value = true
        // The paid answer is scripted before pay is called and cleared only at the end, so a test
        // that fails partway can leave it set.
        PayTask.testResult = mapOf("resultStatus" to "9000", "memo" to "", "result" to "")
        val ordersBefore = server.orderIds().size
        vm.pay("测试")
        waitUntil { server.orderIds().size > ordersBefore }
        // The newest order is the one this pay created, because the count was taken just before
        // pay was called.
        server.markPaid(server.orderIds().last())
        waitUntil { UserKVOwner.isVip() }
        PayTask.testResult = null
    }

    /** WeChat counts as installed when its package carries the signature the SDK checks for. */
    fun installWeChat() {
        // ISO-8859-1 maps each byte to one char, so a regex can scan the class resource's raw
        // bytes; the !! fails if the resource or a match is missing.
        val sdkClass = WXAPIFactory::class.java.getResourceAsStream("WXApiImplComm.class")!!
            .readBytes().toString(Charsets.ISO_8859_1)
        val weChatSignature = Regex("308202eb[0-9a-f]+").find(sdkClass)!!.value
        shadowOf(application.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(weChatSignature))
        })
    }

    /** Runs the main looper (its clock too, so coroutine delays pass) until done() or 20 s. */
    fun waitUntil(done: () -> Boolean) {
        // Uses real wall-clock time for the deadline: 20 000 ms from now.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "condition not reached in time" }
            Thread.sleep(10)
            // Each pass moves the looper clock 100 ms; for example, a 1 s coroutine delay finishes
            // after about ten passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}
