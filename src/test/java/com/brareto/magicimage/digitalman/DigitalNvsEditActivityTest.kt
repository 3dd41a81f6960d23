package com.brareto.magicimage.digitalman

import android.graphics.PointF
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.StubAppServer
import com.brareto.magicimage.digitalman.aty.DigitalNvsEditActivity
import com.brareto.magicimage.digitalman.ext.allCaptions
import com.brareto.magicimage.digitalman.ext.getPosition
import com.brareto.magicimage.digitalman.ext.getScale
import com.brareto.magicimage.digitalman.ext.getFirstFxByName
import com.brareto.magicimage.providers.flutter.AudioWord
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.resourceselector.ResourceSelectorProvider
import com.brareto.magicimage.providers.videoedit.Audio
import com.brareto.magicimage.providers.videoedit.Background
import com.brareto.magicimage.providers.videoedit.Canvas
import com.brareto.magicimage.providers.videoedit.DigitalMainComposeParams
import com.brareto.magicimage.providers.videoedit.DigitalManSceneConfig
import com.brareto.magicimage.providers.videoedit.Talker
import com.brareto.magicimage.providers.videoedit.Text
import com.brareto.magicimage.providers.videoedit.Video
import com.brareto.magicimage.providers.videoedit.VideoEditProvider
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.brareto.provider.center.videoremoveduplicates.RemoveDuplicatesFunListBean
import com.brareto.provider.center.videoremoveduplicates.VideoRemoveDuplicatesProvider
import com.brareto.provider.center.videoremoveduplicates.VideoScenesSplitType
import com.brareto.testing.HostActivity
import com.brareto.testing.ffmpegFile
import com.brareto.testing.probe
import com.brareto.testing.tap
import com.brareto.utils_standard.util.Utils
import com.meicam.sdk.NvsColor
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsVolume
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DigitalNvsEditActivityTest {

    @get:Rule
    val temp = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()

    /** What the publish page was asked to open: path, from, depth de-dup, model type. */
    private val published = ArrayList<List<Any?>>()

    /** The album's picks in turn, what the crop page gives back, what the Flutter cut page was asked and gives back. */
    private val picks = ArrayDeque<File>()
    private var cropped: File? = null
    private val cuts = ArrayList<List<Any?>>()
    private var cutTo: File? = null

    @Before
    fun setUp() {
        Utils.init(app)
        StubAppServer.attach()
        // videoedit (whose init starts the engine) and the Flutter host are not in this build
        register(VideoEditProvider::class.java) { name, _ ->
            if (name == "init") NvsStreamingContext.init(app, "", 0)
            null
        }
        register(FlutterProvider::class.java) { name, args ->
            if (name == "toPublish") published.add(args.take(4))
            if (name == "toCutVideo") cuts.add(args.take(4)).let { cutTo?.absolutePath } else null
        }
        register(ResourceSelectorProvider::class.java) { name, _ ->
            when (name) {
                "select" -> listOf(Uri.fromFile(picks.removeFirst()))
                "cropPhoto" -> cropped?.absolutePath
                else -> null
            }
        }
    }

    @After
    fun takeBackTheTestProviders() {
        // later tests get the registered implementations again
        synchronized(ProviderManager) {
            listOf(VideoEditProvider::class.java, FlutterProvider::class.java, ResourceSelectorProvider::class.java,
                VideoRemoveDuplicatesProvider::class.java)
                .forEach { ProviderManager.providers.remove(it) }
        }
    }

    private fun <T : ModuleProvider> register(api: Class<T>, answer: (String, List<Any?>) -> Any?) {
        val impl = Proxy.newProxyInstance(api.classLoader, arrayOf(api)) { _, m, a -> answer(m.name, a?.toList() ?: emptyList()) }
        synchronized(ProviderManager) { ProviderManager.providers[api] = api.cast(impl) }
    }

    /** A 3 s talker clip with its voice, a 2 s product clip and a still background. */
    private fun params(composeType: Int, sceneConfig: List<DigitalManSceneConfig>? = null): DigitalMainComposeParams {
        val talker = ffmpegFile(File(temp.root, "talker.mp4"), "-f", "lavfi", "-i", "testsrc=duration=3:size=180x320:rate=10",
            "-f", "lavfi", "-i", "sine=f=300:d=3", "-pix_fmt", "yuv420p", "-shortest")
        val voice = ffmpegFile(File(temp.root, "voice.m4a"), "-i", talker.absolutePath, "-vn")
        val things = ffmpegFile(File(temp.root, "things.mp4"), "-f", "lavfi", "-i", "testsrc2=duration=2:size=180x320:rate=10",
            "-pix_fmt", "yuv420p")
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

    /** Opens the editor the way the app does (provider from the top screen) and waits for the preview to play. */
    private fun openEditor(params: DigitalMainComposeParams): DigitalNvsEditActivity {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        DigitalManProviderImpl().toEditPage(bundleOf("data" to params))
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        val editor = Robolectric.buildActivity(DigitalNvsEditActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        idleUntil { editor.viewModel.isPlaying.value == true }
        return editor
    }

    /** Runs the main looper with its clock (the editor waits 500 ms before playing) until cond holds. */
    private fun idleUntil(timeoutMs: Long = 60_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun openingBuildsTheLayersAndThePreviewPlaysPausesAndSeeks() {
        val editor = openEditor(params(0))
        val vm = editor.viewModel
        assertEquals(3_000_000.0, vm.timeline.duration.toDouble(), 150_000.0)
        assertEquals(3, vm.timeline.videoTrackCount())
        // 背景图片铺满、好物视频循环到口播时长，数字人带绿幕抠像
        assertEquals(vm.params.background.path, vm.backgroundTrack!!.getClipByIndex(0).filePath)
        assertTrue(vm.thingsVideoTrack!!.clipCount >= 2)
        assertNotNull(vm.talkerVideoTrack!!.getFirstFxByName("Master Keyer"))
        assertEquals(2, vm.timeline.allCaptions().size)
        assertEquals(1, vm.talkerAudioTrack!!.clipCount)

        tap(editor.binding.playControl.ivSmallPlayStatusBtn)
        assertFalse(vm.isPlaying.value!!)
        vm.seekTo(2000)
        assertEquals(2_000_000L, NvsStreamingContext.getInstance().getTimelineCurrentPosition(vm.timeline))
        // 按钮有 300 ms 的防抖
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        tap(editor.binding.playControl.ivSmallPlayStatusBtn)
        idleUntil { (vm.currentTimeMs.value ?: 0) > 2000 }
    }

    @Test
    fun mixedCutSplitsScenesByTimeWhenTransitionsGiveTooFew() {
        val asked = ArrayList<VideoScenesSplitType>()
        val split = object : VideoRemoveDuplicatesProvider {
            override suspend fun videoScenesSplit(videoPath: String, splitType: VideoScenesSplitType, removeTimeInVideoStart: Double,
                                                  removeTimeInVideoEnd: Double, videoDurationS: Double?, scenesMaxCount: Int): Result<List<DuplicatesVideoPart>> {
                asked.add(splitType)
                // 转场只找到 2 段（少于 6 段），按时间切成 4 段
                val parts = if (splitType == VideoScenesSplitType.TRANSITIONS) 2 else 4
                return Result.success((0 until parts).map { DuplicatesVideoPart(videoPath, it * 2000L / parts, (it + 1) * 2000L / parts, 0, 0) })
            }
            override suspend fun getRemoveDuplicatesFunList(): List<RemoveDuplicatesFunListBean> = throw UnsupportedOperationException()
            override suspend fun composeByVideoPart(originalVideoPart: List<String>, oriAudio: String, funcId: String, width: Int, height: Int, onProgress: (Float) -> Unit) = throw UnsupportedOperationException()
            override suspend fun composeByVideoPartV3(originalVideoPart: List<DuplicatesVideoPart>, oriAudio: String, funcId: String, width: Int, height: Int, onProgress: (Float) -> Unit) = throw UnsupportedOperationException()
            override suspend fun composeByVideoPartTimeline(audio: Any?, originalVideoPart: List<DuplicatesVideoPart>, oriAudio: String, funcId: String, width: Int, height: Int, onProgress: (Float) -> Unit) = throw UnsupportedOperationException()
            override suspend fun videoSimilarityDetect(editedVideo: String, contrastVideos: List<String>, onProgress: ((Float, String) -> Unit)?) = throw UnsupportedOperationException()
            override suspend fun getVideoScenesTime(videoPath: String, videoDurationS: Double?, intervalS: Double, threshold: Double) = throw UnsupportedOperationException()
            override suspend fun startRemoveDuplicatesByV3(videoPath: String, funcId: String, onProgress: (Float) -> Unit) = throw UnsupportedOperationException()
        }
        synchronized(ProviderManager) { ProviderManager.providers[VideoRemoveDuplicatesProvider::class.java] = split }

        val editor = openEditor(params(2, listOf(DigitalManSceneConfig(0, 0), DigitalManSceneConfig(1, 0))))
        val vm = editor.viewModel
        assertEquals(listOf(VideoScenesSplitType.TRANSITIONS, VideoScenesSplitType.TIME), asked)
        assertEquals(4, vm.params.scenesResult!!.size)
        // 0.5 s 的片段依次铺到 3 s：6 段，场景封面与之对应
        assertEquals(6, vm.thingsVideoTrack!!.clipCount)
        assertEquals(3_000_000L, vm.thingsVideoTrack!!.duration)
        assertEquals(vm.scenes.size, editor.binding.rvScene.adapter!!.itemCount)
        // 点场景封面跳到该场景（入点后 50 ms）
        tap(editor.binding.playControl.ivSmallPlayStatusBtn)
        val rv = editor.binding.rvScene
        idleUntil { rv.findViewHolderForAdapterPosition(2) != null }
        tap(rv.findViewHolderForAdapterPosition(2)!!.itemView)
        assertEquals(vm.scenes[2], vm.currentScene.value)
        assertEquals((vm.scenes[2].inPoint + 50) * 1000, NvsStreamingContext.getInstance().getTimelineCurrentPosition(vm.timeline))
    }

    @Test
    fun backgroundLayerDialogPutsAServerImageBehind() {
        val editor = openEditor(params(1))
        val vm = editor.viewModel
        tap(editor.binding.bottomMenu.tvMenuBackgroundLayer)
        val rvImages = idleFind { editor.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<RecyclerView>(R.id.rvImages) } }
        idleUntil { rvImages.adapter?.itemCount == 2 && rvImages.findViewHolderForAdapterPosition(1) != null }
        tap(rvImages.findViewHolderForAdapterPosition(1)!!.itemView)
        idleUntil { vm.currentBackgroundImageId.value == 2 }
        val path = vm.backgroundTrack!!.getClipByIndex(0).filePath
        assertEquals(path, vm.params.background.path)
        assertEquals(listOf("1080"), probe(path, "stream=width"))
    }

    @Test
    fun subtitleDialogAppliesAFontFromTheServer() {
        val editor = openEditor(params(1))
        tap(editor.binding.bottomMenu.tvMenuSubtitle)
        val rvFont = idleFind { editor.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<RecyclerView>(R.id.rvFont) } }
        idleUntil { rvFont.adapter?.itemCount == 1 && rvFont.findViewHolderForAdapterPosition(0) != null }
        tap(rvFont.findViewHolderForAdapterPosition(0)!!.itemView)
        idleUntil { editor.viewModel.timeline.allCaptions().all { (engineState(it, "fontFilePath") as String?)?.endsWith(".ttf") == true } }
        assertEquals("font_1", editor.viewModel.params.text.fontId)
    }

    @Test
    fun backgroundMusicFromTheServerAndVolumesReachTheTracks() {
        val editor = openEditor(params(1))
        val vm = editor.viewModel
        tap(editor.binding.bottomMenu.tvMenuBgm)
        val rvBgm = idleFind { editor.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<RecyclerView>(R.id.rvBgm) } }
        idleUntil { rvBgm.adapter?.itemCount == 2 && rvBgm.findViewHolderForAdapterPosition(1) != null }
        tap(rvBgm.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.tvSelect)!!)
        idleUntil { vm.bgmAudioTrack?.clipCount == 1 }
        assertEquals(2, vm.currentBgmId.value)
        assertTrue(vm.bgmEnable.value!!)

        vm.audioVolume.value = 40
        vm.bgmVolume.value = 80
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0.4f, (engineState(vm.talkerAudioTrack!!, "volume") as NvsVolume).leftVolume, 0.001f)
        assertEquals(0.8f, (engineState(vm.bgmAudioTrack!!, "volume") as NvsVolume).leftVolume, 0.001f)
        assertEquals(0.8f, vm.params.audio.backgroundVolume, 0.001f)
    }

    @Test
    fun mattingColourAndSoftnessGoToTheMasterKeyer() {
        val editor = openEditor(params(1))
        val vm = editor.viewModel
        vm.colorKey.value = "#0000FF"
        vm.softnessAmendment.value = 75
        shadowOf(Looper.getMainLooper()).idle()
        val keyer = vm.talkerVideoTrack!!.getFirstFxByName("Master Keyer")!!
        assertEquals(1f, ((engineState(keyer, "params") as Map<*, *>)["Key Color"] as NvsColor).b, 0.001f)
        assertEquals(0.5, keyer.getFloatVal("Softeness Amendment"), 0.001)
        // 重置回到数字人的默认抠像色
        vm.resetColorMattingValues()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("#00FF00", vm.params.talker.talkerBackgroundColor)
    }

    @Test
    fun exportSavesTheDraftComposesAndOpensThePublishPage() {
        val editor = openEditor(params(0))
        tap(editor.binding.llHeadRoot.btnHeadRightBtn)
        idleUntil(120_000) { published.isNotEmpty() }
        val (path, from, depth, model) = published.single()
        assertEquals(listOf("数字人", true, "DIGITAL_HUMAN"), listOf(from, depth, model))
        assertEquals(3.0, probe(path as String, "format=duration").single().toDouble(), 0.3)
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
        val x0 = clip.getPosition().x

        // 右移四分之一宽 = 画布宽的四分之一
        val to = PointF(c.x + w / 4, c.y)
        touch(view, MotionEvent.ACTION_DOWN, c)
        touch(view, MotionEvent.ACTION_MOVE, to)
        touch(view, MotionEvent.ACTION_UP, to)
        val quarter = vm.timeline.videoRes.imageWidth / 4f
        assertEquals(x0 + quarter, clip.getPosition().x, 2f)
        assertEquals(x0 + quarter, vm.params.talker.meisheX!!, 2f)

        // 双指从 100 张开到 150：放大 1.5 倍
        val s0 = clip.getScale()
        val a = PointF(w / 2 - 50, h / 2)
        touch(view, MotionEvent.ACTION_DOWN, a)
        touch(view, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), a, PointF(w / 2 + 50, h / 2))
        touch(view, MotionEvent.ACTION_MOVE, a, PointF(w / 2 + 100, h / 2))
        touch(view, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), a, PointF(w / 2 + 100, h / 2))
        touch(view, MotionEvent.ACTION_UP, a)
        assertEquals(s0 * 1.5f, clip.getScale(), 0.01f)
        assertEquals(s0 * 1.5f, vm.params.talker.meisheScale!!, 0.01f)
    }

    @Test
    fun albumPhotoAndCutAlbumVideoBecomeTheBackground() {
        val photo = ffmpegFile(File(temp.root, "album.png"), "-f", "lavfi", "-i", "color=c=red:s=90x160", "-frames:v", "1")
        cropped = ffmpegFile(File(temp.root, "crop.png"), "-f", "lavfi", "-i", "color=c=blue:s=90x120", "-frames:v", "1")
        val video = ffmpegFile(File(temp.root, "album.mp4"), "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10", "-pix_fmt", "yuv420p")
        cutTo = ffmpegFile(File(temp.root, "cut.mp4"), "-i", video.absolutePath, "-t", "1")
        picks.addAll(listOf(photo, video))
        val editor = openEditor(params(1))
        val vm = editor.viewModel

        // 相册图片：选图、裁剪，裁剪结果作背景，并显示在弹窗的相册预览里
        tap(editor.binding.bottomMenu.tvMenuBackgroundLayer)
        tap(idleFind { backgroundDialogView(editor, R.id.tabFromAlbumImage) })
        idleUntil { vm.backgroundTrack!!.getClipByIndex(0).filePath == cropped!!.absolutePath }
        assertEquals(cropped!!.absolutePath, vm.currentBackgroundPath.value)
        assertEquals(cropped!!.absolutePath, vm.params.background.path)

        // 相册视频：先经 Flutter 裁剪（最长 600 s），裁好的视频循环铺满
        idleUntil { backgroundDialogView(editor, R.id.tabFromAlbumImage) == null }
        tap(editor.binding.bottomMenu.tvMenuBackgroundLayer)
        tap(idleFind { backgroundDialogView(editor, R.id.tabFromAlbumVideo) })
        idleUntil { vm.backgroundTrack!!.getClipByIndex(0).filePath == cutTo!!.absolutePath }
        assertEquals(listOf(video.absolutePath, "", 600f, 1f), cuts.single())
        assertTrue(vm.backgroundTrack!!.clipCount >= 3)
    }

    @Test
    fun musicExtractedFromAnAlbumVideoBecomesTheBackgroundMusic() {
        val video = ffmpegFile(File(temp.root, "song.mp4"), "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10",
            "-f", "lavfi", "-i", "sine=f=500:d=2", "-pix_fmt", "yuv420p", "-shortest")
        picks.add(video)
        cutTo = video
        val editor = openEditor(params(1))
        val vm = editor.viewModel
        tap(editor.binding.bottomMenu.tvMenuBgm)
        tap(idleFind { editor.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<View>(R.id.btnAudioFromVideo) } })
        idleUntil { vm.currentBgmId.value == -1 }
        // 提取出的音轨循环垫在数字人下面
        assertEquals(listOf("audio"), probe(vm.params.audio.bgmPath, "stream=codec_type"))
        assertEquals(1, vm.bgmAudioTrack!!.clipCount)
        assertTrue(vm.bgmEnable.value!!)
    }

    private fun backgroundDialogView(editor: DigitalNvsEditActivity, id: Int): View? =
        editor.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<View>(id) }

    /** One touch event with the given pointers, as the window hands it to the view. */
    private fun touch(view: View, action: Int, vararg points: PointF) {
        val props = Array(points.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(points.size) { MotionEvent.PointerCoords().apply { x = points[it].x; y = points[it].y; pressure = 1f; size = 1f } }
        val event = MotionEvent.obtain(0, 0, action, points.size, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    /** What the engine stand-in recorded (it has no getter for it): a field of the object or its supers. */
    private fun engineState(target: Any, name: String): Any? {
        var c: Class<*>? = target.javaClass
        while (c != null) {
            c.declaredFields.firstOrNull { it.name == name }?.let { return it.apply { isAccessible = true }.get(target) }
            c = c.superclass
        }
        error("no $name")
    }

    private fun <T : Any> idleFind(find: () -> T?): T {
        var found: T? = null
        idleUntil { find().also { found = it } != null }
        return found!!
    }
}
