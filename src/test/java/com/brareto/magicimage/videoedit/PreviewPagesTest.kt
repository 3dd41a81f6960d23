/*
 * Opens two preview activities with Robolectric's native graphics and checks that they load and
 * start playing. The digital preview reads DigitalMainComposeParams built from
 * VideoEditComposeTest.DIGITAL_PARAMS, with the talker path replaced by a generated green clip.
 * The compose preview reads a VideoComposeDataBean with one 2 s scene. Each test waits on its view
 * model's LiveData values, and the second test destroys its page at the end.
 */
package com.brareto.magicimage.videoedit

import android.content.Intent
import com.brareto.architecture.base.LibApplication
import com.brareto.magicimage.providers.videoedit.DigitalMainComposeParams
import com.brareto.magicimage.videoedit.ui.aty.DigitalNvsPreviewActivity
import com.blankj.utilcode.util.Utils
import com.brareto.magicimage.providers.imagesplice.VideoComposeDataBean
import com.brareto.magicimage.providers.imagesplice.VideoScene
import com.brareto.magicimage.videoedit.ui.aty.ComposePreviewActivity
import org.robolectric.annotation.GraphicsMode
import com.brareto.testing.ffmpegFile
import com.brareto.testing.waitUntil
import com.google.gson.Gson
import com.meicam.sdk.NvsStreamingContext
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** The preview pages: the digital presenter NVS preview and the old-engine compose preview open, load and play. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PreviewPagesTest {

    @get:Rule
    val temp = TemporaryFolder()

    @Test
    fun digitalNvsPreviewPlaysTheTalkerTimelineAndKeysItsColour() {
        val app = RuntimeEnvironment.getApplication()
        NvsStreamingContext.init(app, "", 0)
        val talker = ffmpegFile(File(temp.root, "talker.mp4"), "-f", "lavfi", "-i", "color=c=green:size=320x568:duration=2:rate=25", "-c:v", "mpeg4")
        // Only the talker path is swapped for the generated file, so the page loads a clip that
        // really exists.
        val params = Gson().fromJson(VideoEditComposeTest.DIGITAL_PARAMS.replace("/sdcard/talker.mp4", talker.absolutePath),
            DigitalMainComposeParams::class.java)

        val page = Robolectric.buildActivity(DigitalNvsPreviewActivity::class.java,
            Intent(app, DigitalNvsPreviewActivity::class.java).putExtra("data", params)).setup().get()

        val vm = page.binding.vm!!
        waitUntil { vm.isPlaying.value == true && (vm.maxTimeMs.value ?: 0) > 0 }
        // The clip is 2 s long, so the reported maximum time must be about 2000 ms, within 100 ms.
        assertEquals(2000.0, vm.maxTimeMs.value!!.toDouble(), 100.0)
        // The talker clip is solid green, and the colour key the page ends up with is expected to
        // be pure green.
        assertEquals("#00FF00", vm.colorFilterColorKey.value)
    }

    @Test
    fun composePreviewLoadsTheScenesOnTheOldEngineAndPlays() {
        Utils.init(RuntimeEnvironment.getApplication())
        val app = RuntimeEnvironment.getApplication()
        val a = ffmpegFile(File(temp.root, "a.mp4"), "-f", "lavfi", "-i", "testsrc2=duration=2:size=160x120:rate=25",
            "-c:v", "libx264", "-pix_fmt", "yuv420p")
        // The scene uses the whole clip: 2000 ms of duration and target, not mirrored, trimmed
        // from 0 to 2000.
        val data = VideoComposeDataBean(a.absolutePath, 160, 120, 2000,
            listOf(VideoScene(a.absolutePath, 160, 120, "", 2000, 2000, false, 0, 2000)))

        val screen = Robolectric.buildActivity(ComposePreviewActivity::class.java,
            Intent(app, ComposePreviewActivity::class.java).putExtra("data", data)).setup()
        val page = screen.get()

        val vm = page.binding.vm!!
        waitUntil(60_000) { vm.avuProject.value != null && vm.isPreparing.value == false }
        // The aspect ratio is given as width:height exactly as the numbers were passed, not
        // reduced.
        assertEquals("160:120", vm.previewAspectRatio.value)
        assertEquals(2000L, vm.maxDurationMs.value)
        // Playback has not started by this point, so toggling it is expected to make isPlaying
        // true.
        vm.pauseOrResumePlay()
        waitUntil { vm.isPlaying.value == true }
        // closing the page ends its engine project, which later composes wait for
        screen.pause().stop().destroy()
    }
}
