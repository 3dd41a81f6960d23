/*
 * Robolectric tests that drive DigitalNvsEditActivity end to end. Each test builds real media with
 * ffmpeg in a TemporaryFolder and wraps it in DigitalMainComposeParams. It opens the editor
 * through DigitalManProvider from a host activity, then works it with taps, synthetic touch events
 * and view-model values. The editor does much of its work through the main looper, so all waiting
 * goes through idleUntil, which advances the looper clock in steps until a condition holds.
 * idleFind waits the same way and also returns the view or dialog it found. Child screens such as
 * the album picker, the crop page and Flutter pages are answered in place with answerStarted.
 * Engine values that have no getter are read by reflection through engineState.
 */
package com.brareto.magicimage.digitalman

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.PointF
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.flutter.FlutterPageActivity
import com.brareto.magicimage.StubAppServer
import com.brareto.magicimage.digitalman.aty.DigitalNvsEditActivity
import com.brareto.magicimage.digitalman.dialog.RatioDialog
import com.brareto.magicimage.digitalman.ext.allCaptions
import com.brareto.magicimage.digitalman.ext.getPosition
import com.brareto.magicimage.digitalman.ext.getScale
import com.brareto.magicimage.digitalman.ext.getFirstFxByName
import com.brareto.magicimage.common.ui.dialog.DoubleDialog
import com.brareto.magicimage.providers.digitalman.DigitalManProvider
import com.brareto.magicimage.providers.flutter.AudioWord
import com.brareto.magicimage.providers.videoedit.Audio
import com.brareto.magicimage.providers.videoedit.Background
import com.brareto.magicimage.providers.videoedit.Canvas
import com.brareto.magicimage.providers.videoedit.DigitalMainComposeParams
import com.brareto.magicimage.providers.videoedit.DigitalManSceneConfig
import com.brareto.magicimage.providers.videoedit.Talker
import com.brareto.magicimage.providers.videoedit.Text
import com.brareto.magicimage.providers.videoedit.Video
import com.brareto.picture.PictureCropActivity
import com.brareto.testing.HostActivity
import com.brareto.testing.TestMediaStore
import com.brareto.testing.answerStarted
import com.brareto.testing.ffmpegFile
import com.brareto.testing.pick
import com.brareto.testing.probe
import com.brareto.testing.tap
import com.brareto.utils_standard.util.Utils
import com.meicam.sdk.NvsColor
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsVolume
import com.google.gson.Gson
import com.zhihu.matisse.ui.MatisseActivityOrigin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DigitalNvsEditActivityTest {

    /**
     * Holds every generated media file; JUnit deletes the folder after each test.
     */
    @get:Rule
    val temp = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Utils.init(app)
        StubAppServer.attach()
        // 相册：测试放进 MediaStore 的图片和视频，经 Matisse 选取
        TestMediaStore.install()
        // The album tests read pictures and videos from the test media store, so the app is
        // granted read access up front.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /** A 3 s talker clip with its voice, a product clip (2 s unless given) and a still background. */
    private fun params(composeType: Int, sceneConfig: List<DigitalManSceneConfig>? = null,
                       things: File = ffmpegFile(File(temp.root, "things.mp4"), "-f", "lavfi", "-i", "testsrc2=duration=2:size=180x320:rate=10",
                           "-pix_fmt", "yuv420p")): DigitalMainComposeParams {
        // Talker clip: 3 s of test pattern with a 300 Hz tone; -shortest ends the file when the
        // shorter stream ends, so both streams last 3 s.
        val talker = ffmpegFile(File(temp.root, "talker.mp4"), "-f", "lavfi", "-i", "testsrc=duration=3:size=180x320:rate=10",
            "-f", "lavfi", "-i", "sine=f=300:d=3", "-pix_fmt", "yuv420p", "-shortest")
        // The voice track is the talker's own audio (-vn drops the video), so it matches the
        // talker's length.
        val voice = ffmpegFile(File(temp.root, "voice.m4a"), "-i", talker.absolutePath, "-vn")
        val bg = ffmpegFile(File(temp.root, "bg.png"), "-f", "lavfi", "-i", "color=c=green:s=180x320", "-frames:v", "1")
        return DigitalMainComposeParams(
            taskId = "task${composeType}",
            audio = Audio(voice.absolutePath, 1f, "", false, null),
            background = Background(320f, bg.absolutePath, 180f, 0f, 0f, null, null, null),
            canvas = Canvas(320f, 0.6f, 0f, 0.4f, 180f),
            talker = Talker(320f, talker.absolutePath, 180f, 0f, 0f, null, null, null, "#00FF00", "#00FF00"),
            text = Text(0.8f, null, null, 14f, true, null, null, null, null, 15, false,
                listOf(AudioWord("大家好我是数字人主播", 0, 1500), AudioWord("今天介绍这款好物", 1500, 3000))),
            video = Video(320f, things.absolutePath, 180f, 0f, 0f, null, null, null, null),
            composeType = composeType,
            sceneConfig = sceneConfig,
            scenesResult = null
        )
    }

    /** Starts the editor the way the app does (the registered provider, from the top screen). */
    private fun startEditor(params: DigitalMainComposeParams): ActivityController<DigitalNvsEditActivity> {
        // The host is set up first so the provider has a running screen to start the editor from.
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        ProviderManager.getProvider<DigitalManProvider>().toEditPage(bundleOf("data" to params))
        // Waits until the host has recorded an activity started for a result; that intent carries
        // the params under "data".
        idleUntil { shadowOf(host).peekNextStartedActivityForResult() != null }
        // The editor is built from exactly the intent the provider sent, so it reads the same
        // extras as in the app; setup() takes it through create, start and resume.
        return Robolectric.buildActivity(DigitalNvsEditActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup()
    }

    /** Opens the editor and waits for the preview to play. */
    private fun openEditor(params: DigitalMainComposeParams): DigitalNvsEditActivity {
        val editor = startEditor(params).get()
        // Tests that begin with a playing preview rely on this wait, e.g. the first tap on the
        // play button is a pause.
        idleUntil { editor.viewModel.isPlaying.value == true }
        return editor
    }

    /** The Flutter page the editor opened for a result: Dart closes it with [result] (as the FlutterBoost container hands it back). */
    private fun answerFlutterPage(editor: DigitalNvsEditActivity, result: Map<String, Any>): FlutterPageActivity =
        editor.answerStarted(FlutterPageActivity::class.java) {
            // The result map is copied into a HashMap under the "ActivityResult" extra before the
            // page finishes.
            it.setResult(Activity.RESULT_OK, Intent().putExtra("ActivityResult", HashMap(result)))
            it.finish()
        }

    /** Runs the main looper with its clock (the editor waits 500 ms before playing) until cond holds. */
    private fun idleUntil(timeoutMs: Long = 60_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        // The condition is checked before any looper work, so a condition that already holds
        // returns at once.
        while (!cond()) {
            // Wall-clock timeout; it fails with IllegalStateException("timed out").
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each round moves the looper clock on 50 ms, so a 500 ms delay posted by the editor
            // runs after about ten rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Real sleep lets engine and network threads post their results back to the main
            // looper.
            Thread.sleep(10)
        }
    }

    @Test
    fun openingBuildsTheLayersAndThePreviewPlaysPausesAndSeeks() {
        val editor = openEditor(params(0))
        val vm = editor.viewModel
        // 标题按合成类型
        assertEquals("融图数字人", editor.binding.llHeadRoot.tvHeadTitle.text)
        // Duration is in microseconds: 3 s is 3_000_000, with 150 ms of slack for encoded lengths.
        assertEquals(3_000_000.0, vm.timeline.duration.toDouble(), 150_000.0)
        // Three video tracks: the background, the product clip and the talker.
        assertEquals(3, vm.timeline.videoTrackCount())
        // 背景图片铺满、好物视频循环到口播时长，数字人带绿幕抠像
        assertEquals(vm.params.background.path, vm.backgroundTrack!!.getClipByIndex(0).filePath)
        // The 2 s product clip repeated to fill 3 s needs at least two clips.
        assertTrue(vm.thingsVideoTrack!!.clipCount >= 2)
        assertNotNull(vm.talkerVideoTrack!!.getFirstFxByName("Master Keyer"))
        assertEquals(2, vm.timeline.allCaptions().size)
        assertEquals(1, vm.talkerAudioTrack!!.clipCount)

        tap(editor.binding.playControl.ivSmallPlayStatusBtn)
        // The preview was playing, so this first tap pauses it.
        assertFalse(vm.isPlaying.value!!)
        vm.seekTo(2000)
        // seekTo takes milliseconds and the engine reports microseconds: 2000 ms becomes
        // 2_000_000.
        assertEquals(2_000_000L, NvsStreamingContext.getInstance().getTimelineCurrentPosition(vm.timeline))
        // 按钮有 300 ms 的防抖
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        tap(editor.binding.playControl.ivSmallPlayStatusBtn)
        // Playback resumes from the seek point, so the time passing 2000 ms shows it played on
        // from there.
        idleUntil { (vm.currentTimeMs.value ?: 0) > 2000 }
    }

    @Test
    fun mixedCutSplitsScenesByTimeWhenTransitionsGiveTooFew() {
        // 6 s 好物视频，3 s 处一个转场：转场只分出 2 段（少于 6 段），改按时间分成 4 段
        val things = ffmpegFile(File(temp.root, "scenes.mp4"), "-f", "lavfi", "-i", "color=c=red:s=180x320:r=10:d=3",
            "-f", "lavfi", "-i", "color=c=blue:s=180x320:r=10:d=3", "-filter_complex", "[0:v][1:v]concat=n=2:v=1[v]", "-map", "[v]",
            "-pix_fmt", "yuv420p")
        // Compose type 2 with two scene configs, using the 6 s two-colour clip instead of the
        // default product clip.
        val editor = openEditor(params(2, listOf(DigitalManSceneConfig(0, 0), DigitalManSceneConfig(1, 0)), things))
        val vm = editor.viewModel
        assertEquals(4, vm.params.scenesResult!!.size)
        // 片段依次铺到 3 s（0.93 s + 1.93 s + 截断的第三段），场景封面与之对应
        assertEquals(3, vm.thingsVideoTrack!!.clipCount)
        // The clips end exactly at the talker's 3 s, so the third is cut short.
        assertEquals(3_000_000L, vm.thingsVideoTrack!!.duration)
        // One scene cover per scene.
        assertEquals(vm.scenes.size, editor.binding.rvScene.adapter!!.itemCount)
        // 点场景封面跳到该场景（入点后 50 ms）
        tap(editor.binding.playControl.ivSmallPlayStatusBtn)
        val rv = editor.binding.rvScene
        // The list must lay out the third cover before it can be tapped.
        idleUntil { rv.findViewHolderForAdapterPosition(2) != null }
        tap(rv.findViewHolderForAdapterPosition(2)!!.itemView)
        assertEquals(vm.scenes[2], vm.currentScene.value)
        // inPoint is in ms; adding 50 and multiplying by 1000 gives engine microseconds, e.g.
        // inPoint 1000 → 1_050_000.
        assertEquals((vm.scenes[2].inPoint + 50) * 1000, NvsStreamingContext.getInstance().getTimelineCurrentPosition(vm.timeline))
    }

    @Test
    fun backgroundLayerDialogPutsAServerImageBehind() {
        val editor = openEditor(params(1))
        val vm = editor.viewModel
        tap(editor.binding.bottomMenu.tvMenuBackgroundLayer)
        // The dialog is found by looking for its image list inside any shown fragment's view.
        val rvImages = idleFind { editor.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<RecyclerView>(R.id.rvImages) } }
        // The stub server lists two images; index 1 is the second, whose id is 2.
        idleUntil { rvImages.adapter?.itemCount == 2 && rvImages.findViewHolderForAdapterPosition(1) != null }
        tap(rvImages.findViewHolderForAdapterPosition(1)!!.itemView)
        idleUntil { vm.currentBackgroundImageId.value == 2 }
        val path = vm.backgroundTrack!!.getClipByIndex(0).filePath
        assertEquals(path, vm.params.background.path)
        // ffprobe reports the placed file as 1080 wide, unlike the 180-wide green default, so the
        // server image really is the background.
        assertEquals(listOf("1080"), probe(path, "stream=width"))
    }

    @Test
    fun subtitleDialogAppliesAFontFromTheServer() {
        val editor = openEditor(params(1))
        tap(editor.binding.bottomMenu.tvMenuSubtitle)
        val rvFont = idleFind { editor.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<RecyclerView>(R.id.rvFont) } }
        idleUntil { rvFont.adapter?.itemCount == 1 && rvFont.findViewHolderForAdapterPosition(0) != null }
        tap(rvFont.findViewHolderForAdapterPosition(0)!!.itemView)
        // Every caption's recorded font file must end in .ttf, read through engineState because
        // the engine has no getter for it.
        idleUntil { editor.viewModel.timeline.allCaptions().all { (engineState(it, "fontFilePath") as String?)?.endsWith(".ttf") == true } }
        // The chosen font's id is written back into the params.
        assertEquals("font_1", editor.viewModel.params.text.fontId)
    }

    @Test
    fun ratioDialogShrinksThePreviewAndClosingRestoresIt() {
        val editor = openEditor(params(1))
        val preview = editor.binding.clLiveWindows
        RatioDialog.show(editor.supportFragmentManager)
        // Opening the dialog moves the preview up; any non-zero translation shows it has reacted.
        idleUntil { preview.translationY != 0f }
        (editor.supportFragmentManager.findFragmentByTag("RatioDialog") as DialogFragment).dismiss()
        // After dismissal both translation and scale return to their resting values; 10 s limit.
        idleUntil(10_000) { preview.translationY == 0f && preview.scaleY == 1f }
    }

    @Test
    fun backgroundMusicFromTheServerAndVolumesReachTheTracks() {
        val editor = openEditor(params(1))
        val vm = editor.viewModel
        tap(editor.binding.bottomMenu.tvMenuBgm)
        val rvBgm = idleFind { editor.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<RecyclerView>(R.id.rvBgm) } }
        idleUntil { rvBgm.adapter?.itemCount == 2 && rvBgm.findViewHolderForAdapterPosition(1) != null }
        // The tap goes to the row's tvSelect button, not the row itself.
        tap(rvBgm.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.tvSelect)!!)
        // Wait until the chosen track has been loaded as one clip on the music track.
        idleUntil { vm.bgmAudioTrack?.clipCount == 1 }
        assertEquals(2, vm.currentBgmId.value)
        assertTrue(vm.bgmEnable.value!!)

        // Volumes are percentages that reach the tracks as fractions: 40 → 0.4, 80 → 0.8.
        vm.audioVolume.value = 40
        vm.bgmVolume.value = 80
        // Runs the observers that push the new values to the tracks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0.4f, (engineState(vm.talkerAudioTrack!!, "volume") as NvsVolume).leftVolume, 0.001f)
        assertEquals(0.8f, (engineState(vm.bgmAudioTrack!!, "volume") as NvsVolume).leftVolume, 0.001f)
        // The music volume is also stored in the params as a fraction.
        assertEquals(0.8f, vm.params.audio.backgroundVolume, 0.001f)
    }

    @Test
    fun mattingColourAndSoftnessGoToTheMasterKeyer() {
        val editor = openEditor(params(1))
        val vm = editor.viewModel
        // Pure blue should show up on the keyer as a blue component of 1.
        vm.colorKey.value = "#0000FF"
        vm.softnessAmendment.value = 75
        shadowOf(Looper.getMainLooper()).idle()
        val keyer = vm.talkerVideoTrack!!.getFirstFxByName("Master Keyer")!!
        assertEquals(1f, ((engineState(keyer, "params") as Map<*, *>)["Key Color"] as NvsColor).b, 0.001f)
        // A softness of 75 is stored on the keyer as 0.5.
        assertEquals(0.5, keyer.getFloatVal("Softeness Amendment"), 0.001)
        // 重置回到数字人的默认抠像色
        vm.resetColorMattingValues()
        shadowOf(Looper.getMainLooper()).idle()
        // The default keying colour is the talker's own colour from the params, "#00FF00" here.
        assertEquals("#00FF00", vm.params.talker.talkerBackgroundColor)
    }

    @Test
    fun exportSavesTheDraftComposesAndOpensThePublishPage() {
        val editor = openEditor(params(0))
        // The header's right button starts the export.
        tap(editor.binding.llHeadRoot.btnHeadRightBtn)
        // Up to 120 s, because the full 3 s video is composed before the publish page opens.
        idleUntil(120_000) { shadowOf(editor).peekNextStartedActivityForResult() != null }
        // The publish page is closed with an empty result.
        val publish = answerFlutterPage(editor, emptyMap())
        assertEquals("mcapp://magicimage/export", publish.intent.getStringExtra("route"))
        val args = Gson().fromJson(publish.intent.getStringExtra("paramsJson"), Map::class.java)
        assertEquals(listOf("数字人", true, "DIGITAL_HUMAN"), listOf(args["from"], args["showDepthDeduplicate"], args["modelType"]))
        // ffprobe reads the exported file's length: 3 s ± 0.3.
        assertEquals(3.0, probe(args["path"] as String, "format=duration").single().toDouble(), 0.3)
        // The draft written during export must hold the same taskId as the params the test passed
        // in.
        val draft = File(editor.viewModel.draftHelper.getComposeParamsJsonPath())
        assertEquals("task0", Gson().fromJson(draft.readText(), DigitalMainComposeParams::class.java).taskId)
    }

    @Test
    fun presenterIsSelectedDraggedAndPinchedOnThePreview() {
        val editor = openEditor(params(1))
        val vm = editor.viewModel
        val view = editor.binding.previewTouchView
        val (w, h) = view.width.toFloat() to view.height.toFloat()
        // 点在数字人上（上半部分，避开下方的好物视频区）
        val c = PointF(w / 2, h * 0.3f)
        touch(view, MotionEvent.ACTION_DOWN, c)
        touch(view, MotionEvent.ACTION_UP, c)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("已选中:数字人", vm.currentLayerName.value)
        // 选中即暂停
        assertTrue(NvsStreamingContext.getInstance().isPlaybackPaused)
        val clip = vm.talkerVideoTrack!!.getClipByIndex(0)
        // Position in timeline units, not view pixels.
        val x0 = clip.getPosition().x

        // 右移四分之一宽 = 画布宽的四分之一
        val to = PointF(c.x + w / 4, c.y)
        touch(view, MotionEvent.ACTION_DOWN, c)
        touch(view, MotionEvent.ACTION_MOVE, to)
        touch(view, MotionEvent.ACTION_UP, to)
        // A drag of a quarter of the view's width moves the clip by a quarter of the timeline
        // width, within 2 units.
        val quarter = vm.timeline.videoRes.imageWidth / 4f
        assertEquals(x0 + quarter, clip.getPosition().x, 2f)
        assertEquals(x0 + quarter, vm.params.talker.meisheX!!, 2f)

        // 双指从 100 张开到 150：放大 1.5 倍
        val s0 = clip.getScale()
        // The two fingers start 100 px apart (w/2−50 and w/2+50); the second finger then moves to
        // w/2+100, so they end 150 px apart: 150/100 = 1.5.
        val a = PointF(w / 2 - 50, h / 2)
        touch(view, MotionEvent.ACTION_DOWN, a)
        // The index of the second pointer (1) is encoded into the action bits.
        touch(view, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), a, PointF(w / 2 + 50, h / 2))
        touch(view, MotionEvent.ACTION_MOVE, a, PointF(w / 2 + 100, h / 2))
        touch(view, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), a, PointF(w / 2 + 100, h / 2))
        touch(view, MotionEvent.ACTION_UP, a)
        assertEquals(s0 * 1.5f, clip.getScale(), 0.01f)
        assertEquals(s0 * 1.5f, vm.params.talker.meisheScale!!, 0.01f)
    }

    @Test
    fun albumPhotoAndCutAlbumVideoBecomeTheBackground() {
        // A 90×160 red picture becomes the album's image entry.
        TestMediaStore.add(ffmpegFile(File(temp.root, "album.png"), "-f", "lavfi", "-i", "color=c=red:s=90x160", "-frames:v", "1"), "image/png")
        val video = ffmpegFile(File(temp.root, "album.mp4"), "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10", "-pix_fmt", "yuv420p")
        // The video is listed with a 2000 ms duration.
        TestMediaStore.add(video, "video/mp4", 2000)
        // The first 1 s of the album video; the trim page returns it as its answer.
        val cut = ffmpegFile(File(temp.root, "cut.mp4"), "-i", video.absolutePath, "-t", "1")
        val editor = openEditor(params(1))
        val vm = editor.viewModel

        // 相册图片：选图、裁剪，裁剪结果作背景，并显示在弹窗的相册预览里
        tap(editor.binding.bottomMenu.tvMenuBackgroundLayer)
        // Opens the album-image tab of the background dialog.
        tap(idleFind { backgroundDialogView(editor, R.id.tabFromAlbumImage) })
        // Picks the first item in the album.
        editor.answerStarted(MatisseActivityOrigin::class.java) { pick(it, 0) }
        val crop = editor.answerStarted(PictureCropActivity::class.java) { tap(it.findViewById<View>(com.brareto.picture.R.id.iv_success)!!) }
        // The crop page returns the cropped file's path under "pictureCropPath".
        val cropped = shadowOf(crop).resultIntent.getStringExtra("pictureCropPath")!!
        idleUntil { vm.backgroundTrack!!.getClipByIndex(0).filePath == cropped }
        assertEquals(cropped, vm.currentBackgroundPath.value)
        assertEquals(cropped, vm.params.background.path)

        // 相册视频：先经 Flutter 裁剪（最长 600 s），裁好的视频循环铺满
        idleUntil { backgroundDialogView(editor, R.id.tabFromAlbumImage) == null }
        tap(editor.binding.bottomMenu.tvMenuBackgroundLayer)
        tap(idleFind { backgroundDialogView(editor, R.id.tabFromAlbumVideo) })
        editor.answerStarted(MatisseActivityOrigin::class.java) { pick(it, 0) }
        val trim = answerFlutterPage(editor, mapOf("path" to cut.absolutePath))
        idleUntil { vm.backgroundTrack!!.getClipByIndex(0).filePath == cut.absolutePath }
        assertEquals("mcapp://magicimage/videoTrim", trim.intent.getStringExtra("route"))
        // Gson reads JSON numbers as Double, hence 600.0 and 1.0.
        assertEquals(mapOf("path" to video.absolutePath, "maxDuration" to 600.0, "minDuration" to 1.0, "forceTrim" to true),
            Gson().fromJson(trim.intent.getStringExtra("paramsJson"), Map::class.java))
        // The 1 s cut repeated over the 3 s timeline needs at least three clips.
        assertTrue(vm.backgroundTrack!!.clipCount >= 3)
    }

    @Test
    fun musicExtractedFromAnAlbumVideoBecomesTheBackgroundMusic() {
        // A 2 s video with a 500 Hz tone to supply the music.
        val video = ffmpegFile(File(temp.root, "song.mp4"), "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10",
            "-f", "lavfi", "-i", "sine=f=500:d=2", "-pix_fmt", "yuv420p", "-shortest")
        TestMediaStore.add(video, "video/mp4", 2000)
        val editor = openEditor(params(1))
        val vm = editor.viewModel
        tap(editor.binding.bottomMenu.tvMenuBgm)
        tap(idleFind { editor.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<View>(R.id.btnAudioFromVideo) } })
        editor.answerStarted(MatisseActivityOrigin::class.java) { pick(it, 0) }
        // The Flutter page returns the video path; the editor then extracts its audio.
        answerFlutterPage(editor, mapOf("path" to video.absolutePath))
        // -1 marks music that does not come from the server list.
        idleUntil { vm.currentBgmId.value == -1 }
        // 提取出的音轨循环垫在数字人下面
        assertEquals(listOf("audio"), probe(vm.params.audio.bgmPath, "stream=codec_type"))
        assertEquals(1, vm.bgmAudioTrack!!.clipCount)
        assertTrue(vm.bgmEnable.value!!)
    }

    @Test
    fun anUnreadableTalkerShowsTheErrorAndTheClosedScreenLeavesTheStack() {
        val p = params(1)
        // The talker path points to a file holding just "x", so building the timeline fails.
        val controller = startEditor(p.copy(talker = p.talker.copy(path = File(temp.root, "bad.mp4").apply { writeText("x") }.absolutePath)))
        val editor = controller.get()
        // The dialog counts only once its view exists, so its bindings can be read.
        val dialog = idleFind { (editor.supportFragmentManager.findFragmentByTag("DoubleDialog") as DoubleDialog?)?.takeIf { it.view != null } }
        assertEquals("数据异常，时间轴创建失败", dialog.binding.tvDesc.text)
        tap(dialog.binding.tvOk)
        idleUntil { editor.isFinishing }
        // Takes the activity through pause, stop and destroy, after which it must no longer be the
        // top of ActivityStack.
        controller.pause().stop().destroy()
        assertNotSame(editor, ActivityStack.topActivity)
    }

    private fun backgroundDialogView(editor: DigitalNvsEditActivity, id: Int): View? =
        editor.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<View>(id) }

    /** One touch event with the given pointers, as the window hands it to the view. */
    private fun touch(view: View, action: Int, vararg points: PointF) {
        // Pointer ids match their index in points, and every pointer is a finger.
        val props = Array(points.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(points.size) { MotionEvent.PointerCoords().apply { x = points[it].x; y = points[it].y; pressure = 1f; size = 1f } }
        // One event holds every pointer's position, with times, meta state, device, edge flags,
        // source and flags all 0 and precision 1.
        val event = MotionEvent.obtain(0, 0, action, points.size, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        view.dispatchTouchEvent(event)
        // Recycled after dispatch, so the view must not keep the event.
        event.recycle()
    }

    /** What the engine stand-in recorded (it has no getter for it): a field of the object or its supers. */
    private fun engineState(target: Any, name: String): Any? {
        // Walks from the object's class up through its superclasses; the first field with that
        // name wins.
        var c: Class<*>? = target.javaClass
        while (c != null) {
            // Made accessible so private fields can be read too.
            c.declaredFields.firstOrNull { it.name == name }?.let { return it.apply { isAccessible = true }.get(target) }
            c = c.superclass
        }
        // Throws IllegalStateException when no class in the chain declares the field.
        error("no $name")
    }

    private fun <T : Any> idleFind(find: () -> T?): T {
        var found: T? = null
        // Keeps the value find returned when the condition held, so find is not called a second
        // time.
        idleUntil { find().also { found = it } != null }
        return found!!
    }
}
