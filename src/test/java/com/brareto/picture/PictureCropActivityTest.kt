/*
 * Calls ResourceSelectorProvider.cropPhoto twice from a coroutine on the host activity and answers
 * each PictureCropActivity that it starts. The first call asks for a fixed 16:9 ratio and is
 * confirmed; the second gives no ratio and is cancelled. The source is a 400x300 PNG made by
 * ffmpeg and registered in TestMediaStore. Because the calls run one after the other, results[0]
 * holds the cropped path and results[1] holds the result of the cancelled call.
 */
package com.brareto.picture

import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.providers.resourceselector.ResourceSelectorProvider
import com.brareto.testing.HostActivity
import com.brareto.testing.TestMediaStore
import com.brareto.testing.answerStarted
import com.brareto.testing.ffmpegFile
import com.brareto.testing.tap
import com.brareto.testing.waitUntil
import com.brareto.utils_standard.util.Utils
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class PictureCropActivityTest {

    @get:Rule
    val temp = TemporaryFolder()

    @Test
    fun cropPhotoReturnsTheCroppedFileAtTheAskedRatioOrNothingWhenCancelled() {
        Utils.init(RuntimeEnvironment.getApplication())
        TestMediaStore.install()
        // Registered as a media store Uri, the kind of input the picker hands to cropPhoto.
        val photo: Uri = TestMediaStore.add(
            ffmpegFile(File(temp.root, "p.png"), "-f", "lavfi", "-i", "testsrc=size=400x300", "-frames:v", "1"), "image/png")
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val provider: ResourceSelectorProvider = ProviderManager.getProvider()
        val results = ArrayList<String?>()
        // The second crop starts only after the first returns, so the two answerStarted blocks
        // meet the screens in that order.
        host.lifecycleScope.launch {
            results.add(provider.cropPhoto(photo, 16, 9))
            results.add(provider.cropPhoto(photo))
        }

        host.answerStarted(PictureCropActivity::class.java) { screen ->
            // 固定比例：不显示比例选项
            assertEquals(View.GONE, screen.findViewById<View>(R.id.rg_crop_size)!!.visibility)
            tap(screen.findViewById<View>(R.id.iv_success)!!)
        }
        host.answerStarted(PictureCropActivity::class.java) { screen ->
            assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.rg_crop_size)!!.visibility)
            screen.findViewById<View>(R.id.iv_cancel)!!.performClick()
        }
        // Waits until both calls have returned, so results can be read by index.
        waitUntil { results.size == 2 }

        val cropped = File(results[0]!!)
        // The cropped file is written under the app's inner cache directory.
        assertTrue(cropped.startsWith(File(FileManager.get().innerFileCacheDir)))
        // inJustDecodeBounds reads only the image size and decodes no pixels.
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(cropped.absolutePath, size)
        // 400x300 里最大的 16:9 框是 400x225
        assertEquals(400, size.outWidth)
        // The width stays 400 and the height is 400 × 9 / 16 = 225; one pixel is allowed for
        // rounding.
        assertTrue(abs(size.outHeight - 225) <= 1)
        // A cancelled crop returns null.
        assertNull(results[1])
    }
}
