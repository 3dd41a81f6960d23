package com.brareto.magicimage.pay

import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.UserKVOwner
import com.brareto.magicimage.providers.AppProvider
import com.brareto.magicimage.providers.account.UserInfo
import com.brareto.utils_standard.util.Utils
import com.google.gson.JsonParser
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.robolectric.Shadows.shadowOf
import stubserver.AppStubServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.UUID

/**
 * The app server stand-in on loopback, one per test sandbox: the app's Retrofit services keep the
 * base url they were first built with, so the server outlives a single test.
 */
object PayTestSupport {

    val server: AppStubServer by lazy { AppStubServer.start() }

    /** Points the app at the stub server (system property magicimage.server, read by AppProviderImpl.init). */
    fun pointAppAtServer() {
        // as App.onCreate does (the tests run on LibApplication)
        Utils.init(application)
        System.setProperty("magicimage.server", server.baseUrl())
        ProviderManager.getProvider<AppProvider>().init(application)
    }

    /** Signs a new device user in on the server and stores it as the app does; returns the user id. */
    fun signIn(): Int {
        val conn = URL(server.baseUrl() + "user/login").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write("""{"deviceId":"${UUID.randomUUID()}"}""".toByteArray()) }
        val user = JsonParser.parseString(conn.inputStream.readBytes().toString(Charsets.UTF_8))
            .asJsonObject["data"].asJsonObject["user"].asJsonObject
        UserKVOwner.userInfo = UserInfo().apply {
            this.user = UserInfo.User().apply {
                id = user["id"].asString.toInt()
                accessToken = user["accessToken"].asString
            }
        }
        return user["id"].asString.toInt()
    }

    /** WeChat counts as installed when its package carries the signature the SDK checks for. */
    fun installWeChat() {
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
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "condition not reached in time" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}
