/*
 * Runs SelectMediaActivity's video path end to end: a video is picked in Matisse, cropped to 1:1
 * in VideoCropMainActivity and trimmed in VideoTrimActivity, and then the page finishes with the
 * output path. The three tests share cropsToSquareOfTwoSeconds and differ only in whether trimming
 * is asked for and whether the page is recreated while the crop screen is open. Robolectric does
 * not decode video, so the duration and first frame are registered with the media shadows, while
 * the real output file is measured with probe. A 4 s 320x240 clip with a 2 s limit must come out
 * 240x240, with 2 s of video and 2 s of audio.
 */
package com.brareto.selectmedia

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.view.View
import com.brareto.architecture.base.LibApplication
import com.brareto.testing.TestMediaStore
import com.brareto.testing.answerStarted
import com.brareto.testing.ffmpegFile
import com.brareto.testing.pick
import com.brareto.testing.probe
import com.brareto.testing.tap
import com.brareto.testing.waitUntil
import com.brareto.utils_standard.util.Utils
import com.brareto.video_trim.VideoTrimActivity
import com.brareto.videocrop.VideoCropMainActivity
import com.zhihu.matisse.ui.MatisseActivity
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class SelectMediaActivityTest {

    @get:Rule
    val temp = TemporaryFolder()

    @Test
    fun aVideoToCropAndTrimIsCroppedAndTrimmedInOnePass() = cropsToSquareOfTwoSeconds(needTrim = true)

    @Test
    fun aVideoToCropOnlyThatIsOverTheLimitIsCroppedThenTrimmed() = cropsToSquareOfTwoSeconds(needTrim = false)

    @Test
    fun theCropResultReachesAScreenRecreatedWhileCropping() = cropsToSquareOfTwoSeconds(needTrim = true, recreate = true)

    private fun cropsToSquareOfTwoSeconds(needTrim: Boolean, recreate: Boolean = false) {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        // Without the read permission the page cannot open the gallery.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        TestMediaStore.install()
        // Writes a 10 fps, 320x240 clip with a 4 s tone; -shortest keeps both streams at 4 s.
        val video = ffmpegFile(File(temp.root, "v.mp4"), "-f", "lavfi", "-i", "testsrc=duration=4:size=320x240:rate=10",
            "-f", "lavfi", "-i", "sine=duration=4", "-shortest", "-pix_fmt", "yuv420p")
        // Registers the clip in the test media store with a 4000 ms duration.
        val uri = TestMediaStore.add(video, "video/mp4", 4000)
        // Robolectric 不解码视频：时长与首帧按文件登记
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), ShadowMediaPlayer.MediaInfo(4000, 0))
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.absolutePath), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.absolutePath), 0, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888))

        val intent = Intent(app, SelectMediaActivity::class.java)
            .putExtra(SelectMediaActivity.ARG_INT_MIME_TYPE, SelectMediaActivity.MIME_VIDEO)
            .putExtra(SelectMediaActivity.ARG_BOOL_NEED_CROP_VIDEO, true)
            .putExtra(SelectMediaActivity.ARG_LONG_MAX_VIDEO_DURATION_MS, 2000L)
            .putExtra(SelectMediaActivity.ARG_STR_CROP_VIDEO_RATIO, "1:1")
        // Without this extra, only cropping is asked for.
        if (needTrim) intent.putExtra(SelectMediaActivity.ARG_BOOL_NEED_TRIM_VIDEO, true)
        val controller = Robolectric.buildActivity(SelectMediaActivity::class.java, intent).setup()
        var screen = controller.get()

        // Chooses the first item in the gallery.
        screen.answerStarted(MatisseActivity::class.java) { pick(it, 0) }
        // 先选 1:1 的画面，再选时长（最长 2 秒，默认 0-2 秒）；只要裁剪但超长的视频也走这两步
        if (recreate) {
            // 裁剪页开着时本页重建（如旋转），裁剪结果交给新的一页；重建时 onCreate 又打开的相册不理
            val started = shadowOf(screen).nextStartedActivityForResult.intent
            val crop = Robolectric.buildActivity(VideoCropMainActivity::class.java, started).setup().get()
            tap(crop.findViewById<View>(R.id.iv_success)!!)
            // Waits until the crop screen finishes, so its result code and intent are set.
            waitUntil { crop.isFinishing }
            screen = controller.recreate().get()
            // Takes the new page's gallery start off the list, so a later answerStarted does not
            // pick it up.
            shadowOf(screen).nextStartedActivityForResult
            // Delivers the crop's result to the recreated page under the original request.
            shadowOf(screen).receiveResult(started, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        } else {
            screen.answerStarted(VideoCropMainActivity::class.java) { tap(it.findViewById<View>(R.id.iv_success)!!) }
        }
        screen.answerStarted(VideoTrimActivity::class.java) { it.findViewById<View>(R.id.iv_success)!!.performClick() }
        waitUntil { screen.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val out = shadowOf(screen).resultIntent.getStringExtra(SelectMediaActivity.RES_STR_MEDIA_PATH)!!
        // The largest 1:1 area in 320x240 is 240x240.
        assertEquals(listOf("240", "240"), probe(out, "stream=width,height", "v"))
        // A tolerance of 0.15 s is one and a half frames at 10 fps.
        assertEquals(2.0, probe(out, "stream=duration", "v").single().toDouble(), 0.15)
        assertEquals(2.0, probe(out, "stream=duration", "a").single().toDouble(), 0.15)
    }
}
