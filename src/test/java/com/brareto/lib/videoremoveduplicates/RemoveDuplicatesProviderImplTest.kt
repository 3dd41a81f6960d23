/*
 * Covers the video de-duplication provider end to end. Helpers make clips, tones and a three-scene
 * video with the system ffmpeg in the app cache directory. Provider calls run through onWorker,
 * and outputs are judged by ffprobe stream types and durations or by how bright sampled frames
 * are. The tests cover the Flutter channel that lists the FuncEnum entries as JSON, ffmpeg
 * composition, V3 and timeline composition with several FuncEnum ids, scene detection and
 * splitting, and similarity rows. All files share cacheDir under fixed names such as a.mp4 and
 * tone.wav, so a helper overwrites an earlier file with the same name. The timeline tests call
 * NvsStreamingContext.init before they build their parts.
 */
package com.brareto.lib.videoremoveduplicates

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import androidx.room.Room
import com.brareto.architecture.provider.ProviderManager
import com.brareto.de_duplicate.util.TimelineHelper
import com.brareto.flutter.FlutterPageActivity
import com.brareto.network.model.FileLength
import com.brareto.network.model.TransmitDatabase
import com.brareto.network.optional.transmit.DownloadManager
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.brareto.provider.center.videoremoveduplicates.VideoRemoveDuplicatesProvider
import com.brareto.provider.center.videoremoveduplicates.VideoScenesSplitType
import com.brareto.utils_standard.util.Utils
import com.google.gson.Gson
import com.meicam.sdk.NvsStreamingContext
import io.flutter.plugin.common.FlutterDriver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveDuplicatesProviderImplTest {

    private val provider: VideoRemoveDuplicatesProvider
        get() = ProviderManager.getProvider()

    /**
     * Recomputed from the current Robolectric application on every access, so it follows the
     * application of the running test.
     */
    private val dir: File
        get() = RuntimeEnvironment.getApplication().cacheDir

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
    }

    /** Runs block on a worker thread while the test thread keeps the main looper going. */
    private fun <T> onWorker(block: suspend () -> T): T {
        // Holds either the block's value or its exception. runCatching lets a failure cross
        // threads so getOrThrow rethrows it on the test thread.
        var result: Result<T>? = null
        // The suspend block runs on its own thread so that the test thread stays free to advance
        // the main looper for any work the provider posts there.
        val worker = thread { result = runCatching { runBlocking { block() } } }
        // The deadline is 180_000 ms, three minutes of real time for a whole composition.
        val deadline = System.currentTimeMillis() + 180_000
        while (worker.isAlive && System.currentTimeMillis() < deadline) {
            // Each pass runs the main-looper tasks due within the next 10 ms, then sleeps 2 ms of
            // real time so the worker can make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(2)
        }
        // result is read only after the worker has stopped. runCatching catches every Throwable,
        // so by then result is set and the !! holds.
        assertFalse("timed out", worker.isAlive)
        return result!!.getOrThrow()
    }

    private fun ffmpeg(name: String, vararg args: String): String {
        val out = File(dir, name)
        // -nostdin stops ffmpeg from reading the test's standard input, and the output path is
        // appended after all the other arguments.
        val p = ProcessBuilder(listOf("ffmpeg", "-nostdin", "-y", "-v", "error") + args + listOf(out.absolutePath))
            .redirectErrorStream(true).start()
        // Reading the merged output to its end before waitFor stops ffmpeg from stalling on a full
        // pipe.
        p.inputStream.readBytes()
        assertEquals(0, p.waitFor())
        return out.absolutePath
    }

    /** ffprobe of the given entries ("stream=codec_type", "format=duration"), one value a line */
    private fun probe(path: String, entries: String): List<String> {
        // default=nw=1:nk=1 drops section wrappers and keys and leaves bare values.
        val p = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "default=nw=1:nk=1", path).start()
        val text = p.inputStream.bufferedReader().readText()
        p.waitFor()
        return text.lines().filter { it.isNotBlank() }
    }

    /**
     * Builds the lavfi source string and encodes it as H.264 in yuv420p. For example, "testsrc"
     * with seconds 2 becomes "testsrc=size=160x120:rate=15:duration=2".
     */
    private fun clip(name: String, source: String, seconds: Int = 1) = ffmpeg(
        name, "-f", "lavfi", "-i", "$source=size=160x120:rate=15:duration=$seconds", "-pix_fmt", "yuv420p", "-c:v", "libx264"
    )

    private fun tone(name: String, seconds: Int) = ffmpeg(name, "-f", "lavfi", "-i", "sine=frequency=440:duration=$seconds")

    /** Three solid colour scenes of 2 s each (hard cuts at 2 s and 4 s) with a tone */
    private fun threeScenes(): String = ffmpeg(
        "scenes.mp4",
        "-f", "lavfi", "-i", "color=c=red:size=160x120:rate=15:duration=2",
        "-f", "lavfi", "-i", "color=c=blue:size=160x120:rate=15:duration=2",
        "-f", "lavfi", "-i", "color=c=yellow:size=160x120:rate=15:duration=2",
        "-f", "lavfi", "-i", "sine=frequency=440:duration=6",
        "-filter_complex", "[0:v][1:v][2:v]concat=n=3:v=1:a=0[v]", "-map", "[v]", "-map", "3:a",
        "-pix_fmt", "yuv420p", "-c:v", "libx264", "-c:a", "aac"
    )

    @Test
    fun flutterGetsTheFunctionListAsJson() {
        // Clears earlier channel state before the Activity registers its handlers.
        FlutterDriver.reset()
        val app = RuntimeEnvironment.getApplication()
        // The route extra selects the Flutter page, and setup runs the Activity's lifecycle so its
        // channel handler exists before invoke is called.
        Robolectric.buildActivity(
            FlutterPageActivity::class.java,
            Intent(app, FlutterPageActivity::class.java).putExtra("route", "mcapp://magicimage/test")
        ).setup()

        val reply = FlutterDriver.invoke("com.brareto.magicimage/channel", "getDuplicateFunListV2", null)
        // The reply may be posted on the main looper, so the looper is idled before reply.result
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        @Suppress("UNCHECKED_CAST")
        val list = Gson().fromJson(reply.result as String, List::class.java) as List<Map<String, String>>
        assertEquals(FuncEnum.values().map { it.id }, list.map { it["id"] })
        assertEquals(FuncEnum.FUNC_0.funcName, list.first()["name"])
    }

    @Test
    fun composeByVideoPartJoinsThePartsAndLaysTheAudioUnder() {
        val parts = listOf(clip("a.mp4", "testsrc"), clip("b.mp4", "testsrc2"), clip("c.mp4", "rgbtestsrc"))
        val progress = ArrayList<Float>()

        // onWorker hands back the provider's Result, so the second getOrThrow unwraps the output
        // path or rethrows the composition error.
        val out = onWorker {
            provider.composeByVideoPart(parts, tone("tone.wav", 2), FuncEnum.FUNC_2.id, 160, 120) { progress.add(it) }
        }.getOrThrow()

        assertEquals(listOf("video", "audio"), probe(out, "stream=codec_type"))
        // 三段各 1 秒；音频变速到视频长度
        assertEquals(3.0, probe(out, "format=duration").single().toDouble(), 0.3)
        // The last progress value reported must be exactly 1.
        assertEquals(1f, progress.last())
    }

    @Test
    fun unknownFuncIdFails() {
        // The failure comes back inside the Result rather than being thrown, and only its message
        // is compared. This call runs on the test thread, without onWorker.
        val result = runBlocking { provider.composeByVideoPart(listOf("x.mp4"), "", "no-such", 160, 120) {} }
        assertEquals("不支持的去重方法", result.exceptionOrNull()?.message)
    }

    @Test
    fun startRemoveDuplicatesByV3SplitsTheScenesAndComposes() {
        val video = threeScenes()

        val out = onWorker { provider.startRemoveDuplicatesByV3(video, FuncEnum.FUNC_2.id) {} }.getOrThrow()

        assertEquals(listOf("video", "audio"), probe(out, "stream=codec_type"))
        // 三个场景各去掉首尾 1/30 秒
        assertEquals(5.8, probe(out, "format=duration").single().toDouble(), 0.3)
    }

    @Test
    fun composeByVideoPartTimelineComposesOnANewTimeline() {
        NvsStreamingContext.init(RuntimeEnvironment.getApplication(), "", 0)
        val a = clip("a.mp4", "testsrc", 2)
        val b = clip("b.mp4", "testsrc2", 2)
        // The last two numbers of the parts run 0–2000 and 2000–3500, which matches the 3.5 s the
        // output is expected to last.
        val parts = listOf(DuplicatesVideoPart(a, 0, 2000, 0, 2000), DuplicatesVideoPart(b, 500, 2000, 2000, 3500))

        val out = onWorker {
            // A null timeline is passed here, while the given-timeline test passes one built by
            // TimelineHelper.
            provider.composeByVideoPartTimeline(null, parts, tone("tone.wav", 4), FuncEnum.FUNC_8.id, 160, 120) {}
        }.getOrThrow()

        assertEquals(listOf("video", "audio"), probe(out, "stream=codec_type"))
        assertEquals(3.5, probe(out, "format=duration").single().toDouble(), 0.3)
    }

    @Test
    fun composeByVideoPartTimelineTakesAMiddlePartEndingAtItsFileEnd() {
        NvsStreamingContext.init(RuntimeEnvironment.getApplication(), "", 0)
        val a = clip("a.mp4", "testsrc", 2)
        val b = clip("b.mp4", "testsrc2", 1)
        // b 段止于文件末尾：其后的过渡片段（FUNC_2）和空镜（FUNC_5）截不出来
        val bEnd = (probe(b, "format=duration").single().toDouble() * 1000).toLong()
        // The parts follow one another: a from 0 to 1 s, all of b, then a from 1 to 2 s, with the
        // last two numbers shifted by bEnd.
        val parts = listOf(DuplicatesVideoPart(a, 0, 1000, 0, 1000), DuplicatesVideoPart(b, 0, bEnd, 1000, 1000 + bEnd),
            DuplicatesVideoPart(a, 1000, 2000, 1000 + bEnd, 2000 + bEnd))

        for (func in listOf(FuncEnum.FUNC_2, FuncEnum.FUNC_5)) {
            val progress = ArrayList<Float>()
            val out = onWorker {
                provider.composeByVideoPartTimeline(null, parts, tone("tone.wav", 3), func.id, 160, 120) { progress.add(it) }
            }.getOrThrow()

            // Only the first stream type is checked, and every progress value must stay within
            // 0..1 for each id.
            assertEquals("video", probe(out, "stream=codec_type").first())
            assertTrue(progress.toString(), progress.all { it in 0f..1f })
        }
    }

    @Test
    fun composeByVideoPartTimelineFunc5TakesAFirstPartShorterThanHalfASecond() {
        NvsStreamingContext.init(RuntimeEnvironment.getApplication(), "", 0)
        val a = clip("a.mp4", "testsrc", 2)
        // 首段 0.4 秒，掐掉其一半
        val parts = listOf(DuplicatesVideoPart(a, 0, 400, 0, 400), DuplicatesVideoPart(a, 400, 2000, 400, 2000))

        val out = onWorker {
            provider.composeByVideoPartTimeline(null, parts, "", FuncEnum.FUNC_5.id, 160, 120) {}
        }.getOrThrow()

        // The parts add up to 0.4 + 1.6 = 2.0 s, and taking half of the first part away gives 2.0
        // − 0.2 = 1.8 s.
        assertEquals(1.8, probe(out, "format=duration").single().toDouble(), 0.3)
    }

    @Test
    fun composeByVideoPartTimelineComposesOnTheGivenTimeline() {
        NvsStreamingContext.init(RuntimeEnvironment.getApplication(), "", 0)
        val a = clip("a.mp4", "testsrc", 2)
        // The timeline is built at 160x120 and 15 fps, matching both the clips and the requested
        // output size.
        val timeline = TimelineHelper.createTimeline(160, 120, 15)
        val parts = listOf(DuplicatesVideoPart(a, 0, 2000, 0, 2000))

        val out = onWorker {
            provider.composeByVideoPartTimeline(timeline, parts, "", FuncEnum.FUNC_3.id, 160, 120) {}
        }.getOrThrow()

        assertEquals(2.0, probe(out, "format=duration").single().toDouble(), 0.3)
    }

    @Test
    fun videoSimilarityDetectGivesPerFrameDistances() {
        val edited = clip("edited.mp4", "testsrc", 3)
        val same = clip("same.mp4", "testsrc", 3)
        val other = ffmpeg(
            "other.mp4", "-f", "lavfi", "-i", "mandelbrot=size=160x120:rate=15", "-t", "3", "-pix_fmt", "yuv420p", "-c:v", "libx264"
        )

        // Compares the edited clip with each candidate, giving one row per candidate in list
        // order.
        val rows = onWorker { provider.videoSimilarityDetect(edited, listOf(same, other), null) }.getOrThrow()

        assertEquals(2, rows.size)
        // A row for a 3 s clip holds three values, not one per encoded frame, which would be 45 at
        // 15 fps.
        assertEquals(3, rows[0].size)
        // The identical testsrc clip must stay at or below 0.1 everywhere, and the mandelbrot clip
        // must stay above 0.2 everywhere.
        assertTrue(rows[0].all { it <= 0.1 })
        assertTrue(rows[1].all { it > 0.2 })
    }

    @Test
    fun videoScenesSplitCutsAtTheSceneChanges() {
        val video = threeScenes()

        val times = onWorker { provider.getVideoScenesTime(video, null) }.getOrThrow()
        val parts = onWorker { provider.videoScenesSplit(video, VideoScenesSplitType.TRANSITIONS, 0.0, 0.0) }.getOrThrow()
        // 最多 2 段：只留一个切点
        val capped = onWorker { provider.videoScenesSplit(video, VideoScenesSplitType.TRANSITIONS, 0.0, 0.0, 6.0, 2) }.getOrThrow()

        // Cut times are rounded to one decimal, so 2.0333 becomes 20 and then 2.0, which lets cuts
        // within a frame of the 2 s and 4 s boundaries pass.
        assertEquals(listOf(2.0, 4.0), times.map { Math.round(it * 10) / 10.0 })
        // trimIn and trimOut are rounded to the nearest 100. For example, 1966.7 becomes 19.667,
        // then 20, then 2000.
        assertEquals(listOf(0L to 2000L, 2000L to 4000L, 4000L to 6000L), parts.map { Math.round(it.trimIn / 100.0) * 100 to Math.round(it.trimOut / 100.0) * 100 })
        assertEquals(2, capped.size)
    }

    /** Share of non-black pixels in the frame at the given second */
    private fun litShare(video: String, second: Double): Double {
        // nanoTime gives each frame file a unique name, and -ss before -i seeks the input to that
        // second before taking one frame.
        val png = ffmpeg("frame_${System.nanoTime()}.png", "-ss", second.toString(), "-i", video, "-frames:v", "1")
        val bitmap = BitmapFactory.decodeFile(png)
        var lit = 0
        // Samples every fourth pixel in both directions.
        for (x in 0 until bitmap.width step 4) for (y in 0 until bitmap.height step 4) {
            val c = bitmap.getPixel(x, y)
            // A pixel counts as lit when R + G + B is above 60 out of a possible 765.
            if (Color.red(c) + Color.green(c) + Color.blue(c) > 60) lit++
        }
        // Divides by the number of sampled pixels. For 160x120 that is (163 / 4) = 40 times (123 /
        // 4) = 30, which is 1200.
        return lit.toDouble() / ((bitmap.width + 3) / 4 * ((bitmap.height + 3) / 4))
    }

    @Test
    fun composeByVideoPartV3Func4ShowsTheSourceParts() {
        val a = clip("a.mp4", "testsrc", 2)
        val parts = listOf(DuplicatesVideoPart(a, 0, 2000, 0, 2000), DuplicatesVideoPart(a, 0, 1000, 2000, 3000))

        val out = onWorker { provider.composeByVideoPartV3(parts, "", FuncEnum.FUNC_4.id, 160, 120) {} }.getOrThrow()

        // 首段掐头不超过 10%，后段去尾 3~5 帧
        assertEquals(2.6, probe(out, "format=duration").single().toDouble(), 0.35)
        // The frame at 1 s must be mostly non-black, showing source content.
        assertTrue(litShare(out, 1.0) > 0.5)
    }

    @Test
    fun composeByVideoPartV3Func8WritesTheOutputWithTheOverlay() {
        val app = RuntimeEnvironment.getApplication()
        // 叠加视频已下载完整：下载记录与文件都在，不再联网
        val url = "http://media.example/video/AIfuzhi.mp4"
        // The overlay goes in subtitleCacheDir under the cache directory, named after the last
        // path segment of url.
        val overlay = File(File(app.cacheDir, "subtitleCacheDir").apply { mkdirs() }, "AIfuzhi.mp4")
        File(clip("overlay.mp4", "testsrc2", 1)).renameTo(overlay)
        // Sets DownloadManager's static instance to null by reflection, so the manager is created
        // afresh after the record below is written.
        DownloadManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The record ties url to the overlay's path and exact byte length, and the database is
        // closed once the record is inserted.
        Room.databaseBuilder(app, TransmitDatabase::class.java, TransmitDatabase.NAME).allowMainThreadQueries().build().apply {
            fileLengthDao().insert(FileLength().apply { filePath = overlay.absolutePath; length = overlay.length(); link = url })
            close()
        }
        val a = clip("a.mp4", "testsrc", 2)
        val parts = listOf(DuplicatesVideoPart(a, 0, 1000, 0, 1000), DuplicatesVideoPart(a, 1000, 2000, 1000, 2000))

        val out = onWorker { provider.composeByVideoPartV3(parts, tone("tone.wav", 2), FuncEnum.FUNC_8.id, 160, 120) {} }.getOrThrow()

        assertEquals(listOf("video", "audio"), probe(out, "stream=codec_type"))
        assertEquals(2.0, probe(out, "format=duration").single().toDouble(), 0.3)
        // The frame at 0.5 s must be mostly lit.
        assertTrue(litShare(out, 0.5) > 0.5)
    }
}
