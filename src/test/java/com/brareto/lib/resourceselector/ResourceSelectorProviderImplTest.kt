/*
 * Drives two resource-selector providers through a real Activity under Robolectric. setUp seeds
 * TestMediaStore with one PNG and one MP4 that ffmpeg generates. Each provider's suspend call runs
 * in the host's lifecycleScope while the test thread answers the UI that call raises: the
 * explanation dialog, the runtime permission request, then the picker Activity. waitUntil polls
 * for each stage, so the steps must follow the order in which the provider reaches them. Results
 * are compared with the seeded Uri or file path, and with the analytics event that MobclickAgent
 * recorded.
 */
package com.brareto.lib.resourceselector

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ProviderManager
import com.brareto.de_duplicate.util.ResourceSelectorProvider as DupSelector
import com.brareto.magicimage.common.ui.dialog.DoubleDialog
import com.brareto.magicimage.providers.resourceselector.ResourceSelectorProvider
import com.brareto.testing.HostActivity
import com.brareto.testing.TestMediaStore
import com.brareto.testing.answerStarted
import com.brareto.testing.ffmpegFile
import com.brareto.testing.grid
import com.brareto.testing.pick
import com.brareto.testing.waitUntil
import com.brareto.utils_standard.util.Utils
import com.umeng.analytics.MobclickAgent
import com.zhihu.matisse.ui.MatisseActivity
import com.zhihu.matisse.ui.MatisseActivityOrigin
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class ResourceSelectorProviderImplTest {

    @get:Rule
    val temp = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var photo: Uri
    private lateinit var video: File

    @Before
    fun setUp() {
        Utils.init(app)
        TestMediaStore.install()
        photo = TestMediaStore.add(ffmpegFile(File(temp.root, "a.png"), "-f", "lavfi", "-i", "color=red:s=64x48", "-frames:v", "1"), "image/png")
        video = ffmpegFile(File(temp.root, "b.mp4"), "-f", "lavfi", "-i", "testsrc=duration=1:size=64x48:rate=5")
        TestMediaStore.add(video, "video/mp4", 1000)
    }

    @Test
    fun selectPhotosAsksForTheAlbumPermissionThenReturnsThePickedPhoto() {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val provider: ResourceSelectorProvider = ProviderManager.getProvider()
        var picked: List<Uri>? = listOf()
        var done = false
        // selectPhotos returns only after the dialog, the permission request and the picker are
        // answered, so it runs in a coroutine while the test thread drives the UI.
        host.lifecycleScope.launch {
            picked = provider.selectPhotos(1, 1)
            done = true
        }

        // 没有相册权限：先说明，点“授予”后向系统申请
        waitUntil { host.supportFragmentManager.findFragmentByTag("DoubleDialog") != null }
        (host.supportFragmentManager.findFragmentByTag("DoubleDialog") as DoubleDialog).binding.tvOk.performClick()
        // Clicking the grant button leads to a runtime permission request, which the shadow
        // records instead of showing system UI.
        waitUntil { shadowOf(host).lastRequestedPermission != null }
        val request = shadowOf(host).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // The permission is granted in the shadow application first, so later permission checks
        // agree with the PERMISSION_GRANTED result delivered next.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // The request's own code and permissions are passed back by hand with a granted result.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        // The photo selector opens MatisseActivityOrigin, while the video selector further down
        // opens MatisseActivity.
        host.answerStarted(MatisseActivityOrigin::class.java) { picker ->
            // 只选图片时列表里只有图片
            waitUntil { grid(picker).adapter!!.itemCount == 1 }
            pick(picker, 0)
        }
        waitUntil { done }
        // 64x48 在 1600 以内，原样返回
        assertEquals(listOf(photo), picked)
        // The most recent import_picture event must have exactly one attribute, digit = 1.
        assertEquals(mapOf("digit" to 1), MobclickAgent.events.last { it.id == "import_picture" }.attributes)
    }

    @Test
    fun selectOneVideoListsTheMp4AndCancellingReturnsNothing() {
        // The permission is granted before the Activity exists, so this flow expects no
        // explanation dialog and goes straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val results = ArrayList<String?>()
        host.lifecycleScope.launch {
            // Both calls run in sequence in one coroutine, so the second picker starts only after
            // the first call returns.
            results.add(DupSelector.selectOneVideo())
            results.add(DupSelector.selectOneVideo())
        }

        host.answerStarted(MatisseActivity::class.java) { picker ->
            waitUntil { grid(picker).adapter!!.itemCount == 1 }
            pick(picker, 0)
        }
        // Finishing the second picker without picking anything is the cancel case, and that call
        // must give null.
        host.answerStarted(MatisseActivity::class.java) { it.finish() }
        waitUntil { results.size == 2 }
        assertEquals(video.absolutePath, results[0])
        assertNull(results[1])
    }
}
