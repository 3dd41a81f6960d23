package com.brareto.flutter

import android.content.Intent
import androidx.databinding.DataBindingUtil
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.CommonKVOwner
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.getAppProvider
import com.google.gson.Gson
import io.flutter.plugin.common.FlutterDriver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FlutterBridgeTest {

    private val channel = "com.brareto.magicimage/channel"
    private val provider get() = ProviderManager.getProvider<FlutterProvider>()

    @Before
    fun setUp() {
        FlutterDriver.reset()
        // 启动流程的测试会放入记录用的 FlutterProvider；这里用注册的实现
        synchronized(ProviderManager) { ProviderManager.providers.remove(FlutterProvider::class.java) }
    }

    private fun launchPage(route: String = "mcapp://magicimage/test") =
        Robolectric.buildActivity(
            FlutterPageActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), FlutterPageActivity::class.java).putExtra("route", route)
        ).setup().get()

    private fun invoke(method: String, args: Any? = null) = FlutterDriver.invoke(channel, method, args)

    @Test
    fun initEngineRegistersTheChannelAndToMainOpensTheHome() {
        runBlocking { provider.initEngine() }
        assertEquals("0", invoke("isProtocol").result)

        val page = launchPage()
        provider.toMain()
        val started = shadowOf(page).nextStartedActivity
        assertEquals(FlutterPageActivity::class.java.name, started.component?.className)
        assertEquals("mcapp://magicimage/home", started.getStringExtra("route"))
        assertEquals("""{"schemeLaunch":false}""", started.getStringExtra("paramsJson"))
        assertTrue(started.getBooleanExtra("isHome", false))
    }

    @Test
    fun dartCallsReachTheirHandlers() {
        launchPage()
        assertEquals("0", invoke("isProtocol").result)
        assertEquals(getAppProvider().appChannel, invoke("getChannel").result)
        assertEquals(Gson().toJson(getAppProvider().appConstants), invoke("appConstants").result)

        assertEquals("1", invoke("setComposeMode", mapOf("composeMode" to 2)).result)
        assertEquals(2, CommonKVOwner.composeMode)
        assertEquals("0", invoke("setComposeMode", mapOf("composeMode" to "fast")).result)
        assertEquals(2, CommonKVOwner.composeMode)

        assertEquals("-1", invoke("compose", mapOf("type" to "noSuchType")).errorCode)
        assertEquals("1", invoke("compose", mapOf("type" to "stop")).result)
        assertTrue(invoke("noSuchMethod").isNotImplemented)
    }

    @Test
    fun getVideoInfoReadsAClip() {
        launchPage()
        val clip = File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4")
        val ffmpeg = ProcessBuilder(
            "ffmpeg", "-nostdin", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=2",
            "-pix_fmt", "yuv420p", clip.absolutePath
        ).start()
        assertEquals(0, ffmpeg.waitFor())

        val info = Gson().fromJson(invoke("getVideoInfo", mapOf("path" to clip.absolutePath)).result as String, Map::class.java)
        assertEquals(320.0, info["width"])
        assertEquals(240.0, info["height"])
        assertEquals(2000.0, info["durationMs"])

        val missing = invoke("getVideoInfo", mapOf("path" to ""))
        assertEquals("-1", missing.errorCode)
    }

    @Test
    fun syncProgressIsSentToDart() {
        launchPage()
        FlutterDriver.setDartHandler(channel) { _, result -> result.success("1") }
        assertTrue(runBlocking { provider.syncProgress(0.5, "合成中", "7") })
        val call = FlutterDriver.sentToDart(channel).single()
        assertEquals("syncProgress", call.method)
        assertEquals(mapOf("id" to "7", "progress" to 0.5, "message" to "合成中"), Gson().fromJson(call.arguments as String, Map::class.java))
    }
}
