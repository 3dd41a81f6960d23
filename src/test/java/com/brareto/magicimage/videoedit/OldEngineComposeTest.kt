/*
 * Runs the videoSplice compose with composeMode set to 2 and asks for a 1.5 s result built from
 * two scenes cut from one generated 2 s clip. setUp builds the host, starts the Flutter engine and
 * registers a Dart handler that answers every call with success, then switches the compose mode.
 * tearDown restores mode 0 and destroys the host, so other tests in the same process are not
 * affected. The test steps the looper clock in small slices while it waits, because the engine
 * schedules its delays on the main thread.
 */
package com.brareto.magicimage.videoedit

import android.os.Looper
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.CommonKVOwner
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.testing.HostActivity
import com.brareto.testing.ffmpegFile
import com.brareto.testing.probe
import io.flutter.plugin.common.FlutterDriver
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** The video splice on the old engine (compose mode 2): AVU renders the scenes, then ffmpeg adds the original sound. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OldEngineComposeTest {

    @get:Rule
    val temp = TemporaryFolder()

    private val channel = "com.brareto.magicimage/channel"
    private lateinit var host: ActivityController<HostActivity>

    @Before
    fun setUp() {
        FlutterDriver.reset()
        host = Robolectric.buildActivity(HostActivity::class.java).setup()
        // 由 Flutter 调起时通道已注册，Dart 应答进度同步（合成结束时等 syncProgress 的回应）
        runBlocking { ProviderManager.getProvider<FlutterProvider>().initEngine() }
        // Answers every call the native side makes to Dart on this channel, so any call that waits
        // for a Dart reply gets one straight away.
        FlutterDriver.setDartHandler(channel) { _, result -> result.success("1") }
        CommonKVOwner.composeMode = 2
    }

    @After
    fun tearDown() {
        CommonKVOwner.composeMode = 0
        // Running the host through pause, stop and destroy ends its lifecycle, so nothing it holds
        // stays live into the next test.
        host.pause().stop().destroy()
    }

    @Test
    fun videoSpliceOnTheOldEngineFillsTheTargetLength() {
        val a = ffmpegFile(File(temp.root, "a.mp4"), "-f", "lavfi", "-i", "testsrc2=duration=2:size=160x120:rate=10",
            "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest")
        // Builds one scene map: durationMs is the trimmed length, for example 2000 − 1000 = 1000,
        // and targetDurationMs is the length that scene should fill.
        val scene = { trimIn: Long, trimOut: Long, target: Long, mirror: Boolean ->
            mapOf("path" to a.absolutePath, "width" to 160, "height" to 120, "cover" to "", "durationMs" to trimOut - trimIn,
                "targetDurationMs" to target, "mirror" to mirror, "trimIn" to trimIn, "trimOut" to trimOut)
        }

        // 1 s 原速 + 1 s 压进 0.5 s
        val reply = FlutterDriver.invoke(channel, "compose", mapOf("type" to "videoSplice",
            "oriVideoPath" to a.absolutePath, "width" to 160, "height" to 120, "durationMs" to 1500,
            "videoScenes" to listOf(scene(0, 1000, 1000, false), scene(1000, 2000, 500, true))))
        // 引擎的 delay 排在主线程上：主线程的时钟要跟着走（idle() 不推进时钟）
        val deadline = System.currentTimeMillis() + 150_000
        // Each pass advances the looper clock by 10 ms and sleeps 2 ms of real time; the wait is
        // limited to 150 s of real time.
        while (!reply.isReplied && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(2)
        }

        // Checked after the loop, so a timeout is reported as timed out and not as a missing
        // result.
        assertTrue("timed out", reply.isReplied)
        assertEquals(reply.errorMessage, null, reply.errorCode)
        val out = reply.result as String
        assertEquals(listOf("video", "audio"), probe(out, "stream=codec_type"))
        // 1000 ms for the first scene plus 500 ms for the second gives the 1500 ms that was
        // requested, checked within 0.3 s.
        assertEquals(1.5, probe(out, "format=duration").single().toDouble(), 0.3)
    }
}
