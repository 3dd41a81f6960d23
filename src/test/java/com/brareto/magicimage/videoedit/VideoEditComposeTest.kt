/*
 * Runs the app's video compose jobs the way Flutter starts them, by sending method calls on one
 * channel through FlutterDriver and then measuring the file that comes back with probe. setUp must
 * run before any call: it clears the driver, builds a host activity, starts the Flutter engine and
 * puts the stored compose mode back to 0, so every test starts from the same state. The inputs are
 * clips and tones that ffmpeg writes into a temporary folder, so each source length and frame size
 * is known exactly. The talker test is the exception: it checks which activity the host started,
 * because no file is returned.
 */
package com.brareto.magicimage.videoedit

import android.media.MediaMetadataRetriever
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.CommonKVOwner
import com.brareto.magicimage.digitalman.aty.DigitalNvsEditActivity
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.testing.HostActivity
import com.brareto.testing.ffmpegFile
import com.brareto.testing.probe
import com.brareto.testing.waitUntil
import com.google.gson.Gson
import com.google.gson.JsonParser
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/** The video compose jobs Flutter starts through the bridge ("compose" types and the de-dup calls), on generated clips. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class VideoEditComposeTest {

    /**
     * The folder is created fresh for each test, so clips from one test are never seen by another.
     */
    @get:Rule
    val temp = TemporaryFolder()

    /**
     * Every bridge call in this class is sent on this channel name.
     */
    private val channel = "com.brareto.magicimage/channel"
    /**
     * Built in setUp; the talker test later asks its shadow which activity was started.
     */
    private lateinit var host: HostActivity

    @Before
    fun setUp() {
        // Drops any calls and replies left over from an earlier test.
        FlutterDriver.reset()
        host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // Runs in runBlocking so the engine is initialised before the first call is sent.
        runBlocking { ProviderManager.getProvider<FlutterProvider>().initEngine() }
        // The mode is a stored KV value that outlives a single test, so it is reset to 0 each
        // time; the talker test depends on that value.
        CommonKVOwner.composeMode = 0
    }

    /**
     * Writes a 25 fps test pattern together with a 440 Hz tone, both `seconds` long; -shortest
     * keeps the two streams equal in length. For example, clip("a.mp4", 4) has 100 frames and 4 s
     * of audio.
     */
    private fun clip(name: String, seconds: Int, size: String = "320x240") =
        ffmpegFile(File(temp.root, name), "-f", "lavfi", "-i", "testsrc2=duration=$seconds:size=$size:rate=25",
            "-f", "lavfi", "-i", "sine=frequency=440:duration=$seconds", "-c:v", "mpeg4", "-c:a", "aac", "-shortest")

    /**
     * Writes an audio-only 660 Hz AAC tone, used below as a voice track or as background music.
     */
    private fun tone(name: String, seconds: Int) =
        ffmpegFile(File(temp.root, name), "-f", "lavfi", "-i", "sine=frequency=660:duration=$seconds", "-c:a", "aac")

    /**
     * Sends one call and waits up to 180 s for its reply, because each compose really encodes the
     * clips; if no reply arrives in that time, waitUntil makes the test fail.
     */
    private fun call(method: String, args: Map<String, Any?>): Any? {
        val reply = FlutterDriver.invoke(channel, method, args)
        waitUntil(180_000) { reply.isReplied }
        // On an error reply this fails and shows the error code; on success errorMessage is null
        // and the result is returned.
        assertEquals(reply.errorMessage, null, reply.errorCode)
        return reply.result
    }

    /**
     * A compose reply is the output path; the cast fails if the result is null or is not a String.
     */
    private fun compose(args: Map<String, Any?>) = call("compose", args) as String

    /**
     * Reads the container duration in seconds; single() fails unless probe returns exactly one
     * value.
     */
    private fun durationS(path: String) = probe(path, "format=duration").single().toDouble()

    @Test
    fun videoSpliceOnTheNvsEngineFitsEachSceneIntoItsSlot() {
        // Scene one takes a.mp4 from 0 to 2000 ms, mirrored, into a 1000 ms slot; scene two takes
        // b.mp4 from 1000 to 3000 ms into a 2000 ms slot. Each scene's durationMs is trimOut -
        // trimIn.
        val a = clip("a.mp4", 4)
        val b = clip("b.mp4", 3)
        val scene = { path: File, trimIn: Long, trimOut: Long, target: Long, mirror: Boolean ->
            mapOf("path" to path.absolutePath, "width" to 320, "height" to 240, "cover" to "", "durationMs" to trimOut - trimIn,
                "targetDurationMs" to target, "mirror" to mirror, "trimIn" to trimIn, "trimOut" to trimOut)
        }

        // The slots add up to 1000 + 2000 = 3000 ms, the same as the job's durationMs.
        val out = compose(mapOf("type" to "videoSplice", "oriVideoPath" to a.absolutePath, "width" to 320, "height" to 240,
            "durationMs" to 3000, "videoScenes" to listOf(scene(a, 0, 2000, 1000, true), scene(b, 1000, 3000, 2000, false))))

        // 2 s 压进 1 s 的位置，加上 2 s 原速
        assertEquals(3.0, durationS(out), 0.35)
        // The output must have exactly one video stream followed by one audio stream.
        assertEquals(listOf("video", "audio"), probe(out, "stream=codec_type"))
    }

    @Test
    fun smartEditingOnTheNvsEngineJoinsThePartsWithVoiceAndMusic() {
        // Both parts come from one 3 s clip: 0–1000 ms goes into 1000 ms and 1000–2500 ms goes
        // into 1500 ms, 2.5 s in all. The voice is 2 s and the looped music 1 s, so the expected
        // length follows the video parts and not the audio.
        val a = clip("a.mp4", 3)
        val voice = tone("voice.m4a", 2)
        val bgm = tone("bgm.m4a", 1)

        val out = compose(mapOf("type" to "smartEditing", "width" to 240, "height" to 320, "audioFile" to voice.absolutePath,
            "audioWordList" to listOf(mapOf("content" to "第一句", "begin" to 0, "end" to 1000)),
            "bgmInfo" to mapOf("filePath" to bgm.absolutePath, "volume" to 0.5, "loop" to true),
            "videoPartList" to listOf(
                mapOf("videoFile" to a.absolutePath, "srtList" to emptyList<Any>(), "begin" to 0, "end" to 1000, "targetDurationMs" to 1000),
                mapOf("videoFile" to a.absolutePath, "srtList" to emptyList<Any>(), "begin" to 1000, "end" to 2500, "targetDurationMs" to 1500))))

        assertEquals(2.5, durationS(out), 0.35)
        // Only checks that an audio stream exists, not which of the voice or the music is in it.
        assertTrue(probe(out, "stream=codec_type").contains("audio"))
    }

    @Test
    fun sellGoodsRemixTakesOneClipPerSubtitleLineWithItsVoice() {
        val a = clip("a.mp4", 4)
        val voices = listOf(tone("v1.m4a", 1), tone("v2.m4a", 2))
        val srt = listOf(mapOf("number" to 1, "begin" to 0, "end" to 1000, "content" to "一"),
            mapOf("number" to 2, "begin" to 2000, "end" to 3000, "content" to "二"))

        val out = compose(mapOf("type" to "videoRemix", "width" to 320, "height" to 240,
            "videoPartList" to listOf(mapOf("videoFile" to a.absolutePath, "srtList" to srt)),
            "audioFileList" to voices.map { it.absolutePath }))

        // 两句各取 1 s 画面
        assertEquals(2.0, durationS(out), 0.35)
    }

    @Test
    fun trimVideoReturnsTheSourceWhenNothingIsAskedAndOtherwiseCutsAndDownscales() {
        // The shadow retriever answers only for paths registered with it, so the source's size,
        // length and rotation are entered by hand.
        val src = clip("src.mp4", 4, "640x480")
        // 设备的媒体框架读到的信息（VideoUtil 经 MediaMetadataRetriever 读取）
        mapOf(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "640", MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "480",
            MediaMetadataRetriever.METADATA_KEY_DURATION to "4000", MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION to "0")
            .forEach { (key, value) -> ShadowMediaMetadataRetriever.addMetadata(src.absolutePath, key, value) }

        // With no trim range and no maxSize, the same path comes back and no file is written.
        assertEquals(src.absolutePath, call("trimVideo", mapOf("path" to src.absolutePath)))
        // A maxSize of 720 is larger than 480, the shorter side of 640x480, so the source is again
        // returned as it is.
        assertEquals(src.absolutePath, call("trimVideo", mapOf("path" to src.absolutePath, "maxSize" to 720)))
        // Cuts 1000–3000 ms and sets maxSize 240: the shorter side 480 drops to 240 and the longer
        // side scales to 640 × 240 / 480 = 320, which keeps 4:3.
        val out = call("trimVideo", mapOf("path" to src.absolutePath, "trimIn" to 1000, "trimOut" to 3000, "maxSize" to 240)) as String

        // Reads only the first video stream; take(2) keeps width and height.
        assertEquals(listOf("320", "240"), probe(out, "stream=width,height", "v:0").take(2))
        assertEquals(2.0, durationS(out), 0.3)
    }

    @Test
    fun deDuplicateFunctionsAreListedWithTheIdsFlutterSendsBack() {
        // The list arrives as a JSON array encoded in a string.
        val list = JsonParser.parseString(call("getDuplicateFunList", emptyMap()) as String).asJsonArray
        // single() fails if the mirror entry is missing or appears twice.
        val mirror = list.map { it.asJsonObject }.single { it["id"].asString == "dup_mirror_flip" }
        assertEquals("镜像翻转", mirror["name"].asString)
        assertTrue(list.size() > 5)
    }

    @Test
    fun talkerComposeOutsideTheOldEngineOpensTheDigitalPresenterEditor() {
        // Gson parses the JSON into a Map keyed by the top-level fields, so the cast is unchecked;
        // numbers come back as Double.
        @Suppress("UNCHECKED_CAST")
        val params = Gson().fromJson(DIGITAL_PARAMS, Map::class.java) as Map<String, Any?>

        // The parsed parameters are merged with type "talker" into one flat argument map.
        val result = compose(mapOf("type" to "talker") + params)

        // This path replies with an empty string instead of an output path.
        assertEquals("", result)
        // Runs pending main-thread work so that a queued activity start is recorded before it is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(DigitalNvsEditActivity::class.java.name, started.component?.className)
    }

    companion object {
        /**
         * The canvas is given in pixels (1080x1920); the talker, video and background boxes use
         * values from 0 to 1, with the video in the lower half (y 0.5, height 0.5).
         */
        const val DIGITAL_PARAMS = """{"taskId":"t1","composeType":1,
            "audio":{"audioPath":"","audioVolume":1.0,"bgmPath":"","bgmEnable":false,"bgmId":null},
            "background":{"height":1.0,"path":"","width":1.0,"x":0.0,"y":0.0,"type":0},
            "canvas":{"height":1920,"talkerArea":0.5,"transitionArea":0.0,"videoArea":0.5,"width":1080},
            "talker":{"height":1.0,"path":"/sdcard/talker.mp4","width":1.0,"x":0.0,"y":0.0,"talkerBackgroundColor":"#00FF00"},
            "text":{},"video":{"height":0.5,"path":"","width":1.0,"x":0.0,"y":0.5}}"""
    }
}
