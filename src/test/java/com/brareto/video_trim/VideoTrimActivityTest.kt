/*
 * Runs a real video through the trim screen and then the crop screen. ffmpeg makes a 4-second
 * 320x240 clip, and the shadow retriever is given the same duration and frame size. trimVideo runs
 * in a coroutine on a host activity, and the test answers its VideoTrimActivity by moving the
 * range slider twice: first to a span too short to accept, then to a valid 2-second span. probe
 * checks the trimmed file's real duration. That file is then registered and passed to
 * VideoCropMainActivity, whose result must be a 160x90 video. Each file must be registered before
 * a screen reads it, and the crop step needs the path the trim step returned.
 */
package com.brareto.video_trim

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.LibApplication
import com.brareto.de_duplicate.util.ResourceSelectorProvider
import com.brareto.testing.HostActivity
import com.brareto.testing.answerStarted
import com.brareto.testing.ffmpegFile
import com.brareto.testing.probe
import com.brareto.testing.tap
import com.brareto.testing.waitUntil
import com.brareto.utils_standard.util.Utils
import com.brareto.videocrop.VideoCropMainActivity
import com.google.android.material.slider.RangeSlider
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class VideoTrimActivityTest {

    /**
     * Gives each test a fresh folder for the generated and trimmed videos, deleted when the test
     * ends.
     */
    @get:Rule
    val temp = TemporaryFolder()

    /** Robolectric 不解码视频：时长与首帧按文件登记 */
    private fun register(path: String, durationMs: Long, width: Int, height: Int) {
        // The shadow answers only for data sources registered here, so the test registers the same
        // absolute path it later hands to the screens.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path), MediaMetadataRetriever.METADATA_KEY_DURATION, "$durationMs")
        // The frame is registered only at time 0, as a blank bitmap of the video's size.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(path), 0, Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))
    }

    @Test
    fun trimScreenCutsTheChosenRangeWithinItsLimitsAndCropScreenCutsTheFrame() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        // The lavfi arguments ask for 4 s at 320x240 and 10 fps, matching the 4000 ms and size
        // registered next.
        val video = ffmpegFile(File(temp.root, "v.mp4"), "-f", "lavfi", "-i", "testsrc=duration=4:size=320x240:rate=10", "-pix_fmt", "yuv420p")
        register(video.absolutePath, 4000, 320, 240)
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        var trimmed: String? = null
        // trimmed stays null until trimVideo returns its output path; 1000 and 3000 are the
        // minimum and maximum length in ms.
        host.lifecycleScope.launch { trimmed = ResourceSelectorProvider.trimVideo(video.absolutePath, 1000, 3000) }

        host.answerStarted(VideoTrimActivity::class.java) { screen ->
            val slider = screen.findViewById<RangeSlider>(R.id.rs_trim)!!
            // 最长 3 秒：初始选中 0-3 秒
            assertEquals(listOf(0f, 3000f), slider.values)
            // 500 to 1000 ms is 500 ms, half the 1000 ms minimum.
            slider.setValues(500f, 1000f)
            screen.findViewById<View>(R.id.iv_success)!!.performClick()
            // 不足最短的 1 秒，不截取
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(screen.isFinishing)
            // 500 to 2500 ms is 2000 ms, within 1000 to 3000, so this click should trim and give
            // about 2.0 s.
            slider.setValues(500f, 2500f)
            screen.findViewById<View>(R.id.iv_success)!!.performClick()
        }
        waitUntil { trimmed != null }
        // 2500 − 500 = 2000 ms, so the file's duration must be 2.0 s within 0.15 s.
        assertEquals(2.0, probe(trimmed!!, "format=duration").single().toDouble(), 0.15)

        // The trimmed output is a new file, so the shadow needs its own entry at the 2000 ms it
        // should last.
        register(trimmed!!, 2000, 320, 240)
        val crop = Robolectric.buildActivity(VideoCropMainActivity::class.java, Intent(app, VideoCropMainActivity::class.java)
            .putExtra("videoUri", Uri.fromFile(File(trimmed!!)).toString())
            .putExtra("ratio", "16:9")
            .putExtra("maxLimit", 160)).setup().get()
        tap(crop.findViewById<View>(R.id.iv_success)!!)
        waitUntil { crop.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        // 320x240 里最大的 16:9 是 320x180，长边缩到 160
        val out = shadowOf(crop).resultIntent.getStringExtra("cropVideoPath")!!
        // 320x180 scaled by 160/320 = 0.5 gives 160x90; the "v" argument limits probe to the video
        // stream.
        assertEquals(listOf("160", "90"), probe(out, "stream=width,height", "v"))
    }
}
