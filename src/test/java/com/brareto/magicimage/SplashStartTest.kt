/*
 * Checks the cold start from SplashActivity against the stub app server. Before consent it checks
 * the config/app request and its headers, and that the privacy dialog appears. After agreeing or
 * declining it checks which SDK flags are set and that the Flutter home opens either way. setUp
 * resets the static initialized flags of CrashReport and UMConfigure and the stored protocol
 * consent, so each test starts as a first launch in whatever order the tests run.
 */
package com.brareto.magicimage

import com.brareto.flutter.FlutterPageActivity
import com.brareto.magicimage.common.CommonKVOwner
import com.brareto.magicimage.common.ui.dialog.ProDialog
import com.brareto.magicimage.providers.getAppProvider
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.AppStubServer

/** App.onCreate -> SplashActivity: config/app, the privacy dialog, the SDKs after consent, FlutterProvider.toMain() opening the Flutter home. */
@RunWith(RobolectricTestRunner::class)
class SplashStartTest {

    private lateinit var server: AppStubServer

    @Before
    fun setUp() {
        server = StubAppServer.attach()
        CrashReport.initialized = false
        UMConfigure.initDone = false
        CommonKVOwner.protocol = false
    }

    /**
     * Returns both the Activity and the dialog so each test can click a different dialog button.
     */
    private fun showSplashUntilPrivacyDialog(): Pair<SplashActivity, ProDialog> {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = waitFor { activity.supportFragmentManager.findFragmentByTag("ProDialog") as ProDialog? }
        return activity to dialog
    }

    private fun assertOpensTheFlutterHome(activity: SplashActivity) {
        val started = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(FlutterPageActivity::class.java.name, started.component?.className)
        assertEquals("mcapp://magicimage/home", started.getStringExtra("route"))
        // The route and paramsJson must match exactly, including the JSON's spacing.
        assertEquals("""{"schemeLaunch":false}""", started.getStringExtra("paramsJson"))
    }

    @Test
    fun acceptingPrivacyStartsTheSdksAndOpensMain() {
        val (activity, dialog) = showSplashUntilPrivacyDialog()

        // config/app came back encrypted for SdFileUtil.MCId and was decrypted by CommonNetRequestHandler
        assertEquals("1", getAppProvider().appConfig.needVipDupTimeLine)
        // last() takes the most recent config/app request from those the server recorded.
        val request = server.requests("config/app").last()
        assertEquals("xiaomi", request.header("channel"))
        assertEquals("4.4.6", request.header("appVersion"))
        assertEquals("Android", request.header("sysCode"))
        assertEquals("", request.header("aid")) // no ANDROID_ID before consent
        // Before any click, no SDK has started and nothing has been opened. peek leaves the
        // started intent queued for the later wait.
        assertFalse(CrashReport.initialized)
        assertNull(shadowOf(activity).peekNextStartedActivity())

        dialog.binding.tvAgree.performClick()
        assertOpensTheFlutterHome(activity)

        // Agreeing stores consent, sets both SDK flags and leaves a non-empty OAID stored.
        assertTrue(CommonKVOwner.protocol)
        assertTrue(CrashReport.initialized)
        assertTrue(UMConfigure.initDone)
        assertFalse(CommonKVOwner.OAID.isNullOrEmpty())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun decliningStoresNoConsentStartsNoSdkButStillOpensMain() {
        val (activity, dialog) = showSplashUntilPrivacyDialog()

        dialog.binding.tvDisagree.performClick()
        assertOpensTheFlutterHome(activity)

        // Declining leaves consent false and neither SDK started, yet the splash screen still
        // finishes.
        assertFalse(CommonKVOwner.protocol)
        assertFalse(CrashReport.initialized)
        assertFalse(UMConfigure.initDone)
        assertTrue(activity.isFinishing)
    }
}
