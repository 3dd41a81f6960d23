/*
 * Exercises the de-dup timeline editor as the app opens it, through the toDuplicateTimeline route,
 * using a generated two-second clip. open prepares the media store, the shadow metadata and the
 * route, then builds DupTimeLineAct from the started intent. Helper extensions read main-track
 * durations, find bars by element id, tap function-bar buttons, and fake touch drags and pinches.
 * The tests cover split, speed, delete, add and replace on the main track, batch editing of effect
 * bars in multi-select, ratio, playback, full screen and zoom, and undo and redo of a split. Every
 * UI action is followed by settle, so the main looper runs layouts and delayed tasks before the
 * assertions.
 */
package com.brareto.de_duplicate

import android.Manifest
import android.app.AlertDialog
import com.brareto.testing.TestMediaStore
import com.brareto.testing.answerStarted
import com.brareto.testing.pick
import com.zhihu.matisse.ui.MatisseActivity
import com.zhihu.matisse.ui.MatisseActivityOrigin
import com.brareto.video_trim.VideoTrimActivity
import com.google.android.material.slider.RangeSlider
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import android.content.DialogInterface
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import com.brareto.de_duplicate.activity.dlg.speed.VideoSpeedDlg
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.brareto.testing.find
import androidx.recyclerview.widget.RecyclerView
import com.brareto.testing.initRouter
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ProviderManager
import com.brareto.de_duplicate.activity.DupTimeLineAct
import com.brareto.de_duplicate.activity.func.FuncType
import com.brareto.magicimage.providers.videoedit.VideoEditProvider
import com.brareto.ms_tl.bar.BarItemView
import com.brareto.testing.ffmpegFile
import com.brareto.testing.tap
import com.brareto.testing.waitUntil
import com.brareto.utils_standard.util.Utils
import com.brareto.de_duplicate.activity.dlg.DupParamDlg
import com.brareto.de_duplicate.engine.bean.ID_MULTI_SELECT
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.getTimeAxis
import com.brareto.de_duplicate.engine.bean.isHasApplyAll
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/** 去重时间线编辑页：按 App 的入口（toDuplicateTimeline → 路由）打开生成的视频，点它自己的按钮。 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class DupTimeLineEditTest {

    @get:Rule
    val temp = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Kept so tearDown can destroy the activity. It stays null when open was never reached.
     */
    private var screen: ActivityController<DupTimeLineAct>? = null

    @Before
    fun setUp() {
        Utils.init(app)
        initRouter(app)
    }

    @After
    fun tearDown() {
        // 页面关闭时引擎的当前工程结束，后面的合成才不会等它
        screen?.pause()?.stop()?.destroy()
    }

    /** 生成 2 秒的视频（也放进相册），经 toDuplicateTimeline 的路由打开编辑页 */
    private fun open(): DupTimeLineAct {
        val clip = ffmpegFile(File(temp.root, "in.mp4"), "-f", "lavfi", "-i", "testsrc2=duration=2:size=320x240:rate=25",
            "-c:v", "mpeg4")
        // Granted up front because the add and replace steps later pick this clip from the album.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        TestMediaStore.install()
        TestMediaStore.add(clip, "video/mp4", 2000)
        // Robolectric 不解码视频：裁剪页读的时长与首帧按文件登记
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.absolutePath), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(clip.absolutePath), 0, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888))
        ProviderManager.getProvider<VideoEditProvider>().toDuplicateTimeline(clip.absolutePath)
        val started = shadowOf(app).nextStartedActivity
        // Checks that the route really targets DupTimeLineAct before building the activity from
        // that intent, so the activity gets the route's extras.
        assertEquals(DupTimeLineAct::class.java.name, started.component?.className)
        screen = Robolectric.buildActivity(DupTimeLineAct::class.java, started).setup()
        val act = screen!!.get()
        settle()
        return act
    }

    /** 让主线程的时钟走一会儿：布局（Choreographer）和延时任务都执行 */
    private fun settle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Every main-track bar is cast to BarItemView, so a bar of any other type would throw here.
     */
    private fun DupTimeLineAct.mainBars() = mCenterThumbs.mMainVideoGroup.getAllBarItems().map { it as BarItemView }

    /**
     * Each main-track element's length is its timeline outPoint minus its inPoint, so it reflects
     * both speed and trim. For example, a 1300 ms piece at 2x gives 650.
     */
    private fun DupTimeLineAct.durations() = mEngine.mainVideoGroup.allEleList.map { it.timeAxis.outPointMills - it.timeAxis.inPointMills }

    /** 点时间线上的一条 bar（它中部的块） */
    private fun tapBar(bar: BarItemView) = bar.findViewById<View>(com.brareto.ms_tl.R.id.layoutEleCenter)!!.performClick()

    /** 点底部功能栏里的某个按钮 */
    private fun DupTimeLineAct.clickFunc(type: FuncType) {
        // The index is looked up again from funcTypes on every call, because the function list
        // changes with selection: multi-select shows only the ALL_* buttons.
        val rv = binding.layoutFunc.rvFunc
        settle()
        // 按钮多时横向滚过去
        rv.scrollToPosition(funcTypes().indexOf(type))
        settle()
        // Waits until the holder for that position is bound after the scroll, because tapping a
        // null holder would throw.
        waitUntil { rv.findViewHolderForAdapterPosition(funcTypes().indexOf(type)) != null }
        tap(rv.findViewHolderForAdapterPosition(funcTypes().indexOf(type))!!.itemView)
        settle()
    }

    private fun DupTimeLineAct.funcTypes(): List<FuncType> =
        (binding.layoutFunc.rvFunc.adapter as com.brareto.de_duplicate.activity.sub.BottomFuncOpt.FuncAdapter).data.map { it.type }

    /** 手指在时间线上从右往左拖 dx 像素再抬起（慢慢拖，不甩） */
    private fun DupTimeLineAct.scrub(dx: Int) {
        val view = binding.layoutCenter.scrollThumb
        // All events share one downTime. Moves come 200 ms apart and the up comes 4 s after the
        // down, so the drag is slow and does not fling.
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, time: Long) =
            view.dispatchTouchEvent(MotionEvent.obtain(t, time, action, x, 100f, 0))
        touch(MotionEvent.ACTION_DOWN, 250f, t)
        // Ten moves go left from x=250 in equal steps. For dx=60 each step is 6 px and the finger
        // ends at x=190.
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, 250f - dx * i / 10f, t + i * 200L)
        touch(MotionEvent.ACTION_UP, 250f - dx, t + 4000)
        settle()
    }

    /** 按 ID 找主轨道上这一段的 bar */
    private fun DupTimeLineAct.barOf(ele: IVideoElement) = mainBars().single { it.getBarData()?.id == ele.uniqId }

    /** 最后一个提示的文字（ToastUtils 用自己的视图显示） */
    private fun toastText(): String? = ShadowToast.getTextOfLatestToast()
        ?: ShadowToast.getLatestToast()?.view?.let { v -> find<TextView>(v) { true }?.text?.toString() }

    /** 确认对话框点“确定” */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    @Test
    fun mainTrackSplitSpeedDeleteAddAndReplace() {
        val act = open()
        // A fresh project has one main element spanning the full 2000 ms.
        assertEquals(listOf(2000L), act.durations())

        // 拖动时间线定位，在播放位置拆分
        act.scrub(60)
        val at = act.mEngine.curTimeMills
        // The engine's current time must equal the scroll offset converted to milliseconds, which
        // shows that scrubbing seeks.
        assertEquals(act.mViewModel.measureTime.widthToTimeMills(act.binding.layoutCenter.scrollThumb.scrollX), at)
        // The drag distance is chosen so the playhead falls well inside the clip, which leaves
        // both split pieces non-empty.
        assertTrue(at in 300L..1700L)
        val first = act.mEngine.mainVideoGroup.allEleList[0]
        tapBar(act.barOf(first))
        assertEquals(first.uniqId, act.mViewModel.curSelIdValue)
        act.clickFunc(FuncType.ITEM_SPLITE_MANUAL)
        // The split happens at the playhead. For example, at=700 gives pieces of 700 and 1300 ms.
        assertEquals(listOf(at, 2000L - at), act.durations())
        assertEquals(2, act.mainBars().size)

        // 第二段 2 倍速后只占一半时长
        val second = act.mEngine.mainVideoGroup.allEleList[1]
        tapBar(act.barOf(second))
        act.clickFunc(FuncType.ITEM_SPEED_NORMAL)
        val speedDlg = act.supportFragmentManager.fragments.filterIsInstance<VideoSpeedDlg>().single()
        val bar = speedDlg.binding.sbSpeed.seekBar
        // Five DPAD-right presses on the speed seek bar are expected to reach 2x. The dialog only
        // applies the change when the title's success button is tapped.
        repeat(5) { bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) }
        tap(speedDlg.binding.layoutTitle.success)
        settle()
        assertEquals(2.0f, second.speed, 0.01f)
        assertEquals(at, act.durations()[0])
        // With at=700 the second piece drops from 1300 to 650 ms, within 2 ms. The first piece
        // keeps its length, so the total becomes at plus half of the rest.
        assertEquals((2000L - at) / 2.0, act.durations()[1].toDouble(), 2.0)
        assertEquals(at + (2000L - at) / 2.0, act.mEngine.durationMills.toDouble(), 2.0)

        // 删除第一段要确认；只剩一段时不能再删
        tapBar(act.barOf(first))
        act.clickFunc(FuncType.ITEM_DELETE)
        // Deleting a piece needs confirmation. confirm clicks the positive button of the latest
        // AlertDialog.
        confirm()
        assertEquals(listOf(second.uniqId), act.mEngine.mainVideoGroup.allEleList.map { it.uniqId })
        assertEquals(1, act.mainBars().size)
        tapBar(act.barOf(second))
        act.clickFunc(FuncType.ITEM_DELETE)
        // With one piece left, delete shows a toast instead of a dialog, and the element stays.
        assertEquals("至少保留一段视频", toastText())
        assertEquals(1, act.mEngine.mainVideoGroup.allEleList.size)

        // 加号从相册选视频，接在主轨道末尾
        tap(act.binding.layoutCenter.ivAdd)
        // answerStarted handles the album picker that ivAdd launches, and pick takes index 0,
        // which is the clip added to TestMediaStore.
        act.answerStarted(MatisseActivity::class.java) { pick(it, 0) }
        settle()
        assertEquals(listOf(second.uniqId), act.mEngine.mainVideoGroup.allEleList.take(1).map { it.uniqId })
        // The added clip is appended after the remaining piece at its full 2000 ms, so the
        // surviving piece stays first.
        assertEquals(2000L, act.durations()[1])
        assertEquals(2, act.mainBars().size)

        // 替换新加的一段：从相册选视频，在裁剪页只留 0.5-1.5 秒
        val added = act.mEngine.mainVideoGroup.allEleList[1]
        tapBar(act.barOf(added))
        act.clickFunc(FuncType.ITEM_REPLACE)
        act.answerStarted(MatisseActivityOrigin::class.java) { pick(it, 0) }
        // Replace goes through a picker and then the trim page. The range slider keeps 500 to 1500
        // ms of the new clip before success is tapped.
        act.answerStarted(VideoTrimActivity::class.java) { trim ->
            trim.findViewById<RangeSlider>(com.brareto.video_trim.R.id.rs_trim)!!.setValues(500f, 1500f)
            trim.findViewById<View>(com.brareto.video_trim.R.id.iv_success)!!.performClick()
        }
        settle()
        // The same element object now carries the new trim window, so its timeline length is 1500
        // - 500 = 1000 ms.
        assertEquals(500L to 1500L, added.timeAxis.trimInMills to added.timeAxis.trimOutMills)
        assertEquals(1000L, act.durations()[1])
    }

    /** 底部功能加一个效果，关掉它的参数面板 */
    private fun DupTimeLineAct.addEffect(type: FuncType) {
        // The effect button adds the effect and opens its DupParamDlg. Tapping the dialog
        // background closes it, so later taps reach the activity.
        clickFunc(type)
        val dlg = supportFragmentManager.fragments.filterIsInstance<DupParamDlg<*>>().single()
        dlg.mBg.performClick()
        settle()
    }

    /** 效果条（时间线下方的各行） */
    private fun DupTimeLineAct.effectBars() = mCenterThumbs.getAllItemViews().map { it as BarItemView }

    @Test
    fun batchEditActsOnTheCheckedBarsAndSelectAllToggles() {
        val act = open()
        act.addEffect(FuncType.HOME_BLACK_LINE)
        act.addEffect(FuncType.HOME_SWEEP_LIGHT)
        // Destructured in the order the item views come back: sweep light first, black line
        // second.
        val (sweep, black) = act.effectBars()
        val axes = act.mEngine.eleSortManager.eleItemList.map { it.getTimeAxis()!! }
        // Both effects span the whole 2000 ms clip when they are added.
        assertEquals(listOf(0L to 2000L, 0L to 2000L), axes.map { it.inPointMills to it.outPointMills })

        // 批量按钮进入多选，点 bar 只打勾不选中
        tap(act.binding.layoutPlayControl.ivEffectAll)
        settle()
        // Multi-select is signalled by the selected id being ID_MULTI_SELECT. The function bar
        // then offers only the four ALL_* actions.
        assertEquals(ID_MULTI_SELECT, act.mViewModel.curSelIdValue)
        assertEquals(listOf(FuncType.ALL_TIME_START, FuncType.ALL_TIME_END, FuncType.ALL_TIME_DURATION, FuncType.ALL_APPLAY_WHOLE), act.funcTypes())
        tapBar(black)
        // In multi-select a bar tap only checks the bar, so the checked list holds just the
        // black-line id.
        assertEquals(listOf(black.getBarData()!!.id), act.mViewModel.checkedEleList())

        // 开始时间设为播放位置：只改勾选的
        act.scrub(60)
        val at = act.mEngine.curTimeMills
        // Scrubbing must leave multi-select on, otherwise ALL_TIME_START would not be offered.
        assertEquals(ID_MULTI_SELECT, act.mViewModel.curSelIdValue)
        act.clickFunc(FuncType.ALL_TIME_START)
        // The start moves to the playhead for the checked bar only, and its end stays 2000. The
        // unchecked sweep bar keeps 0 to 2000.
        assertEquals(at to 2000L, (black.getBarData()!!.id as IdInfo).getTimeAxis()!!.let { it.inPointMills to it.outPointMills })
        assertEquals(0L to 2000L, (sweep.getBarData()!!.id as IdInfo).getTimeAxis()!!.let { it.inPointMills to it.outPointMills })

        // 全选后两条都勾上；读勾选列表不改变全选状态，再全选一次全部取消
        act.mCenterThumbs.setMultiCheckAllSelect()
        assertEquals(2, act.mViewModel.checkedEleList().size)
        act.clickFunc(FuncType.ALL_APPLAY_WHOLE)
        assertTrue(act.mEngine.eleSortManager.eleItemList.all { it.isHasApplyAll() })
        // After apply-to-whole, both axes read 0 to 2000 again, including the black line's start
        // that was moved earlier.
        assertEquals(listOf(0L to 2000L, 0L to 2000L), axes.map { it.inPointMills to it.outPointMills })
        act.mCenterThumbs.setMultiCheckAllSelect()
        // Reading checkedEleList in between left the all-selected state alone, so the second
        // toggle empties the list.
        assertEquals(emptyList<IdInfo>(), act.mViewModel.checkedEleList())
    }

    @Test
    fun ratioPlaySeekFullScreenAndZoom() {
        val act = open()
        // 比例：选 1:1（代码 2），输出尺寸按原视频短边
        act.clickFunc(FuncType.HOME_RATIO)
        // The ratio choice is a list AlertDialog, and item 3 is 1:1.
        val ratio = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("原始比例", "9:16", "16:9", "1:1", "3:4", "4:3"),
            (0 until ratio.listView.count).map { ratio.listView.adapter.getItem(it).toString() })
        ratio.listView.performItemClick(null, 3, 0)
        settle()
        // For 1:1 the output side is the source's short side: a 320x240 clip gives 240x240.
        assertEquals(240 to 240, act.mEngine.dstWidth to act.mEngine.dstHeight)

        // 播放：时间和时间线跟着走，播完停下
        val play = act.binding.layoutPlayControl
        tap(play.ivPlay)
        // After 1.1 s of looper time, playback is still running and the clock reads 00:01 of
        // 00:02. The assertion message prints the current time if it fails.
        settle(1100)
        assertTrue(act.mEngine.isPlaying)
        assertEquals("cur=${act.mEngine.curTimeMills}", "00:01/00:02", play.tvTime.text.toString())
        // The timeline's scroll offset follows the playhead within 10 px.
        assertEquals(act.mViewModel.measureTime.timeMillsToWidth(act.mEngine.curTimeMills).toDouble(),
            act.binding.layoutCenter.scrollThumb.scrollX.toDouble(), 10.0)
        // Another second goes past the 2000 ms end, so playback has stopped.
        settle(1000)
        assertFalse(act.mEngine.isPlaying)

        // 拖动时间线即定位
        act.scrub(30)
        assertEquals(act.mViewModel.measureTime.widthToTimeMills(act.binding.layoutCenter.scrollThumb.scrollX), act.mEngine.curTimeMills)

        // 全屏隐藏时间线和功能栏，返回键先退出全屏
        tap(play.ivFull)
        assertEquals(View.GONE, act.binding.layoutCenter.root.visibility)
        // The first back press leaves full screen rather than closing the page, so the function
        // bar is visible again.
        @Suppress("DEPRECATION") act.onBackPressed()
        assertEquals(View.VISIBLE, act.binding.layoutFunc.root.visibility)

        // 双指张开放大时间线
        val bar = act.mainBars()[0].findViewById<View>(com.brareto.ms_tl.R.id.layoutEleCenter)!!
        val before = bar.width
        // Spreading two fingers from 200 to 280 px apart zooms the timeline. The scale ratio must
        // exceed 1.5, and the bar's width must equal the width for 2000 ms at the new scale.
        pinch(act.binding.layoutCenter.layoutCenter, 200f, 280f)
        assertTrue(act.mViewModel.measureTime.offsetRatio > 1.5f)
        assertEquals(act.mViewModel.measureTime.timeMillsToWidth(2000L), bar.width)
        assertTrue(bar.width > before)
    }

    /** 两指在 view 中部横向从间距 from 张开到 to */
    private fun pinch(view: View, from: Float, to: Float) {
        val t = SystemClock.uptimeMillis()
        val cy = view.height / 2f
        val cx = view.width / 2f
        // Builds an event with count pointers centred on the view. Pointer 0 sits at cx - span/2
        // and pointer 1 at cx + span/2, so span 200 on a 400 px wide view puts the fingers at 100
        // and 300.
        fun event(action: Int, span: Float, time: Long, count: Int = 2): MotionEvent {
            val props = Array(count) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val coords = Array(count) { MotionEvent.PointerCoords().apply { x = cx + (if (it == 0) -span else span) / 2; y = cy; pressure = 1f; size = 1f } }
            return MotionEvent.obtain(t, time, action, count, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, from, t, 1))
        // The second finger's down and up carry pointer index 1 shifted into the action, which
        // MotionEvent uses for secondary pointers.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), from, t + 10))
        // Eight moves widen the span linearly: from 200 to 280 that is 10 px per step, with steps
        // 30 ms apart.
        for (i in 1..8) view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, from + (to - from) * i / 8, t + 10 + i * 30L))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), to, t + 300))
        // The final up has one pointer left, which ends the gesture.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, to, t + 310, 1))
        settle()
    }

    @Test
    fun undoAndRedoASplit() {
        val act = open()
        val play = act.binding.layoutPlayControl
        // Before any edit the undo button is not selected, so there is no step to undo.
        assertFalse(play.ivHistoryPre.isSelected)
        act.scrub(60)
        val at = act.mEngine.curTimeMills
        tapBar(act.mainBars()[0])
        act.clickFunc(FuncType.ITEM_SPLITE_MANUAL)
        assertEquals(listOf(at, 2000L - at), act.durations())
        // The selected state of ivHistoryPre and ivHistoryNext tracks whether an undo or a redo
        // step exists.
        assertTrue(play.ivHistoryPre.isSelected)
        assertFalse(play.ivHistoryNext.isSelected)

        tap(play.ivHistoryPre)
        settle(600)
        // Undo restores the single 2000 ms piece and its one bar, and turns redo on.
        assertEquals(listOf(2000L), act.durations())
        assertEquals(1, act.mainBars().size)
        assertFalse(play.ivHistoryPre.isSelected)
        assertTrue(play.ivHistoryNext.isSelected)

        tap(play.ivHistoryNext)
        settle(600)
        // Redo splits at the same time again, giving the same two durations.
        assertEquals(listOf(at, 2000L - at), act.durations())
        assertEquals(2, act.mainBars().size)
        assertTrue(play.ivHistoryPre.isSelected)
    }
}
