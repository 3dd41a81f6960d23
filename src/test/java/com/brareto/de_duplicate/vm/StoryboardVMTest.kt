/*
 * Checks that StoryboardVM's scene split cuts a real ffmpeg-made clip where its colour changes.
 * The test makes a 14-second clip of three solid colours and registers its duration with
 * Robolectric's media extractor. It then starts splitVideo, waits for the single callback and
 * checks where each piece starts and ends.
 */
package com.brareto.de_duplicate.vm

import android.media.MediaFormat
import org.robolectric.RuntimeEnvironment
import com.brareto.de_duplicate.model.VideoSplit
import com.brareto.testing.ffmpegFile
import com.brareto.testing.waitUntil
import com.brareto.utils_standard.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * 自动分割（按场景）：ffmpeg 找出场景切换点，切成片段，短于 5 秒的并入后一段。
 */
@RunWith(RobolectricTestRunner::class)
class StoryboardVMTest {

    @get:Rule
    val temp = TemporaryFolder()

    /** Robolectric 不解析视频：时长与尺寸按文件登记给 MediaExtractor */
    private fun register(path: String, durationMs: Long) {
        // KEY_DURATION is in microseconds, hence durationMs * 1000. The track is registered under
        // the file's path, so splitVideo must be given that same path.
        val format = MediaFormat.createVideoFormat("video/avc", 160, 120)
        format.setLong(MediaFormat.KEY_DURATION, durationMs * 1000)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, ByteArray(16))
    }

    @Test
    fun sceneSplitCutsAtTheSceneChangeAndMergesShortPieces() {
        Utils.init(RuntimeEnvironment.getApplication())
        // 6 秒红、6 秒蓝、2 秒绿：两个切换点，最后 2 秒的一段太短，没有后一段可并，丢掉
        val clip = ffmpegFile(
            File(temp.root, "scenes.mp4"),
            "-f", "lavfi", "-i", "color=c=red:s=160x120:r=10:d=6",
            "-f", "lavfi", "-i", "color=c=blue:s=160x120:r=10:d=6",
            "-f", "lavfi", "-i", "color=c=green:s=160x120:r=10:d=2",
            "-filter_complex", "[0:v][1:v][2:v]concat=n=3:v=1[v]", "-map", "[v]", "-pix_fmt", "yuv420p"
        )
        // 6 + 6 + 2 seconds gives 14000 ms.
        register(clip.absolutePath, 14000)

        var result: List<VideoSplit>? = null
        StoryboardVM().splitVideo(clip.absolutePath) { result = it }
        // The result arrives only through the callback, once the scene search has finished, hence
        // the long wait.
        waitUntil(90_000) { result != null }

        val splits = result!!
        assertEquals(2, splits.size)
        assertEquals(0L, splits[0].trimInTimeMs)
        // Each cut may be off by 200 ms around 6000 and 12000, which is two frames either side at
        // 10 fps.
        assertTrue(splits[0].trimOutTimeMs in 5800..6200)
        assertEquals(splits[0].trimOutTimeMs, splits[1].trimInTimeMs)
        assertTrue(splits[1].trimOutTimeMs in 11800..12200)
    }
}
