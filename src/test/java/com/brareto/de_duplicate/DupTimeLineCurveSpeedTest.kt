/*
 * Drives the de-dup timeline editor through its curve-speed feature on a single two-second clip,
 * running end to end under Robolectric. The clip is generated, registered with the test media
 * store and with the shadow metadata retriever, and then opened through
 * VideoEditProvider.toDuplicateTimeline. The activity is built from the intent that this call
 * started. The test selects the main-track bar, opens the variable-speed function and picks a
 * curve in CurveSpeedDlg, then checks the element speed, the engine duration and the bar width
 * before confirming and undoing with the history button. Every UI step is followed by settle, so
 * main-looper layouts and posted tasks run before the assertions.
 */
package com.brareto.de_duplicate

import android.Manifest
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.view.View
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ProviderManager
import com.brareto.de_duplicate.activity.DupTimeLineAct
import com.brareto.de_duplicate.activity.dlg.speed.CurveSpeedDlg
import com.brareto.de_duplicate.activity.func.FuncType
import com.brareto.magicimage.providers.videoedit.VideoEditProvider
import com.brareto.ms_tl.bar.BarItemView
import com.brareto.testing.TestMediaStore
import com.brareto.testing.ffmpegFile
import com.brareto.testing.initRouter
import com.brareto.testing.tap
import com.brareto.testing.waitUntil
import com.brareto.utils_standard.util.Utils
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** 去重时间线的曲线变速：选中主轨道片段，选一条曲线，时长按曲线的平均速度变，撤销回到原速 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class DupTimeLineCurveSpeedTest {

    @get:Rule
    val temp = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Held so tearDown can take the activity through pause, stop and destroy. It stays null if the
     * test fails before building it, which is why the calls there are null-safe.
     */
    private var screen: ActivityController<DupTimeLineAct>? = null

    @Before
    fun setUp() {
        Utils.init(app)
        initRouter(app)
    }

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
    }

    /**
     * Advances the main looper clock by ms, 300 by default, so Choreographer layouts and delayed
     * tasks run. The undo step waits 600 instead.
     */
    private fun settle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun curveSpeedChangesTheClipLengthAndUndoes() {
        val clip = ffmpegFile(File(temp.root, "in.mp4"), "-f", "lavfi", "-i", "testsrc2=duration=2:size=320x240:rate=25",
            "-c:v", "mpeg4")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        TestMediaStore.install()
        TestMediaStore.add(clip, "video/mp4", 2000)
        // Robolectric does not decode video, so the duration and first frame the editor reads are
        // registered against the file path. The 2000 matches the two-second ffmpeg source.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.absolutePath), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(clip.absolutePath), 0, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888))
        ProviderManager.getProvider<VideoEditProvider>().toDuplicateTimeline(clip.absolutePath)
        // The route opened by toDuplicateTimeline is only visible as the next started intent, so
        // the activity is built from it and receives its extras.
        screen = Robolectric.buildActivity(DupTimeLineAct::class.java, shadowOf(app).nextStartedActivity).setup()
        val act = screen!!.get()
        settle()

        // 选中主轨道片段，点曲线变速
        val ele = act.mEngine.mainVideoGroup.allEleList.single()
        val bar = act.mCenterThumbs.mMainVideoGroup.getAllBarItems().single() as BarItemView
        bar.findViewById<View>(com.brareto.ms_tl.R.id.layoutEleCenter)!!.performClick()
        // The tap on the bar's centre block must select this element, otherwise the speed function
        // would have nothing to act on.
        assertEquals(ele.uniqId, act.mViewModel.curSelIdValue)
        val rvFunc = act.binding.layoutFunc.rvFunc
        val types = (rvFunc.adapter as com.brareto.de_duplicate.activity.sub.BottomFuncOpt.FuncAdapter).data.map { it.type }
        // The position is looked up from the adapter's data rather than fixed, and the list is
        // scrolled first so that a view holder exists for it.
        val pos = types.indexOf(FuncType.ITEM_SPEED_VARIABLE)
        rvFunc.scrollToPosition(pos)
        settle()
        waitUntil { rvFunc.findViewHolderForAdapterPosition(pos) != null }
        tap(rvFunc.findViewHolderForAdapterPosition(pos)!!.itemView)
        settle()

        // 选“蒙太奇”：平均速度 1.9，2 秒变约 1.05 秒，时间线上的 bar 跟着变短
        val dlg = act.supportFragmentManager.fragments.filterIsInstance<CurveSpeedDlg>().single()
        val rv = dlg.binding.rvContent
        settle()
        waitUntil { rv.findViewHolderForAdapterPosition(1) != null }
        // Curve index 1 is the entry whose average speed is checked as 1.9 below.
        tap(rv.findViewHolderForAdapterPosition(1)!!.itemView)
        settle()
        assertEquals(CurveSpeedDlg.CURVES[1].first, ele.curveSpeed)
        assertEquals(1.9f, ele.speed, 0.01f)
        // 2000 / 1.9 is about 1052.6 ms, and the engine's total must be within 2 ms of that.
        assertEquals(2000 / 1.9, act.mEngine.durationMills.toDouble(), 2.0)
        val barCenter = bar.findViewById<View>(com.brareto.ms_tl.R.id.layoutEleCenter)!!
        // The centre block's width must equal the measured width for the new duration within 2 px,
        // which shows the timeline was laid out again after the speed change.
        assertEquals(act.mViewModel.measureTime.timeMillsToWidth(act.mEngine.durationMills).toDouble(), barCenter.width.toDouble(), 2.0)
        tap(dlg.binding.layoutTitle.success)
        settle()

        // 撤销：回到匀速 2 秒
        tap(act.binding.layoutPlayControl.ivHistoryPre)
        settle(600)
        // After undo the element is read again from the main group, and it must show an empty
        // curve name, speed 1 and the full 2000 ms.
        val now = act.mEngine.mainVideoGroup.allEleList.single()
        assertEquals("", now.curveSpeed)
        assertEquals(1f, now.speed, 0.001f)
        assertEquals(2000L, act.mEngine.durationMills)
    }
}
