/*
 * Robolectric tests that run de-duplication on a clip generated with ffmpeg. The first test
 * composes with four steps and checks the output file, size, duration and progress. It then checks
 * the no-step path, a missing file and a file that is not a video. The second test applies
 * background blur through MeiSheEngine and reads the clip's property fx values.
 */
package com.brareto.de_duplicate

import com.brareto.architecture.base.LibApplication
import com.brareto.de_duplicate.engine.impl.MeiSheEngine
import com.brareto.de_duplicate.engine.intef.IComposeListener
import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.de_duplicate.model.ItemSecondData
import com.brareto.testing.HostActivity
import com.brareto.testing.ffmpegFile
import com.brareto.testing.probe
import com.brareto.testing.waitUntil
import com.brareto.utils_standard.util.Utils
import com.meicam.sdk.NvsStreamingContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class DeplicateComposeTest {

    @get:Rule
    val temp = TemporaryFolder()

    /**
     * Records the callbacks: the output file, the failure message and code, and every progress
     * value.
     */
    private class Result : IComposeListener {
        var file: File? = null
        var failed: Pair<String, Int>? = null
        val progress = mutableListOf<Int>()
        override fun onProgressChange(progress: Int) {
            this.progress += progress
        }

        override fun onComposeSuccess(file: File) {
            this.file = file
        }

        override fun onComposeFailed(msg: String, code: Int) {
            failed = msg to code
        }
    }

    @Test
    fun oneShotDeDupWritesANewVideoWithProgressAndFailsOnABadFile() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        NvsStreamingContext.init(app, null, 0)
        // Builds a 2 s, 320x240, 10 fps test clip with a sine audio track, cut to the shorter
        // stream.
        val video = ffmpegFile(File(temp.root, "v.mp4"), "-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=10",
            "-f", "lavfi", "-i", "sine=duration=2", "-pix_fmt", "yuv420p", "-shortest")
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()

        val result = Result()
        DeplicateCompose(host, video.absolutePath).apply {
            // The steps include MirrorFlip and PIP, which EffectGroupImpl leaves to IElement, plus
            // a whole-track fx (Sharpen) and a repeated fx (Shake), at strength 0.3.
            setStepList(listOf(FuncSecondSort.MirrorFlip, FuncSecondSort.PIP, FuncSecondSort.Sharpen, FuncSecondSort.Shake), 0.3f)
        }.startCompose(result)
        // Here the result comes through callbacks, so the test waits up to 60 s for success or
        // failure.
        waitUntil(60_000) { result.file != null || result.failed != null }

        val out = result.file!!
        assertTrue(out.name.startsWith("dup_") && out.name.endsWith(".mp4"))
        assertTrue(out.absolutePath != video.absolutePath)
        // The output must keep the input's size, and its duration must be within 0.2 s of 2 s.
        assertEquals(listOf("320", "240"), probe(out.absolutePath, "stream=width,height", "v:0"))
        assertEquals(2.0, probe(out.absolutePath, "format=duration").single().toDouble(), 0.2)
        assertTrue(result.progress.isNotEmpty() && result.progress.all { it in 0..100 })

        // 没有去重步骤：原文件原样返回
        val plain = Result()
        // There is no wait here, so the no-step path must call back before startCompose returns.
        DeplicateCompose(host, video.absolutePath).startCompose(plain)
        assertEquals(video.absolutePath, plain.file!!.absolutePath)

        // 读不出视频：失败，码 -1
        val bad = Result()
        DeplicateCompose(host, File(temp.root, "none.mp4").absolutePath).apply {
            setStepList(listOf(FuncSecondSort.MirrorFlip))
        }.startCompose(bad)
        // Also checked without waiting: a path that does not exist fails with code -1 before
        // startCompose returns.
        assertEquals(-1, bad.failed!!.second)

        // 文件在但不是视频：同样失败，码 -1
        val broken = Result()
        DeplicateCompose(host, File(temp.root, "broken.mp4").apply { writeText("x") }.absolutePath).apply {
            setStepList(listOf(FuncSecondSort.MirrorFlip))
        }.startCompose(broken)
        assertEquals(-1, broken.failed!!.second)
    }

    @Test
    fun backgroundBlurShrinksTheSharpPictureOverABlurredFill() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        NvsStreamingContext.init(app, null, 0)
        val video = ffmpegFile(File(temp.root, "v.mp4"), "-f", "lavfi", "-i", "testsrc=duration=1:size=320x240:rate=10", "-pix_fmt", "yuv420p")
        val engine = MeiSheEngine(Robolectric.buildActivity(HostActivity::class.java).setup().get(), 320, 240)
        engine.addVideo(video.absolutePath)
        // alpha 0.5 gives radius 64 × 0.5 = 32 and scale 1 − 0.1 × 0.5 = 0.95 in EffectGroupImpl.
        engine.effectGroup.addMultiEffect(ItemSecondData(FuncSecondSort.BgBlur, 0.5f))

        // 模糊的是四周的背景：片段本身不加高斯模糊，缩小 5%
        val clip = engine.mMainVideoTrack!!.getClipByIndex(0)
        // BgBlur only sets the property fx and appends no clip fx, so fxCount stays 0.
        assertEquals(0, clip.fxCount)
        assertEquals(32.0, clip.propertyVideoFx!!.getFloatVal("Background Blur Radius"), 0.0)
        assertEquals(0.95, clip.propertyVideoFx!!.getFloatVal("Scale X"), 1e-9)
    }
}
