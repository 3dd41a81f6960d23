/*
 * Tests subtitle removal from the compose engine up to the whole user path. Each clip is a
 * one-second ffmpeg video with four white boxes forming a text band, plus a tone, and its tracks
 * are registered with the media extractor. brightInBand counts bright pixels inside band, so a
 * removed band shows up as 0. The first test runs DelSubtitleCompose directly. The second checks
 * that aborting the bitmap encoder after stopping it still deletes its output. The third walks
 * entrance, guide, picker, box dragging, the membership gate and export against the payment server
 * set up in setUp.
 */
package com.brareto.del.subtitle

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.del.subtitle.compose.BitmapToVideoEncoder
import com.brareto.del.subtitle.compose.impl.DelSubtitlTask
import com.brareto.del.subtitle.compose.impl.DelSubtitleCompose
import com.brareto.del.subtitle.compose.interf.IComposeListener
import com.brareto.del.subtitle.ui.DelMarkMainAct
import com.brareto.del.subtitle.ui.EntranceActivity
import com.brareto.guide.ui.GuideActivity
import com.brareto.magicimage.account.ui.VipActivity
import com.brareto.magicimage.pay.PayTestSupport
import com.brareto.magicimage.pay.PayTestSupport.server
import com.brareto.magicimage.providers.pay.PayProvider
import com.brareto.magicimage.providers.pay.PayResult
import com.brareto.testing.TestMediaStore
import com.brareto.testing.addClipTracks
import com.brareto.testing.answerStarted
import com.brareto.testing.brightInBand
import com.brareto.testing.ffmpegFile
import com.brareto.testing.pick
import com.brareto.testing.probe
import com.brareto.testing.waitUntil
import com.brareto.ui.dialog.CompoundDialog
import com.zhihu.matisse.ui.MatisseActivityOrigin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DelSubtitleTest {

    @get:Rule
    val tmp = TemporaryFolder()

    // 四个白色“字”排成的一行字幕，在 320x240 画面的左下
    private val band = Rect(12, 196, 84, 218)

    @Before
    fun setUp() {
        // Every test goes through PayTestSupport's server, so the app is pointed at it before
        // anything else runs.
        PayTestSupport.pointAppAtServer()
    }

    /** A 1 s clip, 25 fps, dark background with a drawn text band, and a tone; the extractor learns its tracks. */
    private fun clip(): File {
        // One drawbox per glyph, each 12 px wide and 20 px apart: x starts at 12, 32, 52 and 72,
        // so the last ends at 84, matching band. The filters are joined by commas into a single
        // chain.
        val glyphs = (0 until 4).joinToString(",") { "drawbox=x=${band.left + it * 20}:y=${band.top}:w=12:h=${band.height()}:color=white:t=fill" }
        // -shortest ends the file with the shorter input, so the video and the tone both last one
        // second.
        val file = ffmpegFile(
            tmp.newFile("band.mp4"), "-f", "lavfi", "-i", "color=c=0x203050:s=320x240:r=25:d=1",
            "-f", "lavfi", "-i", "sine=f=440:d=1", "-vf", glyphs, "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest"
        )
        // Robolectric does not read the file's tracks itself, so they are registered here at
        // 320x240.
        addClipTracks(file, 320, 240)
        return file
    }

    @Test
    fun composeRemovesTheTextBandAndKeepsTheAudio() {
        val clip = clip()
        // The box given below covers x 0 to 160 and y 180 to 236, which contains the whole band.
        val compose = DelSubtitleCompose(clip.absolutePath)
        // 用户框住画面下方的字幕区
        compose.setProcessTask(DelSubtitlTask(RectF(0f, 180f, 160f, 236f)))
        val out = AtomicReference<String>()
        val lastProgress = AtomicInteger()
        compose.setOutListener(object : IComposeListener {
            override fun onComplete(videoPath: String) {
                out.set(videoPath)
            }

            override fun onProgress(progress: Int) {
                lastProgress.set(progress)
            }
        })
        // start returns before the work is done; results come only through the listener, hence the
        // wait below.
        compose.start()
        waitUntil(60_000) { out.get() != null }

        // The source must really show the text; otherwise a zero count afterwards would prove
        // nothing.
        assertTrue(brightInBand(clip.absolutePath, 320, 240, band) > 800)
        assertEquals(0, brightInBand(out.get(), 320, 240, band))
        assertEquals(listOf("video", "audio"), probe(out.get(), "stream=codec_type"))
        // 25 frames at 25 fps means the output keeps the whole one-second source.
        assertEquals(listOf("25"), probe(out.get(), "stream=nb_frames", "v:0"))
        // The last progress report must be at least 95, so progress ran nearly to the end.
        assertTrue(lastProgress.get() >= 95)
    }

    // 结束标记还在队列里时取消：编码线程照样结束，删掉输出文件，不回调完成
    @Test
    fun abortAfterStopEndsTheEncoder() {
        val out = tmp.newFile("abort.mp4")
        var completed = false
        // The lambda is the completion callback; completed staying false shows that abort skipped
        // it.
        val encoder = BitmapToVideoEncoder { completed = true }
        encoder.startEncoding(1280, 720, 25, 4_000_000, out)
        // Twelve full 1280x720 frames keep the encoder busy, so the stop marker is still queued
        // when abort arrives.
        repeat(12) { encoder.queueFrame(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888)) }
        encoder.stopEncoding()
        encoder.abortEncoding()
        // Only the deletion of the output file is watched. Without it, the wait times out and the
        // test fails.
        waitUntil(20_000) { !out.exists() }
        assertFalse(completed)
    }

    // 屏幕够大时框的中部才在边的触摸范围（24dp）之外，可整体拖动
    @Test
    @Config(qualifiers = "w600dp-h900dp")
    fun entranceGuideAndBoxExportForAVip() {
        ARouter.init(application)
        val clip = clip()
        // The picker's media come from this installed test store, which holds only the clip.
        TestMediaStore.install()
        TestMediaStore.add(clip, "video/mp4", 1000)
        // The user is signed in but is not yet a member, so the first export attempt must be
        // refused.
        PayTestSupport.signIn()

        val entrance = Robolectric.buildActivity(
            EntranceActivity::class.java,
            Intent(application, EntranceActivity::class.java).putExtra("moduleName", "去字幕")
        ).setup().get()
        val guide = entrance.answerStarted(GuideActivity::class.java) {
            assertEquals("39", it.intent.getStringExtra("id"))
            it.findViewById<View>(com.brareto.guide.R.id.btn_create)!!.performClick()
        }
        // Pressing the guide's create button finishes it with RESULT_OK, after which the entrance
        // has started the editor for a result.
        assertEquals(Activity.RESULT_OK, shadowOf(guide).resultCode)
        val started = shadowOf(entrance).nextStartedActivityForResult.intent
        assertEquals(DelMarkMainAct::class.java.name, started.component?.className)
        val page = Robolectric.buildActivity(DelMarkMainAct::class.java, started).setup().get()
        // 用户在相册里选这段视频
        page.answerStarted(MatisseActivityOrigin::class.java) { pick(it, 0) }
        // Index 0 is the only clip in the store. The 500 ms idle lets the page take in the picked
        // clip before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The title shows the module name that was passed to the entrance.
        assertEquals("去字幕", page.binding.title.text)

        // 默认的框在左上，拖到字幕上
        val cover = page.binding.ivCover1
        // The cover shows the 320x240 frame at its own width. scale turns frame pixels, the space
        // of band and imageRect, into view pixels for the touches.
        val scale = cover.layoutParams.width / 320f
        val box = cover.imageRect.single()
        fun touch(action: Int, x: Float, y: Float) {
            val t = SystemClock.uptimeMillis()
            cover.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x * scale, y * scale, 0))
        }
        // The touch goes down at the box centre and moves straight down to the band's centre
        // height, keeping x. The box must then contain the whole band.
        touch(MotionEvent.ACTION_DOWN, box.exactCenterX(), box.exactCenterY())
        touch(MotionEvent.ACTION_MOVE, box.exactCenterX(), band.exactCenterY())
        touch(MotionEvent.ACTION_UP, box.exactCenterX(), band.exactCenterY())
        assertTrue(cover.imageRect.single().contains(band))
        // 最多 3 个框
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            page.binding.ivBox.performClick()
        }
        // Three taps with one box already present still give 3, so taps beyond the limit add
        // nothing.
        assertEquals(3, cover.cropNum)

        // 不是会员：打开会员页，不导出
        page.binding.btnNext.performClick()
        // Next opens the membership page, which is closed at once; no CompoundDialog may follow,
        // since no export must start.
        page.answerStarted(VipActivity::class.java) { it.finish() }
        assertTrue(ShadowDialog.getLatestDialog() !is CompoundDialog)

        var paid: PayResult? = null
        // A real order through the pay provider; marking the server's latest order paid is what
        // lets the second Next export.
        ProviderManager.getProvider<PayProvider>().aliPay("vip_year", 2, null, false) { paid = it }
        PayTestSupport.waitUntil { paid != null }
        server.markPaid(server.orderIds().last())
        page.binding.btnNext.performClick()
        // The CompoundDialog shows while the export runs. When it closes, the compose_ file in the
        // cache directory must have no bright pixels in the band.
        PayTestSupport.waitUntil { ShadowDialog.getLatestDialog() is CompoundDialog }
        val dialog = ShadowDialog.getLatestDialog()
        waitUntil(60_000) { !dialog.isShowing }
        // single() also fails if the cache holds more than one compose_ file.
        val result = application.cacheDir.listFiles()!!.single { it.name.startsWith("compose_") }
        assertEquals(0, brightInBand(result.absolutePath, 320, 240, band))
    }
}
