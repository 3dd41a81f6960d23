/*
 * Sends compose requests over the Flutter method channel, the way the Dart side would, and checks
 * the videos that come back. One test runs de-duplication alone with the mirror function, and the
 * other runs subtitle removal alone on a clip that has a drawn white band. setUp resets
 * FlutterDriver, builds a HostActivity and starts the Flutter engine, so the channel handler is
 * registered before invoke is called. Each test waits up to 120 s for the reply and then checks
 * the output with probe.
 */
package com.brareto.magicimage.videoedit

import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.testing.HostActivity
import com.brareto.testing.addClipTracks
import com.brareto.testing.brightInBand
import com.brareto.testing.ffmpegFile
import com.brareto.testing.probe
import com.brareto.testing.waitUntil
import android.graphics.Rect
import io.flutter.plugin.common.FlutterDriver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The single-step compose types: remove subtitles only (through DelSubtitleCompose) and de-duplicate only (through DeplicateCompose), on generated clips. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class DeSubtitleDuplicateTest {

    @get:Rule
    val temp = TemporaryFolder()

    @Before
    fun setUp() {
        FlutterDriver.reset()
        Robolectric.buildActivity(HostActivity::class.java).setup()
        runBlocking { ProviderManager.getProvider<FlutterProvider>().initEngine() }
    }

    @Test
    fun videoDuplicateMirrorsTheClipKeepingItsLength() {
        val src = ffmpegFile(File(temp.root, "src.mp4"), "-f", "lavfi", "-i", "testsrc2=duration=2:size=320x240:rate=25",
            "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-c:v", "mpeg4", "-c:a", "aac", "-shortest")

        val reply = FlutterDriver.invoke("com.brareto.magicimage/channel", "compose",
            mapOf("type" to "videoDuplicate", "videoPath" to src.absolutePath, "duplicateFunList" to listOf("dup_mirror_flip")))
        // The compose runs asynchronously, so isReplied is polled for up to two minutes.
        waitUntil(120_000) { reply.isReplied }

        // The error message is the assertion text, so a failed compose reports why it failed
        // instead of just a non-null code.
        assertEquals(reply.errorMessage, null, reply.errorCode)
        val out = reply.result as String
        // The 2 s source must come out at 2 s, with 0.3 s of tolerance.
        assertEquals(2.0, probe(out, "format=duration").single().toDouble(), 0.3)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun removeSubtitlesOnlyWipesTheMarkedBandAndKeepsTheSound() {
        // 160x120 画面下方一条白色“字幕”
        val src = ffmpegFile(File(temp.root, "sub.mp4"), "-f", "lavfi", "-i", "color=c=0x203050:s=160x120:r=25:d=1",
            "-f", "lavfi", "-i", "sine=f=440:d=1", "-vf", "drawbox=x=10:y=96:w=60:h=12:color=white:t=fill",
            "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest")
        // 设备的解复用器看到的两条轨道
        addClipTracks(src, 160, 120)

        // Flutter 传来的框是画面的比例
        val band = Rect(10, 96, 70, 108)
        // In pixels on 160x120, the area is x 0 to 80 and y 90 to 114, which covers the whole band
        // with some margin.
        val reply = FlutterDriver.invoke("com.brareto.magicimage/channel", "compose", mapOf("type" to "videoRemoveSubtitles",
            "videoPath" to src.absolutePath, "deSubtitleArea" to listOf(mapOf("left" to 0.0, "top" to 0.75, "right" to 0.5, "bottom" to 0.95))))
        waitUntil(120_000) { reply.isReplied }

        assertEquals(reply.errorMessage, null, reply.errorCode)
        val out = reply.result as String
        assertEquals(listOf("video", "audio"), probe(out, "stream=codec_type"))
        // The first check proves the band is bright in the source, so the zero in the output shows
        // it was wiped.
        assertTrue(brightInBand(src.absolutePath, 160, 120, band) > 500)
        assertEquals(0, brightInBand(out, 160, 120, band))
    }
}
