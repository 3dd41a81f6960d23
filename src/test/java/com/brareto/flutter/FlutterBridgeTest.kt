/*
 * Tests the method channel between Flutter pages and native code under Robolectric. Each test
 * launches a FlutterPageActivity and sends calls through the FlutterDriver fake on one channel
 * name, as Dart would. It then checks the reply and its side effects in key-value stores, started
 * intents, toasts, dialogs and stub servers. For native-to-Dart traffic, a Dart handler is
 * installed with setDartHandler, and the calls native code sends are read back with sentToDart.
 * Media fixtures are made by running ffmpeg from the host.
 */
package com.brareto.flutter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.webkit.WebSettings
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.StubAppServer
import com.brareto.magicimage.common.CommonKVOwner
import com.brareto.magicimage.common.UserKVOwner
import com.brareto.magicimage.common.ui.dialog.ProDialog
import com.brareto.magicimage.pay.ui.PayTypeDialog
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.getAppProvider
import com.brareto.magicimage.upgrade.ui.UpgradeDialog
import com.brareto.magicimage.waitFor
import com.brareto.testing.TestMediaStore
import com.brareto.testing.answerStarted
import com.brareto.testing.ffmpegFile
import com.brareto.testing.pick
import com.brareto.testing.probe
import com.brareto.testing.waitUntil
import com.brareto.web.ServicesStub
import com.google.gson.Gson
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.zhihu.matisse.ui.MatisseActivityOrigin
import io.flutter.plugin.common.FlutterDriver
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FlutterBridgeTest {

    /**
     * Every invoke and every sentToDart lookup uses this name, so it must match the channel the
     * page and the provider register.
     */
    private val channel = "com.brareto.magicimage/channel"
    /**
     * A getter rather than a stored value, so each use fetches whatever provider ProviderManager
     * holds at that moment.
     */
    private val provider get() = ProviderManager.getProvider<FlutterProvider>()

    @Before
    fun setUp() {
        // Runs before every test so that handlers and recorded calls kept by the driver from an
        // earlier test cannot affect this one.
        FlutterDriver.reset()
    }

    /**
     * The route extra selects the Flutter route the page opens. Returning the controller rather
     * than the activity lets a test drive pause and resume later, which result-returning pages
     * need so the caller returns to the top.
     */
    private fun pageController(route: String = "mcapp://magicimage/test") =
        Robolectric.buildActivity(
            FlutterPageActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), FlutterPageActivity::class.java).putExtra("route", route)
        ).setup()

    private fun launchPage() = pageController().get()

    /**
     * Returns the reply at once; a handler that answers later leaves it unreplied, so tests check
     * isReplied or wait on it.
     */
    private fun invoke(method: String, args: Any? = null) = FlutterDriver.invoke(channel, method, args)

    private val app get() = RuntimeEnvironment.getApplication()

    /** Calls as Dart does and waits for the reply of a handler that answers from a coroutine. */
    private fun await(method: String, args: Any? = null) = invoke(method, args).also { r -> waitUntil(60_000) { r.isReplied } }

    /**
     * Expects the reply result to be a JSON string. Gson maps every JSON number to Double, which
     * is why assertions compare against 7.0, 320.0 or 2000.0.
     */
    private fun json(reply: FlutterDriver.Reply) = Gson().fromJson(reply.result as String, Map::class.java)

    /** Dart answers every native call with "1". */
    private fun dartAnswers(answer: (String) -> Any? = { "1" }) =
        FlutterDriver.setDartHandler(channel) { call, result -> result.success(answer(call.method)) }

    /**
     * Keeps the order in which native code sent the calls, so last() is the most recent one.
     */
    private fun sent(method: String) = FlutterDriver.sentToDart(channel).filter { it.method == method }

    @Test
    fun initEngineRegistersTheChannelAndToMainOpensTheHome() {
        // initEngine suspends, so runBlocking waits for the engine and channel before Dart calls
        // are sent.
        runBlocking { provider.initEngine() }
        assertEquals("0", invoke("isProtocol").result)

        val page = launchPage()
        // toMain is started from the launched page, so Robolectric records the intent as that
        // page's next started activity rather than running it.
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

        // An integer composeMode is stored and answered "1".
        assertEquals("1", invoke("setComposeMode", mapOf("composeMode" to 2)).result)
        assertEquals(2, CommonKVOwner.composeMode)
        // A string value is answered "0", and the stored mode stays at 2, so rejected input leaves
        // the store unchanged.
        assertEquals("0", invoke("setComposeMode", mapOf("composeMode" to "fast")).result)
        assertEquals(2, CommonKVOwner.composeMode)

        // An unknown compose type becomes an error reply with code "-1", not a result.
        assertEquals("-1", invoke("compose", mapOf("type" to "noSuchType")).errorCode)
        assertEquals("1", invoke("compose", mapOf("type" to "stop")).result)
        // A method with no handler answers notImplemented rather than an error.
        assertTrue(invoke("noSuchMethod").isNotImplemented)
    }

    @Test
    fun getVideoInfoReadsAClip() {
        launchPage()
        val clip = File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4")
        // Makes a 2-second 320x240 test clip at 25 fps. -nostdin keeps ffmpeg from waiting on
        // input, and -y overwrites a clip left from an earlier run.
        val ffmpeg = ProcessBuilder(
            "ffmpeg", "-nostdin", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=2",
            "-pix_fmt", "yuv420p", clip.absolutePath
        ).start()
        // Process.waitFor returns ffmpeg's exit code; 0 means the clip was written.
        assertEquals(0, ffmpeg.waitFor())

        val info = Gson().fromJson(invoke("getVideoInfo", mapOf("path" to clip.absolutePath)).result as String, Map::class.java)
        assertEquals(320.0, info["width"])
        assertEquals(240.0, info["height"])
        // Two seconds of video are reported as 2000 ms, read back as a Double.
        assertEquals(2000.0, info["durationMs"])

        // An empty path cannot be read, so the handler replies with error code "-1".
        val missing = invoke("getVideoInfo", mapOf("path" to ""))
        assertEquals("-1", missing.errorCode)
    }

    @Test
    fun syncProgressIsSentToDart() {
        launchPage()
        // Replying "1" lets the suspended syncProgress resume and return true.
        FlutterDriver.setDartHandler(channel) { _, result -> result.success("1") }
        assertTrue(runBlocking { provider.syncProgress(0.5, "合成中", "7") })
        // single() also proves that exactly one call went to Dart.
        val call = FlutterDriver.sentToDart(channel).single()
        assertEquals("syncProgress", call.method)
        // The arguments travel as one JSON string holding id, progress and message.
        assertEquals(mapOf("id" to "7", "progress" to 0.5, "message" to "合成中"), Gson().fromJson(call.arguments as String, Map::class.java))
        // Dart 没有该方法：答 notImplemented，调用方不再挂起
        FlutterDriver.setDartHandler(channel) { _, result -> result.notImplemented() }
        // withTimeout fails the test if syncProgress stays suspended for more than 10 s.
        assertFalse(runBlocking { withTimeout(10_000) { provider.syncProgress(1.0, "合成中", "7") } })
    }

    @Test
    fun toastAndLoadingGiveFeedbackOnTheTopPage() {
        val page = launchPage()
        // toast is answered by no reply at all; only the shown toast proves that it ran.
        assertFalse(invoke("toast", mapOf("text" to "已保存")).isReplied)
        assertEquals("已保存", ShadowToast.getTextOfLatestToast())

        // cancelable is passed along with show and text; hiding needs only show set to false.
        invoke("loading", mapOf("show" to true, "text" to "导出中", "cancelable" to true))
        assertTrue(page.isShowingLoading())
        invoke("loading", mapOf("show" to false))
        assertFalse(page.isShowingLoading())
    }

    @Test
    fun requestProtocolAsksOnceAndStartsTheSdksOnConsent() {
        StubAppServer.attach()
        // protocol and CrashReport.initialized are static state that outlives a test, so both are
        // reset to the not-agreed, not-started case first.
        CommonKVOwner.protocol = false
        CrashReport.initialized = false
        val page = launchPage()

        // The reply stays pending until the user answers the consent dialog.
        val asked = invoke("requestProtocol")
        val dialog = waitFor { page.supportFragmentManager.findFragmentByTag("ProDialog") as ProDialog? }
        // Clicking agree is what stores consent, starts the SDKs and finally answers the pending
        // call with "1".
        dialog.binding.tvAgree.performClick()
        waitUntil { asked.isReplied }
        assertEquals("1", asked.result)
        assertTrue(CommonKVOwner.protocol)
        assertTrue(CrashReport.initialized)
        // 已同意：直接答 "1"
        assertEquals("1", invoke("requestProtocol").result)
        // isProtocol now answers "1", while a fresh engine answers "0".
        assertEquals("1", invoke("isProtocol").result)
    }

    @Test
    fun userInfoIsStoredFromDartAndReadBack() {
        launchPage()
        // Clearing the stored user makes getUserInfo reply with error "-1" instead of an empty
        // object.
        UserKVOwner.userInfo = null
        assertEquals("-1", invoke("getUserInfo").errorCode)

        val user = mapOf("user" to mapOf("id" to 7, "name" to "小明", "accessToken" to "t7"))
        assertEquals("1", invoke("updateUserInfo", user).result)
        // The Dart map is stored as a typed object, so id comes back as the Int 7.
        assertEquals(7, UserKVOwner.userInfo!!.user!!.id)
        val back = json(invoke("getUserInfo"))["user"] as Map<*, *>
        // Read back through JSON, the same id arrives as 7.0.
        assertEquals(listOf(7.0, "小明", "t7"), listOf(back["id"], back["name"], back["accessToken"]))
    }

    @Test
    fun shareStartsTheChooserAndMarketCommentOpensTheStore() {
        launchPage()
        val picture = File(app.cacheDir, "share.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }

        // The common target wraps an ACTION_SEND intent in the system chooser.
        invoke("share", mapOf("target" to "common", "files" to listOf(picture.path)))
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The file is shared as a file-provider content URI under the cache path, never as a raw
        // file path.
        assertEquals("content://com.brareto.magicimage.fileprovider/cache/share.png", send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString())
        // 未装微信：只提示
        invoke("share", mapOf("target" to "wechat", "files" to listOf(picture.path)))
        // The toast is posted to the main looper, so the looper is run before the result is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
        // The toast uses a custom view, so its text is read from that view's message TextView.
        assertEquals(app.getString(com.brareto.magicimage.common.R.string.common_uninstall_wechat),
            ShadowToast.getLatestToast().view!!.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())

        // The store page is addressed by the app's own package name.
        invoke("marketComment")
        val market = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=${app.packageName}", market.dataString)
    }

    @Test
    fun deviceInfoComesFromTheDevice() {
        launchPage()
        // Agreeing to the protocol and fixing OAID and ANDROID_ID gives each device answer a known
        // value.
        CommonKVOwner.protocol = true
        CommonKVOwner.OAID = "oaid-1"
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2")
        assertEquals("oaid-1", invoke("getDeviceId").result)
        // getIdfa has no Android value and answers an empty string.
        assertEquals("", invoke("getIdfa").result)
        assertEquals(mapOf("androidId" to "a1b2"), json(invoke("getPlatformInfo")))
        assertEquals(WebSettings.getDefaultUserAgent(app), invoke("getUserAgent").result)

        val disk = json(invoke("getDiskInfo"))
        // Total space must equal that of the external storage directory; free space changes, so it
        // is only checked to be positive.
        assertEquals(Environment.getExternalStorageDirectory().totalSpace.toDouble(), disk["total"])
        assertTrue(disk["free"] as Double > 0)

        val config = LogUtils.getConfig()
        // The log name is built from the LogUtils directory and prefix with an app.txt suffix, so
        // getLogs lists it; it is the only file there.
        val log = File(config.dir, config.filePrefix + "_2026_01_02_app.txt").apply { parentFile!!.mkdirs(); writeText("log") }
        assertEquals(listOf(log.absolutePath), json(invoke("getLogs"))["list"])
    }

    @Test
    fun messageUploadReachesTheStatsProvider() {
        launchPage()
        // message becomes the event id, and the remaining keys become its attributes.
        assertEquals("1", invoke("messageUpload", mapOf("message" to "export_click", "from" to "首页")).result)
        val event = MobclickAgent.events.last()
        assertEquals("export_click", event.id)
        assertEquals(mapOf("from" to "首页"), event.attributes)
    }

    @Test
    fun pickMediaReturnsThePickedPhotoAndSaveToPutsItInTheAlbum() {
        // The test media store is installed before the photo is added to it and before the page
        // queries it.
        TestMediaStore.install()
        // Reading storage is granted so the picker may be opened.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val photo = ffmpegFile(File(app.cacheDir, "a.png"), "-f", "lavfi", "-i", "color=red:s=64x48", "-frames:v", "1")
        TestMediaStore.add(photo, "image/png")
        val page = launchPage()

        // mimeType 1 with maxCount 1 asks for one photo; the reply waits for the picker.
        val picked = invoke("pickMedia", mapOf("mimeType" to 1, "maxCount" to 1))
        // Answers the picker activity the page started by choosing the first item.
        page.answerStarted(MatisseActivityOrigin::class.java) { pick(it, 0) }
        waitUntil { picked.isReplied }
        assertEquals(mapOf("paths" to listOf(photo.absolutePath)), json(picked))

        // saveTo answers from a coroutine, so await waits for its reply.
        assertEquals("1", await("saveTo", mapOf("files" to listOf(photo.absolutePath))).result)
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA), null, null, null)!!.use {
            it.moveToFirst()
            // The album copy is renamed Magic_ followed by digits and keeps the .png extension,
            // while its bytes match the source.
            assertTrue(it.getString(0), it.getString(0).matches(Regex("Magic_\\d+\\.png")))
            assertTrue(photo.readBytes().contentEquals(File(it.getString(1)).readBytes()))
        }
        // An empty file list replies with error "-1".
        assertEquals("-1", await("saveTo", mapOf("files" to emptyList<String>())).errorCode)
    }

    /**
     * NATIVE graphics mode makes decoded bitmaps carry real pixels, which the text-box search
     * reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun mediaProcessingRunsFFmpegAndFindsTextBlocks() {
        launchPage()
        // ffmpeg reports progress through native-to-Dart calls, which need a Dart handler to
        // reply.
        dartAnswers()
        val out = File(app.cacheDir, "tone.m4a")
        // With durationS 2.0 as the expected length, progress is reported as a fraction that ends
        // near 1.0 once the 2-second tone is written.
        val ran = await("ffmpeg", mapOf("cmd" to "-f lavfi -i sine=duration=2 -c:a aac -y ${out.path}", "durationS" to 2.0))
        assertEquals("1", ran.result)
        assertEquals(2.0, probe(out.path, "format=duration").single().toDouble(), 0.1)
        waitUntil { sent("ffmpegProgress").isNotEmpty() }
        assertEquals(1.0, sent("ffmpegProgress").last().arguments.toString().toDouble(), 0.1)
        // The list form "cmds" is accepted too; a missing input makes ffmpeg fail, which is
        // answered with "-1".
        assertEquals("-1", await("ffmpeg", mapOf("cmds" to listOf("-i", "/none.wav", "-y", out.path))).errorCode)

        val tone = ffmpegFile(File(app.cacheDir, "b.wav"), "-f", "lavfi", "-i", "sine=duration=1")
        // Joining the 2-second tone and the 1-second tone gives about 3 seconds.
        val joined = await("concatAudio", mapOf("files" to listOf(out.path, tone.path))).result as String
        assertEquals(3.0, probe(joined, "format=duration").single().toDouble(), 0.15)

        // -shortest ends the clip after 1 second so that it holds both a video and an audio
        // stream.
        val clip = ffmpegFile(File(app.cacheDir, "c.mp4"), "-f", "lavfi", "-i", "testsrc=duration=1:size=64x48:rate=5",
            "-f", "lavfi", "-i", "sine=duration=1", "-shortest")
        val tune = await("extractTune", mapOf("path" to clip.path)).result as String
        // The extracted tune keeps only the audio stream.
        assertEquals(listOf("audio"), probe(tune, "stream=codec_type"))

        // 白底上一块黑色：一个文字框
        val text = ffmpegFile(File(app.cacheDir, "t.png"), "-f", "lavfi", "-i", "color=white:s=120x40",
            "-vf", "drawbox=x=20:y=12:w=80:h=16:color=black:t=fill", "-frames:v", "1")
        // The result is a JSON list with one entry per text box found.
        val boxes = Gson().fromJson(await("ocrTextInImage", mapOf("path" to text.path)).result as String, List::class.java)
        assertEquals(1, boxes.size)
        assertEquals(4, (boxes[0] as List<*>).size)
    }

    @Test
    fun uploadPutsTheFileOnTheServer() {
        // The stub is attached before the page launches so that uploads reach it.
        val server = ServicesStub.attach()
        launchPage()
        val bytes = "png bytes".toByteArray()
        val file = File(app.cacheDir, "up.png").apply { writeBytes(bytes) }

        // The returned URL starts with the stub's base URL; the rest of it is the key under which
        // the stub stored the bytes.
        val url = await("upload", mapOf("type" to "hs", "file" to file.path)).result as String
        assertTrue(url, url.startsWith(server.baseUrl()))
        assertTrue(bytes.contentEquals(server.storage()[url.removePrefix(server.baseUrl())]))
        // An unsupported type such as ftp replies with error "-1".
        assertEquals("-1", await("upload", mapOf("type" to "ftp", "file" to file.path)).errorCode)
    }

    @Test
    fun checkUpgradeShowsTheUpgradeDialogOnThePage() {
        val server = ServicesStub.attach()
        // Offering version 9.0.0 makes an upgrade available; the finally block clears it so later
        // tests see no upgrade.
        server.setUpgradeVersion("9.0.0", false)
        try {
            val page = launchPage()
            // The reply comes first; the dialog is shown only after the main looper runs.
            assertEquals("1", await("checkUpgrade", mapOf("popFlag" to true)).result)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(page.supportFragmentManager.findFragmentByTag("upgrade") is UpgradeDialog)
        } finally {
            server.setUpgradeVersion(null, false)
        }
    }

    @Test
    fun couponPayAnswersThroughCouponPayResultUnpaid() {
        StubAppServer.attach()
        val page = launchPage()
        dartAnswers()
        val order = mapOf("orderItem" to mapOf("id" to 2, "productId" to "vip_year", "title" to "年度会员"), "couponId" to "c1")

        // couponPay sends no reply; its outcome reaches Dart later as a separate couponPayResult
        // call.
        assertFalse(invoke("couponPay", order).isReplied)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = page.supportFragmentManager.findFragmentByTag("PayTypeDialog") as PayTypeDialog
        dialog.binding.tvPay.performClick()
        waitUntil { sent("couponPayResult").isNotEmpty() }
        val result = Gson().fromJson(sent("couponPayResult").single().arguments as String, Map::class.java)
        // Paying with no completed purchase reports failure, yet the order id is still sent as a
        // number.
        assertEquals(false, result["isSucess"])
        assertTrue(result["orderId"] is Double)
    }

    @Test
    fun pagesForAResultHandBackWhatTheFlutterPageClosesWith() {
        // The controller is kept so the page can be paused and resumed after each child page
        // closes.
        val controller = pageController()
        val page = controller.get()
        val results = ArrayList<Any?>()
        // toMatting suspends inside the page's scope until the matting page finishes.
        page.lifecycleScope.launch { results.add(provider.toMatting("/a.png")) }
        val matting = page.answerStarted(FlutterPageActivity::class.java) {
            // Dart 关闭页面并带回结果，如 FlutterBoost 容器所做
            it.setResult(Activity.RESULT_OK, Intent().putExtra("ActivityResult", hashMapOf("path" to "/b.png")))
            it.finish()
        }
        // The matting page gets the source image and asks for an image to be returned.
        assertEquals("mcapp://magicimage/matting", matting.intent.getStringExtra("route"))
        assertEquals(mapOf("image" to "/a.png", "needReturnImage" to true), Gson().fromJson(matting.intent.getStringExtra("paramsJson"), Map::class.java))
        // 关闭的页面之下，本页回到栈顶
        controller.pause().resume()
        // A page closed without any result gives null.
        page.lifecycleScope.launch { results.add(provider.toPageForResult("mcapp://magicimage/feedback", mapOf("n" to 1))) }
        page.answerStarted(FlutterPageActivity::class.java) { it.finish() }
        // The coroutines resume asynchronously, so the test waits for the list to grow.
        waitUntil { results.size == 2 }
        assertEquals(listOf("/b.png", null), results)
        // 以 RESULT_OK 关闭但未带结果：同样得到 null
        controller.pause().resume()
        page.lifecycleScope.launch { results.add(provider.toPageForResult("mcapp://magicimage/feedback", null)) }
        page.answerStarted(FlutterPageActivity::class.java) { it.setResult(Activity.RESULT_OK); it.finish() }
        waitUntil { results.size == 3 }
        assertNull(results[2])
    }

    @Test
    fun nativeCallsReachDart() {
        val page = launchPage()
        // Dart answers "0" to back, so native code handles it itself and shows the exit toast.
        dartAnswers { if (it == "back") "0" else "1" }
        page.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("再次返回退出应用", ShadowToast.getTextOfLatestToast())

        provider.clearLoginInfo()
        provider.updateUserInfo()
        provider.notifyPayFinish()
        shadowOf(Looper.getMainLooper()).idle()
        // The calls reach Dart in the order native code made them, back first.
        assertEquals(listOf("back", "clearLoginInfo", "updateUserInfo", "payFinish"), FlutterDriver.sentToDart(channel).map { it.method })
    }
}
