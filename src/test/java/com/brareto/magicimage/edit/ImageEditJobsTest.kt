/*
 * Runs the edit module's background jobs (text detection, image rendering, slideshow video) and
 * the collage ratio and layout lists, and checks the files and values they produce. Each test
 * draws solid-colour PNGs into the temporary folder with solidPng, gets a provider from
 * ProviderManager and calls it through runWithMainLooper. That helper lets a suspending job that
 * needs the main thread finish while the test thread pumps the looper. Outputs are checked by
 * decoding the written image or by reading ffprobe's report. The collage test reads LiveData
 * through observe after attaching the stub server.
 */
package com.brareto.magicimage.edit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import androidx.lifecycle.LiveData
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.StubAppServer
import com.brareto.magicimage.edit.vm.SpliceTypesettingPagingViewModel
import com.brareto.magicimage.edit.vm.SpliceTypesettingViewModel
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.flutter.ImageDuplicateData
import com.brareto.magicimage.providers.flutter.ImageDuplicateOption
import com.brareto.magicimage.providers.imagesplice.ImageEditProvider
import com.brareto.magicimage.providers.ocr.OCRProvider
import com.brareto.magicimage.waitFor
import com.google.gson.Gson
import io.flutter.plugin.common.FlutterDriver
import com.brareto.utils_standard.util.ImageUtils
import com.brareto.utils_standard.util.Utils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread

/**
 * The edit module's provider jobs, reached through the provider registry as the Flutter bridge
 * reaches them, and the collage materials from the app's server (stub on loopback).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageEditJobsTest {

    /**
     * A fresh folder for each test, deleted afterwards; every input picture and the generated
     * music live here.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun setUp() {
        // Runs before each test so the utilities have the Robolectric application before any
        // provider or ImageUtils call.
        Utils.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun ocrGivesNoQuadsForAnImageWithoutTextAndNullForAMissingFile() {
        val ocr = ProviderManager.getProvider<OCRProvider>()
        val plain = solidPng(Color.WHITE, 80, 40)
        // A picture without text gives an empty list rather than null; the !! turns a null here
        // into a failure.
        assertEquals(0, runWithMainLooper { ocr.getImageBound(plain) }!!.size)
        // A path with no file behind it gives null instead of an empty list.
        assertNull(runWithMainLooper { ocr.getImageBound(File(tmp.root, "none.png").path) })
    }

    @Test
    fun imageRemoveDuplicatesRendersTheImageToJpg() {
        val provider = ProviderManager.getProvider<ImageEditProvider>()
        // Every effect list is empty and redress is off, so the output should be the picture
        // itself, re-encoded.
        val data = ImageDuplicateData(
            image = solidPng(Color.RED, 80, 60),
            stickers = emptyList(), stickersParams = emptyList(),
            filters = emptyList(), filtersParams = emptyList(),
            pips = emptyList(), pipsParams = emptyList(),
            redress = false, redressParams = emptyList(),
            textWatermark = null, textWatermarkParams = emptyList(),
        )
        // The job returns a Result; getOrThrow rethrows its failure as the test's own exception.
        val path = runWithMainLooper { provider.imageRemoveDuplicates(data) }.getOrThrow()
        assertNotNull(path)
        assertTrue(path!!.endsWith(".jpg"))
        val out = BitmapFactory.decodeFile(path)
        assertEquals(80, out.width)
        assertEquals(60, out.height)
        // The centre pixel is checked with loose bounds because JPEG encoding moves solid red
        // slightly off 255/0/0.
        val c = out.getPixel(40, 30)
        assertTrue(Color.red(c) > 180 && Color.green(c) < 80 && Color.blue(c) < 80)
    }

    @Test
    fun textWatermarkTilesAWideImageToItsRightEdge() {
        val provider = ProviderManager.getProvider<ImageEditProvider>()
        val data = ImageDuplicateData(
            image = solidPng(Color.BLACK, 300, 100),
            stickers = emptyList(), stickersParams = emptyList(),
            filters = emptyList(), filtersParams = emptyList(),
            pips = emptyList(), pipsParams = emptyList(),
            redress = false, redressParams = emptyList(),
            textWatermark = "水印", textWatermarkParams = listOf(ImageDuplicateOption(1, "alpha", 100f)),
        )
        val out = BitmapFactory.decodeFile(runWithMainLooper { provider.imageRemoveDuplicates(data) }.getOrThrow())
        // White text in rows at 45 degrees: every 50 px column of the 3:1 picture has some.
        for (left in 0 until 300 step 50) {
            // For left = 250 this scans columns 250..299 over all 100 rows; a red channel above
            // 100 on the black picture can only come from the white text.
            assertTrue("column $left", (left until left + 50).any { x -> (0 until 100).any { y -> Color.red(out.getPixel(x, y)) > 100 } })
        }
    }

    @Test
    fun flashImageComposeMakesAnMp4WithTheMusicLoopedToItsLength() {
        // the Flutter engine as the app starts it; Dart takes the progress
        val channel = "com.brareto.magicimage/channel"
        // Clears handlers and recorded messages from earlier tests, so sentToDart below sees only
        // this test's calls.
        FlutterDriver.reset()
        // Every call on the channel is answered with "1", standing in for Dart.
        FlutterDriver.setDartHandler(channel) { _, result -> result.success("1") }
        runBlocking { ProviderManager.getProvider<FlutterProvider>().initEngine() }
        val provider = ProviderManager.getProvider<ImageEditProvider>()
        val bgm = File(tmp.root, "bgm.m4a").path
        // Generates a 0.4 s 440 Hz tone; run asserts exit code 0, so a failing ffmpeg stops the
        // test here.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=f=440:d=0.4", bgm)
        val images = listOf(solidPng(Color.RED, 64, 64), solidPng(Color.GREEN, 64, 64))
        // Two pictures of 500 ms: one second of video, the 0.4 s music looped under all of it.
        val out = runWithMainLooper { provider.flashImageCompose(images, 500, null, bgm) }
        assertNotNull(out)
        val info = probe(out!!)
        assertTrue(info, info.contains("codec_type=video") && info.contains("codec_type=audio"))
        // Reads the container duration from ffprobe's "duration=1.000000" style line.
        val duration = Regex("duration=([0-9.]+)").find(info)!!.groupValues[1].toFloat()
        assertEquals(1.0f, duration, 0.25f)
        // Exactly one syncProgress call is expected, with progress 1.0; Gson reads JSON numbers
        // into a Map as Double, hence 1.0 and not 1.
        assertEquals(listOf(1.0), FlutterDriver.sentToDart(channel).filter { it.method == "syncProgress" }
            .map { Gson().fromJson(it.arguments as String, Map::class.java)["progress"] })
    }

    @Test
    fun collageRatiosAndLayoutsComeFromTheServer() {
        StubAppServer.attach()
        // Setting the picture count is what makes aspectRatioList load from the server.
        val sizes = SpliceTypesettingViewModel().apply { imageCount.value = 3 }
        val ratios = observe(sizes.aspectRatioList)
        assertEquals(listOf("1:1", "3:4", "9:16"), ratios.map { it.title })

        // ratios[1] is the "3:4" entry checked above.
        val paging = SpliceTypesettingPagingViewModel().apply { aspectRatioBean.value = ratios[1] }
        val layouts = observe(paging.list)
        val three = layouts.first { it.title == "三格" }
        assertEquals(3, three.content!!.size)
        // The third cell spans 50 units between its left and right edges.
        assertEquals(50f, three.content!![2].right!! - three.content!![2].left!!, 1e-4f)

        // One picture is no collage: the server offers no ratio for it.
        val single = SpliceTypesettingViewModel().apply { imageCount.value = 1 }
        assertTrue(observe(single.aspectRatioList).isEmpty())
    }

    private fun run(vararg cmd: String) {
        val p = ProcessBuilder(*cmd).redirectErrorStream(true).start()
        // All output, stderr merged in, is drained before waitFor so the process cannot stall on a
        // full pipe.
        p.inputStream.readBytes()
        assertEquals(0, p.waitFor())
    }

    private fun probe(path: String): String {
        // Prints one key=value line per entry, such as codec_type=video and duration=1.000000,
        // with stderr left separate.
        val p = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration",
            "-of", "default=noprint_wrappers=1", path).start()
        val text = p.inputStream.bufferedReader().readText()
        p.waitFor()
        return text
    }

    private fun <T : Any> observe(data: LiveData<T>): T {
        // An observer makes the LiveData active so its source starts loading; waitFor then returns
        // the first non-null value.
        data.observeForever { }
        return waitFor { data.value }
    }

    /** Runs block on a worker thread while the test (main) thread keeps the main looper going. */
    private fun <T> runWithMainLooper(block: suspend () -> T): T {
        var result: Result<T>? = null
        // runCatching keeps the block's exception so it can be rethrown on the test thread.
        val worker = thread { result = runCatching { runBlocking { block() } } }
        val deadline = System.currentTimeMillis() + 120_000
        while (worker.isAlive && System.currentTimeMillis() < deadline) {
            // Advances the paused main looper's clock by 10 ms and runs what is due, so the job's
            // main-thread posts and delays go ahead.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(2)
        }
        assertFalse("timed out", worker.isAlive)
        // The worker has ended here, so result is set.
        return result!!.getOrThrow()
    }

    private fun solidPng(color: Int, width: Int, height: Int): String {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        // nanoTime in the name keeps two pictures made in one test apart, since newFile fails on
        // an existing name.
        val file = tmp.newFile("pic_${System.nanoTime()}.png")
        assertTrue(ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG))
        return file.absolutePath
    }
}
