/*
 * Exercises the FFmpeg provider from ProviderManager on real media made by the system ffmpeg
 * binary in a JUnit temporary folder, and checks the results with ffprobe. Each test builds its
 * inputs with media, calls one provider method inside runBlocking, and asserts on stream types,
 * durations and where the output lands. The failure test also requires the provider's ffmpeg
 * directory under the application cache to hold nothing after failed runs. ffmpeg and ffprobe must
 * both be on the PATH.
 */
package com.brareto.lib.ffmpeg

import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class FFmpegProviderImplTest {

    @get:Rule
    val temp = TemporaryFolder()

    /**
     * Calls ProviderManager.getProvider on every access, and the declared property type selects
     * the provider.
     */
    private val ffmpegProvider: FFmpegProvider
        get() = ProviderManager.getProvider()

    @Test
    fun addAudio2VideoGivesTheVideoWithTheAudioTrackAtTheVideoLength() = runBlocking {
        val clip = media("clip.mp4", "-f", "lavfi", "-i", "testsrc=duration=3:size=160x120:rate=10", "-c:v", "mpeg4")
        val tone = media("tone.wav", "-f", "lavfi", "-i", "sine=frequency=440:duration=1")

        val out = ffmpegProvider.addAudio2Video(tone.absolutePath, clip.absolutePath)

        assertNotNull(out)
        // File.startsWith compares whole path components, so the output must lie inside the app
        // cache directory.
        assertTrue(File(out!!).startsWith(RuntimeEnvironment.getApplication().cacheDir))
        assertEquals(listOf("video", "audio"), probe(out, "stream=codec_type"))
        // 1 秒的音频补静音到 3 秒的视频长度
        assertEquals(3.0, probe(out, "format=duration").single().toDouble(), 0.2)
    }

    @Test
    fun audioSpeedChangeDividesTheDuration() = runBlocking {
        val tone = media("tone.wav", "-f", "lavfi", "-i", "sine=frequency=440:duration=4")

        val fast = ffmpegProvider.audioSpeedChange(tone.absolutePath, 2f)!!
        // 0.25 倍超出单级 atempo 的下限，需串联
        val slow = ffmpegProvider.audioSpeedChange(tone.absolutePath, 0.25f)!!

        // Speed 2 on a 4 s tone gives 4 / 2 = 2 s. Speed 0.25 gives 4 / 0.25 = 16 s, which is
        // checked with a wider tolerance.
        assertEquals(2.0, probe(fast, "format=duration").single().toDouble(), 0.1)
        assertEquals(16.0, probe(slow, "format=duration").single().toDouble(), 0.2)
    }

    @Test
    fun failingCommandGivesNullAndLeavesNoOutput() = runBlocking {
        val missing = File(temp.root, "missing.wav").absolutePath

        assertNull(ffmpegProvider.audioSpeedChange(missing, 1.5f))
        // A clip made from testsrc alone has no audio stream, so separating its audio is expected
        // to give null.
        assertNull(ffmpegProvider.audioSeparation(media("silent.mp4", "-f", "lavfi", "-i", "testsrc=duration=1", "-c:v", "mpeg4").absolutePath))
        // isNullOrEmpty passes for a missing ffmpeg directory, where listFiles returns null, and
        // for an empty one.
        assertTrue(File(RuntimeEnvironment.getApplication().cacheDir, "ffmpeg").listFiles().isNullOrEmpty())

        val lines = StringBuilder()
        // The command is one raw string with the path quoted. The second callback gathers each
        // output line so the missing file's name can be found in the error text.
        val result = ffmpegProvider.execute("-i '$missing' -f null -", { }, { lines.append(it).append('\n') })
        assertTrue(result.isFailure)
        assertTrue(lines.contains("missing.wav"))
    }

    /** 用 ffmpeg 生成测试素材 */
    private fun media(name: String, vararg args: String): File {
        val file = File(temp.root, name)
        // -v error limits output to errors, and -y overwrites an earlier file with the same name.
        val process = ProcessBuilder(listOf("ffmpeg", "-v", "error", *args, "-y", file.absolutePath))
            .redirectErrorStream(true).start()
        // Draining the merged output before waitFor stops ffmpeg from blocking on a full pipe.
        process.inputStream.readBytes()
        assertEquals(0, process.waitFor())
        return file
    }

    private fun probe(path: String, entries: String): List<String> {
        val process = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", path).start()
        // csv=p=0 prints bare values one per line without section prefixes, so stream=codec_type
        // gives one line per stream in stream order.
        val lines = process.inputStream.bufferedReader().readLines().filter { it.isNotBlank() }
        process.waitFor()
        return lines
    }
}
