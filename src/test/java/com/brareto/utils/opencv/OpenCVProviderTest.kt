package com.brareto.utils.opencv

import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.providers.opencv.OpenCVProvider
import com.brareto.testing.ffmpegFile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Image similarity (SIFT) and the frame-by-frame video similarity of the OpenCV provider, on generated media. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenCVProviderTest {

    @get:Rule
    val temp = TemporaryFolder()

    private val opencv get() = ProviderManager.getProvider<OpenCVProvider>()

    private fun image(name: String, source: String) =
        ffmpegFile(File(temp.root, name), "-f", "lavfi", "-i", source, "-frames:v", "1").absolutePath

    @Test
    fun sameImageScoresHigherThanADifferentOneAndUnreadableGivesNull() = runBlocking {
        val a = image("a.jpg", "testsrc2=size=320x240")
        val a2 = image("a2.png", "testsrc2=size=320x240")
        val b = image("b.jpg", "mandelbrot=size=320x240")

        val same = opencv.similarity(a, a2)!!
        val other = opencv.similarity(a, b)!!

        assertTrue("same $same", same > 0.8)
        assertTrue("other $other", other < 0.3)
        assertNull(opencv.similarity(a, File(temp.root, "missing.jpg").absolutePath))
        assertNull(opencv.similarity(null, a))
    }

    @Test
    fun videoSimilarityGivesOneMinusTheSimilarityPerFrame() = runBlocking {
        val edited = ffmpegFile(File(temp.root, "edited.mp4"), "-f", "lavfi", "-i", "testsrc2=duration=3:size=320x240:rate=10", "-c:v", "mpeg4", "-q:v", "2")
        val other = ffmpegFile(File(temp.root, "other.mp4"), "-f", "lavfi", "-i", "mandelbrot=size=320x240:rate=10", "-t", "3", "-c:v", "mpeg4", "-q:v", "2")
        val steps = ArrayList<Float>()

        val result = opencv.videoSimilarityDetect(edited.absolutePath, listOf(edited.absolutePath, other.absolutePath)) { p, _ -> steps.add(p) }

        val lists = result.getOrThrow()
        assertEquals(2, lists.size)
        assertEquals(3, lists[0].size)
        assertTrue(lists[0].toString(), lists[0].all { it < 0.2 })
        assertTrue(lists[1].toString(), lists[1].all { it > 0.7 })
        assertEquals(0f, steps.first())
        assertTrue(steps.last() < 1f)
    }
}
