/*
 * Builds a timeline with TimelineHelper on the NvsStreamingContext engine, then compiles it with
 * NvsComposeUtil.doTrimVideo. One test checks the output's length, its size and the progress
 * reported along the way. The other checks that a timeline which cannot compile returns null.
 * Utils and MeisheContextHelper are initialised before any timeline is made, and each compile runs
 * in MainScope while waitUntil waits for a done flag.
 */
package com.brareto.magicimage.videoedit

import com.brareto.architecture.base.LibApplication
import com.brareto.de_duplicate.util.TimelineHelper
import com.brareto.magicimage.videoedit.utils.NvsComposeUtil
import com.brareto.testing.ffmpegFile
import com.brareto.testing.probe
import com.brareto.testing.waitUntil
import com.brareto.utils_standard.util.Utils
import com.meicam.sdk.NvsStreamingContext
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** A timeline the project builds on the MeiShe engine, cut to the clip's trim points by NvsComposeUtil. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class NvsTrimVideoTest {

    @get:Rule
    val temp = TemporaryFolder()

    @Test
    fun trimmedTimelineCompilesToTheTrimmedLengthWithProgress() {
        Utils.init(RuntimeEnvironment.getApplication())
        val src = ffmpegFile(File(temp.root, "src.mp4"), "-f", "lavfi", "-i", "testsrc2=duration=3:size=160x120:rate=25", "-pix_fmt", "yuv420p")
        MeisheContextHelper.initInstance()
        // Fixes the compile height at 120, which is why the output is expected at 160x120.
        NvsStreamingContext.getInstance().setCustomCompileVideoHeight(120)
        val timeline = TimelineHelper.createTimeline(160, 120, 25)
        // 0.5 s .. 2 s of the clip (microseconds)
        timeline.appendVideoTrack().appendClip(src.absolutePath, 500_000L, 2_000_000L)

        val progress = ArrayList<String>()
        var out: String? = null
        var done = false
        MainScope().launch {
            out = NvsComposeUtil.doTrimVideo(timeline, "处理中", progress::add)
            done = true
        }
        waitUntil(60_000) { done }

        assertEquals(1.5, probe(out!!, "format=duration").single().toDouble(), 0.1)
        assertEquals(listOf("160", "120"), probe(out!!, "stream=width,height", "v:0"))
        // Each progress string is the label, a newline, a number and %; for example, the label, a
        // newline and 45% parse to 45.
        val percents = progress.map { it.removePrefix("处理中\n").removeSuffix("%").toInt() }
        assertTrue(percents.isNotEmpty() && percents.last() >= 90)
        // Progress may repeat values but must never go down, and its last value must be at least
        // 90.
        assertEquals(percents.sorted(), percents)
    }

    @Test
    fun aTimelineThatCannotCompileGivesNullInsteadOfHanging() {
        Utils.init(RuntimeEnvironment.getApplication())
        MeisheContextHelper.initInstance()
        // No clips: the engine refuses to start the compile
        val timeline = TimelineHelper.createTimeline(160, 120, 25)

        // Starts out non-null, so the null assertion proves that doTrimVideo itself returned null.
        var out: String? = "unset"
        var done = false
        MainScope().launch {
            out = NvsComposeUtil.doTrimVideo(timeline, "处理中") {}
            done = true
        }
        // The short 10 s limit makes the test fail if the compile hangs instead of returning.
        waitUntil(10_000) { done }

        assertNull(out)
    }
}
