/*
 * Drives the dedup timeline editor through its UI to add a mask, edit it and undo the edit. setUp
 * makes a four-second clip with ffmpeg and opens the editor on it through the shared helpers,
 * which wait until the engine reports 4000 ms. Each step taps a view and drains the main looper
 * before the engine is read. Three layers must stay in step: the mask list in the engine's colour
 * group, the mask's bar on the timeline, and the Mask Generator fx on the first video track, whose
 * Feather Width holds the feather value.
 */
package com.brareto.de_duplicate

import android.os.Looper
import android.view.View
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.base.application
import com.brareto.de_duplicate.activity.DupTimeLineAct
import com.brareto.de_duplicate.activity.dlg.MaskSetDlg
import com.brareto.de_duplicate.engine.impl.MeiSheEngine
import com.brareto.testing.ffmpegFile
import com.brareto.testing.initRouter
import com.brareto.testing.waitUntil
import com.brareto.ui.dialog.BindingBottomDialog
import com.brareto.utils_standard.util.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.io.File

/** 去重编辑页的蒙版：加一段蒙版、改形状与羽化，再编辑并撤销。 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class DupTimeLineMaskTest {

    @get:Rule
    val temp = TemporaryFolder()

    private lateinit var screen: ActivityController<DupTimeLineAct>
    /**
     * Read through the controller each time, so it is usable only after setUp has built the
     * screen.
     */
    private val act get() = screen.get()

    @Before
    fun setUp() {
        Utils.init(application)
        initRouter(application)
        val clip = ffmpegFile(File(temp.root, "clip.mp4"), "-f", "lavfi", "-i", "testsrc=duration=4:size=320x240:rate=10",
            "-pix_fmt", "yuv420p")
        screen = openDupTimeLine(clip, 4000L)
    }

    @After
    fun tearDown() {
        // Guarded because setUp can fail before screen is assigned, for example when ffmpeg does
        // not produce the clip.
        if (::screen.isInitialized) screen.pause().stop().destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun maskGetsABarAnEngineFxAndUndoableParams() {
        // 点“蒙版”：时间轴多一条蒙版条；弹窗里选“矩形”、羽化加一格（5）
        act.func("蒙版")
        var dlg = act.supportFragmentManager.findFragmentByTag(BindingBottomDialog.NAME) as MaskSetDlg
        val types = dlg.binding.rvContent
        // The dialog's list binds its rows asynchronously. Row 2 is the rectangle, which shows up
        // as mask type 2 below.
        waitUntil { types.findViewHolderForAdapterPosition(2) != null }
        types.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        nudge(dlg.binding.sbFeather.seekBar)
        dlg.binding.layoutTitle.success.performClick()
        idle()
        // single() also proves that exactly one mask was created.
        val mask = act.mEngine.colorFxGroup.maskList.single()
        assertEquals(1, act.bars().count { it.getBarData()?.id == mask.uniqId })
        assertEquals(2, mask.data.type)
        val track = (act.mEngine as MeiSheEngine).mTimeLine!!.getVideoTrackByIndex(0)
        // Walks the track's fx chain from the first fx through getNextTrackVideoFx until it
        // returns null, and requires exactly one Mask Generator, so a duplicated fx after an edit
        // would fail here.
        fun fx() = generateSequence(track.firstTrackVideoFx) { track.getNextTrackVideoFx(it) }
            .single { it.builtinTrackVideoFxName == "Mask Generator" }
        // One key step on the feather bar gives 15 in the engine and the second step below gives
        // 20, so each step adds 5.
        assertEquals(15.0, fx().getFloatVal("Feather Width"), 0.0)

        // 选中后点“参数”重开弹窗再改：关闭时记一步，撤销回到改前
        act.bars().single { it.getBarData()?.id == mask.uniqId }.requireViewById<View>(com.brareto.ms_tl.R.id.layoutEleCenter).performClick()
        idle()
        // Selecting the mask's bar just above is what makes 参数 reopen the dialog for this mask.
        act.func("参数")
        dlg = act.supportFragmentManager.findFragmentByTag(BindingBottomDialog.NAME) as MaskSetDlg
        nudge(dlg.binding.sbFeather.seekBar)
        // The dialog is closed by tapping the background, not the title's confirm button, and this
        // close is what records the history step.
        dlg.mBg.performClick()
        idle()
        assertEquals(20.0, fx().getFloatVal("Feather Width"), 0.0)
        // ivHistoryPre is the undo button. It must bring Feather Width back to 15 while keeping
        // the same single mask, its type and one bar.
        act.binding.layoutPlayControl.ivHistoryPre.performClick()
        idle()
        assertEquals(15.0, fx().getFloatVal("Feather Width"), 0.0)
        assertEquals(2, act.mEngine.colorFxGroup.maskList.single().data.type)
        assertEquals(1, act.bars().size)
    }
}
