/*
 * Tests the AVU engine under Robolectric with native graphics. It covers exports built by
 * quickComposeSuspend, a lifecycle-bound AVUProject with its time controller, and render captures
 * of element offset, scale, masks and key frames. It also covers key-frame interpolation of effect
 * parameters and video metadata from VideoUtils. Source media come from ffmpeg, and results are
 * checked with ffprobe and with frames pulled out by ffmpeg, so both tools must be on the path.
 * Anything that suspends or waits on the engine runs through runWithMainLooper, and each project
 * is tied to a FakeLifecycleOwner that receives ON_DESTROY in a finally block.
 */
package com.brareto.engine.avu

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.os.Looper
import android.util.Size
import android.view.Surface
import androidx.lifecycle.Lifecycle
import com.brareto.engine.avu.compose.composeVideo
import com.brareto.engine.avu.compose.quickComposeSuspend
import com.brareto.engine.avu.effect.AVUEffectParam
import com.brareto.engine.avu.effect.getRealValueByKeyFrame
import com.brareto.engine.avu.effect.lut.LutEffect
import com.brareto.engine.avu.element.AVUElementOffset
import com.brareto.engine.avu.element.MaskMode
import com.brareto.engine.avu.element.audio.AVUAudioElement
import com.brareto.engine.avu.element.video.AVUVideoElement
import com.brareto.engine.avu.element.OffsetKeyFrame
import com.brareto.engine.avu.element.group.AVUGroupElement
import com.brareto.engine.avu.element.pic.AVUPicElement
import com.brareto.engine.avu.element.txtimg.AVUTxtImgElement
import com.brareto.engine.avu.element.updateOffsetData
import com.brareto.engine.avu.element.updateScaleData
import com.brareto.engine.avu.engine.AVUCanvasConfig
import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.avu.engine.AVUProjectConfig
import com.brareto.engine.avu.engine.ParamType
import com.brareto.engine.avu.keyframe.AVUEaseInQuadInterpolator
import com.brareto.engine.avu.keyframe.AVUKeyFrame
import com.brareto.engine.avu.keyframe.AVUProcessorData
import com.brareto.engine.base.render.GLSurface
import com.brareto.engine.utils.FakeLifecycleOwner
import com.brareto.engine.utils.VideoUtils
import com.brareto.utils_standard.util.ImageUtils
import com.brareto.utils_standard.util.Utils
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import kotlin.coroutines.resume

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AVUEngineTest {

    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
    }

    /** Runs block on a worker thread while the test (main) thread keeps the main looper going. */
    private fun <T> runWithMainLooper(block: suspend () -> T): T {
        // Holds the block's outcome, success or exception, so that a failure on the worker is
        // rethrown on the test thread by getOrThrow.
        var result: Result<T>? = null
        // If the block needs main-looper work while it suspends, running it on this thread lets
        // the loop below supply that work.
        val worker = thread { result = runCatching { runBlocking { block() } } }
        val deadline = System.currentTimeMillis() + 120_000
        // Each pass runs 10 ms of main-looper time and sleeps 2 ms of real time. This continues
        // until the worker ends or 120 s have passed.
        while (worker.isAlive && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(2)
        }
        assertFalse("timed out", worker.isAlive)
        // The worker sets the result before it ends, so it is set by the time this line runs.
        return result!!.getOrThrow()
    }

    private fun solidPng(color: Int, size: Int = 64): String {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        // nanoTime gives each call its own name, because newFile throws if the name already
        // exists.
        val file = tmp.newFile("pic_${System.nanoTime()}.png")
        assertTrue(ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG))
        return file.absolutePath
    }

    /**
     * Only the first video stream is queried. default=noprint_wrappers=1 prints key=value lines,
     * which become a map, so for example "width=640" gives width mapped to "640".
     */
    private fun probe(path: String): Map<String, String> {
        val p = ProcessBuilder(
            "ffprobe", "-v", "error", "-select_streams", "v:0",
            "-show_entries", "stream=codec_name,width,height:format=duration", "-of", "default=noprint_wrappers=1", path,
        ).start()
        // The output is read to its end before waitFor, so a full pipe cannot stall ffprobe.
        val text = p.inputStream.bufferedReader().readText()
        p.waitFor()
        return text.lines().filter { it.contains('=') }.associate { it.substringBefore('=') to it.substringAfter('=') }
    }

    /**
     * Loose limits absorb the colour shift that encoding and decoding cause.
     */
    private fun isRed(c: Int) = Color.red(c) > 180 && Color.green(c) < 80 && Color.blue(c) < 80

    @Test
    fun quickComposeExportsPictureAndTextToMp4() {
        val red = solidPng(Color.RED)
        val out = File(tmp.root, "compose.mp4")
        var lastProgress = 0F
        // The Result from quickComposeSuspend carries the output path on success.
        val result = runWithMainLooper {
            quickComposeSuspend {
                outputFile = out
                outputVideoSize = Size(320, 240)
                config {
                    canvasConfig.resolution = AVUCanvasConfig.Resolution.P480
                    canvasConfig.fps = 15
                    // exportDurationMs sets the length: 1000 ms gives the 1.0 s checked below.
                    exportDurationMs = 1000
                }
                // The last reported progress is expected to reach 1.
                progress { lastProgress = it }
                initElements { project ->
                    project.addElement(AVUPicElement().apply { picFilePath = red })
                    project.addElement(AVUTxtImgElement().apply {
                        content = "Hi"
                        size = 100F
                        elementData.updateOffsetData { offsetY = 4F }
                    })
                }
            }
        }
        assertEquals(out.absolutePath, result.getOrThrow())
        // The short side (240) is scaled to the P480 resolution.
        val info = probe(out.absolutePath)
        assertEquals("h264", info["codec_name"])
        assertEquals("640", info["width"])
        assertEquals("480", info["height"])
        assertEquals(1.0, info["duration"]!!.toDouble(), 0.1)
        assertEquals(1F, lastProgress, 0.01F)
        // After a quick compose, no project stays current.
        assertEquals(null, AVUProject.curProject)

        // The picture is fitted to the canvas height in the middle; the sides stay black.
        val frameFile = File(tmp.root, "frame.png")
        // Takes the frame at 0.5 s, halfway through the export.
        val ff = ProcessBuilder("ffmpeg", "-v", "error", "-ss", "0.5", "-i", out.absolutePath, "-frames:v", "1", frameFile.absolutePath).start()
        assertEquals(0, ff.waitFor())
        val frame = frameFile.inputStream().use { BitmapFactory.decodeStream(it) }
        // The 64 px square picture fitted to the 480 px canvas height becomes 480x480 in the
        // middle, covering x 80 to 560. So (320, 300) is red and (20, 240) lies in the black band.
        assertTrue(isRed(frame.getPixel(320, 300)))
        assertTrue(Color.red(frame.getPixel(20, 240)) < 40)
    }

    /**
     * Merges stderr into stdout and fails the test unless the command exits with 0.
     */
    private fun run(vararg command: String) {
        assertEquals(0, ProcessBuilder(*command).redirectErrorStream(true).start().waitFor())
    }

    @Test
    fun exportTrimsVideoAppliesLutAndMixesDelayedAudio() {
        val clip = File(tmp.root, "clip.mp4")
        // Blue for 1 s, then red for 2 s, concatenated into one 3-second 160x120 clip at 25 fps.
        run(
            "ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=c=blue:s=160x120:r=25:d=1", "-f", "lavfi",
            "-i", "color=c=red:s=160x120:r=25:d=2", "-filter_complex", "[0][1]concat", "-c:v", "libx264",
            "-pix_fmt", "yuv420p", clip.absolutePath,
        )
        val tone = File(tmp.root, "tone.m4a")
        // A one-second 220 Hz tone.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=f=220:d=1", tone.absolutePath)
        // A 2x2x2 cube LUT that inverts every colour.
        val invert = File(tmp.root, "invert.cube")
        // Writes eight lines with red varying fastest, where line i sets each channel to 1 minus
        // the matching bit of i. So i = 0 gives "1 1 1" and i = 7 gives "0 0 0", which maps each
        // corner of the colour cube to the opposite one.
        invert.writeText("LUT_3D_SIZE 2\n" + (0 until 8).joinToString("\n") { i -> "${1 - (i and 1)} ${1 - (i shr 1 and 1)} ${1 - (i shr 2 and 1)}" })
        val out = File(tmp.root, "video.mp4")
        val result = runWithMainLooper {
            quickComposeSuspend {
                outputFile = out
                outputVideoSize = Size(160, 120)
                config {
                    canvasConfig.resolution = AVUCanvasConfig.Resolution.MAX
                    canvasConfig.fps = 25
                    // The export runs 1.5 s, ending when the delayed tone ends.
                    exportDurationMs = 1500
                }
                initElements { project ->
                    val video = AVUVideoElement.create(clip.absolutePath)!!
                    // Skips the blue first second of the clip.
                    video.elementData.trimIn = 1000
                    video.addEffect(LutEffect().apply { lookupTexture = invert.absolutePath })
                    project.addElement(video)
                    project.addElement(AVUAudioElement().apply {
                        sourcePath = tone.absolutePath
                        // Starts 500 ms in, so the one-second tone ends at 1500 ms, the same as
                        // the export length.
                        elementData.inShowTime = 500
                    })
                }
            }
        }
        assertTrue(result.isSuccess)
        val frameFile = File(tmp.root, "video.png")
        // 0.2 s into the output is 1.2 s into the clip after the 1000 ms trim-in, which falls in
        // the red part.
        run("ffmpeg", "-v", "error", "-ss", "0.2", "-i", out.absolutePath, "-frames:v", "1", frameFile.absolutePath)
        val center = frameFile.inputStream().use { BitmapFactory.decodeStream(it) }.getPixel(80, 60)
        // Red inverted is cyan.
        assertTrue(Color.red(center) < 60 && Color.green(center) > 200 && Color.blue(center) > 200)
        val audio = ProcessBuilder(
            "ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries", "stream=duration", "-of", "csv=p=0", out.absolutePath,
        ).start().inputStream.bufferedReader().readText().trim()
        // The one-second tone starts at 500 ms.
        assertEquals(1.5, audio.toDouble(), 0.1)
    }

    @Test
    fun quickComposeJoinsTwoClipsAndLastsAsLongAsTheElements() {
        // Two one-second single-colour clips, blue then red.
        val clips = listOf("blue", "red").map { color ->
            File(tmp.root, "$color.mp4").also {
                run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=c=$color:s=160x120:r=25:d=1", "-c:v", "libx264", "-pix_fmt", "yuv420p", it.absolutePath)
            }
        }
        val out = File(tmp.root, "joined.mp4")
        val result = runWithMainLooper {
            quickComposeSuspend {
                outputFile = out
                outputVideoSize = Size(160, 120)
                config { canvasConfig.resolution = AVUCanvasConfig.Resolution.MAX; canvasConfig.fps = 25 }
                initElements { project ->
                    // The clips follow each other, and the export lasts until the last one ends.
                    clips.forEachIndexed { i, clip ->
                        project.addElement(AVUVideoElement.create(clip.absolutePath)!!.apply {
                            // durationMs is each clip's own length, 1000 ms here, so the clips
                            // occupy 0–1000 and 1000–2000.
                            elementData.inShowTime = i * durationMs
                            elementData.outShowTime = (i + 1) * durationMs
                        })
                    }
                    // The latest outShowTime, 2000 ms, sets the export length that is checked as
                    // 2.0 s below.
                    project.config.exportDurationMs = project.elements.maxOf { it.elementData.outShowTime }
                }
            }
        }
        assertTrue(result.isSuccess)
        assertEquals(2.0, probe(out.absolutePath)["duration"]!!.toDouble(), 0.1)
        // 0.5 s falls in the blue clip and 1.5 s in the red one.
        val frames = listOf("0.5", "1.5").map { at ->
            val png = File(tmp.root, "at$at.png")
            run("ffmpeg", "-v", "error", "-ss", at, "-i", out.absolutePath, "-frames:v", "1", png.absolutePath)
            png.inputStream().use { BitmapFactory.decodeStream(it) }.getPixel(80, 60)
        }
        assertTrue(Color.blue(frames[0]) > 180 && Color.red(frames[0]) < 80)
        assertTrue(isRed(frames[1]))
    }

    /**
     * The owner must reach ON_START before the project is created. createByLifecycleAndWaitStart
     * suspends until the project has started, so it goes through runWithMainLooper. The black
     * background default is what the capture tests compare uncovered pixels against.
     */
    private fun newProject(owner: FakeLifecycleOwner, config: AVUProjectConfig = AVUProjectConfig(backgroundColor = Color.BLACK)): AVUProject {
        owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
        return runWithMainLooper {
            AVUProject.createByLifecycleAndWaitStart(config, owner)
        }
    }

    @Test
    fun previewSessionPlaysReportsProgressSeeksAndExportsFromThere() {
        val owner = FakeLifecycleOwner()
        val canvas = AVUCanvasConfig(fps = 20, resolution = AVUCanvasConfig.Resolution.MAX)
        // A 400 ms project at 20 fps.
        val project = newProject(owner, AVUProjectConfig(exportDurationMs = 400, canvasConfig = canvas))
        try {
            val time = project.timeController
            val plays = ArrayList<Boolean>()
            val progress = ArrayList<Float>()
            val seeks = ArrayList<Long>()
            time.addPlayListener { playing, _ -> plays += playing }
            time.addProgressListener { progress += it }
            time.addSeekListener { seeks += it }
            // Played once (no loop), the clock stops after passing 400 ms.
            time.play(false)
            // Waits for both the start and the stop notifications.
            runWithMainLooper { while (plays.size < 2) delay(10) }
            assertEquals(listOf(true, false), plays)
            assertFalse(time.isPlaying())
            // Progress never goes backwards during the run.
            assertEquals(progress.sorted(), progress)
            assertEquals(1F, progress.last(), 0F)

            // Seeking to 200 of the 400 ms gives progress 0.5.
            time.seekTo(200)
            runWithMainLooper { while (seeks.isEmpty()) delay(10) }
            assertEquals(listOf(200L), seeks)
            assertEquals(0.5F, progress.last(), 0F)

            // The current project exports to MP4, then the preview surface and the playhead come back.
            val preview = GLSurface.createByTexture(SurfaceTexture(0), 160, 120)
            project.coreRender.addSurface(preview)
            val out = File(tmp.root, "preview.mp4")
            val success = runWithMainLooper {
                // Turns the onFinish callback into the result of the suspending call.
                suspendCancellableCoroutine<Boolean> { c ->
                    project.composeVideo(outVideoPath = out.absolutePath, onStart = {}, onProgress = {}, onFinish = { ok: Boolean -> c.resume(ok) })
                }
            }
            // The playhead and surface checks below wait until composeMode is false, not only for
            // onFinish.
            runWithMainLooper { while (project.coreRender.composeMode) delay(10) }
            assertTrue(success)
            // The export length is exportDurationMs, 400 ms. Afterwards the playhead is back at
            // 200 ms and the same preview surface is attached again.
            assertEquals(0.4, probe(out.absolutePath)["duration"]!!.toDouble(), 0.1)
            assertEquals(200L, time.curTimeMs)
            assertTrue(project.coreRender.glSurface === preview)
        } finally {
            owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
    }

    @Test
    fun startingASecondExportStopsTheFirstEncoder() {
        val owner = FakeLifecycleOwner()
        val canvas = AVUCanvasConfig(fps = 25, resolution = AVUCanvasConfig.Resolution.MAX)
        // A 60-second export keeps the first encoder busy while the second one starts.
        val project = newProject(owner, AVUProjectConfig(exportDurationMs = 60_000, canvasConfig = canvas))
        try {
            project.coreRender.addSurface(GLSurface.createByTexture(SurfaceTexture(0), 160, 120))
            val first = ArrayList<Boolean>()
            var progress = 0F
            // Only the call is made here; its onFinish result is collected into first without
            // waiting for it.
            runWithMainLooper {
                project.composeVideo(outVideoPath = File(tmp.root, "long.mp4").absolutePath, onStart = {}, onProgress = { progress = it }, onFinish = { ok: Boolean -> first += ok })
            }
            // Waits until the first export has reported progress, so it is really encoding when
            // the second begins.
            runWithMainLooper { while (progress == 0F) delay(10) }
            // The second export uses the shorter 400 ms length.
            project.config.exportDurationMs = 400
            val out = File(tmp.root, "short.mp4")
            val second = runWithMainLooper {
                suspendCancellableCoroutine<Boolean> { c ->
                    project.composeVideo(outVideoPath = out.absolutePath, onStart = {}, onProgress = {}, onFinish = { ok: Boolean -> c.resume(ok) })
                }
            }
            // The first export ended unfinished as soon as the second began; the second runs alone to its end.
            assertEquals(listOf(false), first)
            assertTrue(second)
            assertEquals(0.4, probe(out.absolutePath)["duration"]!!.toDouble(), 0.1)
        } finally {
            owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
    }

    @Test
    fun destroyingAnOlderProjectKeepsTheNewerOneCurrent() {
        val oldOwner = FakeLifecycleOwner()
        val newOwner = FakeLifecycleOwner()
        // Created second, so this project is the current one, and destroying the older owner must
        // not clear it.
        newProject(oldOwner)
        val project = newProject(newOwner)
        try {
            oldOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            assertTrue(AVUProject.get() === project)
        } finally {
            newOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
    }

    @Test
    fun playRightAfterStopNeverReportsPlayingWhileTheClockStands() {
        val owner = FakeLifecycleOwner()
        // A long length keeps the clock from reaching the end during the test.
        val time = newProject(owner, AVUProjectConfig(exportDurationMs = 60_000)).timeController
        try {
            time.play(true)
            Thread.sleep(100)
            // The old loop thread is still ending when play comes.
            time.stop()
            time.play(true)
            Thread.sleep(200)
            // Two 200 ms waits follow. If the controller still reports playing after the second
            // wait, curTimeMs must have moved past the value read between them.
            val at = time.curTimeMs
            Thread.sleep(200)
            assertTrue(!time.isPlaying() || time.curTimeMs > at)
        } finally {
            // Stops the clock again even when an assertion failed, before the owner is destroyed.
            time.stop()
            owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
    }

    @Test
    fun captureDrawsPictureAtItsOffsetAndScale() {
        val owner = FakeLifecycleOwner()
        val project = newProject(owner)
        try {
            // A 200x100 output surface.
            project.coreRender.addSurface(GLSurface.createBySurface(Surface(SurfaceTexture(0)), 200, 100))
            project.addElement(AVUPicElement().apply {
                picFilePath = solidPng(Color.RED, 50)
                // 15 GL units span 200 px, so 3 units are 40 px right of the centre; scale 0.5 of the
                // 100 px fitted height gives a 50 px square.
                elementData.updateOffsetData { offsetX = 3F }
                elementData.updateScaleData { setScale(0.5F, 0.5F) }
            })
            val capture = runWithMainLooper {
                // An empty task joined on the render queue returns only once the work queued
                // before it, such as adding the picture, has run. The capture comes after that.
                project.coreRender.launchOnRender { }.join()
                project.coreRender.getCurFrameCapture()
            }
            assertNotNull(capture)
            assertEquals(200, capture!!.width)
            assertEquals(100, capture.height)
            // The 50 px square centred at (140, 50) spans x 115 to 165 and y 25 to 75. Its centre
            // and a point near its top-left corner are red, while the canvas centre (100, 50) and
            // the point above the square (140, 20) stay black.
            assertTrue(isRed(capture.getPixel(140, 50)))
            assertTrue(isRed(capture.getPixel(118, 28)))
            assertEquals(Color.BLACK, capture.getPixel(100, 50))
            assertEquals(Color.BLACK, capture.getPixel(140, 20))
        } finally {
            owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
    }

    @Test
    fun maskAddChildLimitsGroupToMaskAreaAndKeyFramesMoveElements() {
        val owner = FakeLifecycleOwner()
        val project = newProject(owner)
        try {
            // On the 150x150 surface the fitted red picture fills the canvas, and 7.5 units = 75
            // px gives 10 px per unit.
            project.coreRender.addSurface(GLSurface.createByTexture(SurfaceTexture(0), 150, 150))
            val group = AVUGroupElement()
            group.addElement(AVUPicElement().apply { picFilePath = solidPng(Color.RED) })
            // A half-size white mask on the left half: only that part of the red picture shows.
            group.addElement(AVUPicElement().apply {
                picFilePath = solidPng(Color.WHITE)
                elementData.maskMode = MaskMode.MASK_ADD
                elementData.updateScaleData { setScale(0.5F, 1F) }
                // -3.75 units is 37.5 px to the left, so the half-width mask spans x 0 to 75.
                elementData.updateOffsetData { offsetX = -3.75F }
            })
            project.addElement(group)
            // Key frames move the group 7.5 units (75 px) right between 0 and 1000 ms.
            group.elementData.addOffsetKeyFrame(OffsetKeyFrame(AVUElementOffset(0F, 0F), 0L))
            group.elementData.addOffsetKeyFrame(OffsetKeyFrame(data = AVUElementOffset(7.5F, 0F), timestamp = 1000L))

            val atStart = runWithMainLooper {
                // renderFrame draws the frame at the current time, 0 ms.
                project.coreRender.renderFrame()
                project.coreRender.getCurFrameCapture()!!
            }
            // (30, 75) lies inside the mask and (120, 75) lies outside it.
            assertTrue(isRed(atStart.getPixel(30, 75)))
            assertEquals(Color.BLACK, atStart.getPixel(120, 75))

            // Halfway between the key frames, the group and its mask have moved 3.75 units.
            project.timeController.seekTo(500)
            val halfway = runWithMainLooper {
                project.coreRender.renderFrame()
                project.coreRender.getCurFrameCapture()!!
            }
            // Moved 37.5 px: the visible half now spans x 37..112.
            assertEquals(Color.BLACK, halfway.getPixel(20, 75))
            assertTrue(isRed(halfway.getPixel(100, 75)))
            assertEquals(Color.BLACK, halfway.getPixel(130, 75))
        } finally {
            owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
    }

    @Test
    fun effectParamInterpolatesBetweenKeyFrames() {
        // Without key frames, the stored value "9" comes back at any time.
        val param = AVUEffectParam("progress", value = "9")
        assertEquals("9", param.getRealValueByKeyFrame(500, 3000))
        // The key frames are added out of time order. The results show they are applied by
        // timestamp: "10" at 1000 ms and "0" at 2000 ms.
        param.addKeyFrame(AVUKeyFrame("0", 2000))
        param.addKeyFrame(AVUKeyFrame("10", 1000))
        // Before the first and after the last key frame the nearest key frame holds.
        assertEquals("10", param.getRealValueByKeyFrame(500, 3000))
        assertEquals("0", param.getRealValueByKeyFrame(2500, 3000))
        // 1250 ms is a quarter of the way from 1000 to 2000 ms: 10 + (0 − 10) × 0.25 = 7.5.
        assertEquals(7.5F, param.getRealValueByKeyFrame(1250, 3000).toFloat(), 1e-4F)

        // An ease-in segment starts slowly: a quarter of the way gives 1/16 of the change.
        val eased = AVUEffectParam("direction")
        // The interpolator set on the first key frame governs the segment up to the next one. Each
        // comma-separated component is interpolated on its own.
        eased.addKeyFrame(AVUKeyFrame("0,0", 0, AVUProcessorData(interpolator = AVUEaseInQuadInterpolator)))
        eased.addKeyFrame(AVUKeyFrame("16,32", 1000))
        // t = 0.25 squared is 0.0625, so 16 × 0.0625 = 1 and 32 × 0.0625 = 2, returned as float
        // text.
        assertEquals("1.0,2.0", eased.getRealValueByKeyFrame(250, 1000))

        // Colours blend per channel: black to white at the midpoint is mid grey.
        val color = AVUEffectParam("keyColor", type = ParamType.ColorType)
        // Colours are stored as the decimal text of their Int, and ColorType is set on both the
        // parameter and the key frames' processor data.
        color.addKeyFrame(AVUKeyFrame(Color.BLACK.toString(), 0, AVUProcessorData(ParamType.ColorType)))
        color.addKeyFrame(AVUKeyFrame(Color.WHITE.toString(), 1000, AVUProcessorData(ParamType.ColorType)))
        val mid = color.getRealValueByKeyFrame(500, 1000).toInt()
        assertEquals(0xFF, Color.alpha(mid))
        // 255 × 0.5 = 127.5, which reads back as 128. Alpha stays 0xFF because both ends are
        // opaque.
        assertEquals(128, Color.red(mid))
        assertEquals(128, Color.blue(mid))
    }

    @Test
    fun videoInfoFallsBackToFfprobeWhenRetrieverHasNoData() {
        val plain = File(tmp.root, "plain.mp4")
        val clip = File(tmp.root, "clip.mp4")
        // A 2-second 320x240 H.264 clip.
        val encode = ProcessBuilder(
            "ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-t", "2",
            "-c:v", "libx264", "-pix_fmt", "yuv420p", plain.absolutePath,
        ).start()
        assertEquals(0, encode.waitFor())
        // A display matrix that turns the picture 90 degrees clockwise, as a phone's portrait
        // recording has (ffprobe shows rotation=-90).
        val rotate = ProcessBuilder(
            "ffmpeg", "-v", "error", "-i", plain.absolutePath, "-c", "copy", "-metadata:s:v:0", "rotate=270", clip.absolutePath,
        ).start()
        assertEquals(0, rotate.waitFor())

        val info = VideoUtils.getVideoInfo(clip.absolutePath)
        assertTrue(info.isSuccess)
        // The reported size is the stored 320x240, not swapped by the rotation, and the rotation
        // comes back as 90.
        assertEquals(320, info.width)
        assertEquals(240, info.height)
        assertEquals(90, info.rotation)
        assertEquals(2F, info.durationS, 0.1F)

        // A missing file gives an unsuccessful result rather than an exception.
        assertFalse(VideoUtils.getVideoInfo(File(tmp.root, "missing.mp4").absolutePath).isSuccess)
    }
}
