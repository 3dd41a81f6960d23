package com.brareto.magicimage.videoedit

import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.testing.HostActivity
import com.brareto.testing.ffmpegFile
import com.brareto.testing.probe
import com.brareto.testing.waitUntil
import io.flutter.plugin.common.FlutterDriver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The single-step compose types: de-duplicate only (through DeplicateCompose) on a generated clip. */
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
        waitUntil(120_000) { reply.isReplied }

        assertEquals(reply.errorMessage, null, reply.errorCode)
        val out = reply.result as String
        assertEquals(2.0, probe(out, "format=duration").single().toDouble(), 0.3)
    }
}
