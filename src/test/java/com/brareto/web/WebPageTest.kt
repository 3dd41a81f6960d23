/*
 * Robolectric tests of WebProvider and the WebPageActivity it starts. The open helper runs an
 * intent through a full activity setup, and the web helper reaches the shadow of the system
 * WebView inside the page's web frame. Each test opens a first page, has WebProvider or the
 * "platform" bridge start another, and opens the recorded intent as a real activity. It then
 * checks that page's url or html, its title and its bridge. The bridge object is the activity
 * itself, and the tests expect it to give the stored token to the app's pages and an empty token
 * to a third-party page.
 */
package com.brareto.web

import android.content.Intent
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.UserKVOwner
import com.brareto.magicimage.providers.account.UserInfo
import com.brareto.magicimage.providers.getAppProvider
import com.brareto.magicimage.providers.webview.WebProvider
import com.brareto.web.ui.WebPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWebView

/** WebProvider opens WebPageActivity on the app's agreement pages, with the `platform` JS bridge. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class WebPageTest {

    private fun open(intent: Intent): WebPageActivity =
        Robolectric.buildActivity(WebPageActivity::class.java, intent).setup().get()

    /**
     * binding.webview is a frame whose first child is the system WebView, added there by the
     * frame's constructor. That child's shadow records loads and bridges.
     */
    private fun web(page: WebPageActivity): ShadowWebView =
        shadowOf(page.binding.webview.getChildAt(0) as android.webkit.WebView)

    @Test
    fun agreementUrlOpensWithThePlatformBridge() {
        val constants = getAppProvider().appConstants
        val first = open(Intent(RuntimeEnvironment.getApplication(), WebPageActivity::class.java)
            .putExtra("url", constants.privacyUrl).putExtra("title", "隐私政策"))

        ProviderManager.getProvider<WebProvider>().toWebPage(constants.userUrl, "用户协议")
        val page = open(shadowOf(first).nextStartedActivity)

        assertEquals(constants.userUrl, web(page).lastLoadedUrl)
        assertEquals("用户协议", page.binding.llHeadRoot.tvHeadTitle.text.toString())
        val platform = web(page).getJavascriptInterface("platform") as WebPageActivity
        // The page registers itself as the bridge.
        assertSame(page, platform)
        assertEquals("", platform.getToken()) // not signed in
        platform.newPage(constants.vipUrl, "会员服务协议")
        // newPage starts another WebPageActivity that carries the url extra.
        assertEquals(constants.vipUrl, shadowOf(page).nextStartedActivity.getStringExtra("url"))
        platform.close()
        assertTrue(page.isFinishing)
    }

    @Test
    fun aForeignPageOpenedThroughTheBridgeGetsNoToken() {
        UserKVOwner.userInfo = UserInfo().apply { user = UserInfo.User().apply { accessToken = "tok" } }
        val app = open(Intent(RuntimeEnvironment.getApplication(), WebPageActivity::class.java)
            .putExtra("url", getAppProvider().appConstants.userUrl))
        val platform = web(app).getJavascriptInterface("platform") as WebPageActivity
        assertEquals("tok", platform.getToken())

        // This page is opened from an app page that holds the token, yet the third-party url must
        // still read an empty token.
        platform.newPage("https://third-party.example/page", "")
        val foreign = open(shadowOf(app).nextStartedActivity)
        assertEquals("", (web(foreign).getJavascriptInterface("platform") as WebPageActivity).getToken())
    }

    @Test
    fun pageByDataShowsTheHtmlInWebPageActivity() {
        val first = open(Intent(RuntimeEnvironment.getApplication(), WebPageActivity::class.java)
            .putExtra("url", getAppProvider().appConstants.privacyUrl))

        ProviderManager.getProvider<WebProvider>().toWebPageByData("<p>规则说明</p>", "规则")
        val page = open(shadowOf(first).nextStartedActivity)

        assertEquals("<p>规则说明</p>", web(page).lastLoadData.data)
        // Null shows that the html went through loadData and no url was loaded.
        assertNull(web(page).lastLoadedUrl)
        assertEquals("规则", page.binding.llHeadRoot.tvHeadTitle.text.toString())
    }
}
