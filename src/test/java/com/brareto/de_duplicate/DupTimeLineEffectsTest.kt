/*
 * Drives DupTimeLineAct under Robolectric the way a user would. Each test calls act.func with a
 * function label, fetches the dialog fragment that opens by its tag, and clicks its views. It then
 * checks the timeline bars, the MeiSheEngine timeline or the history controller. setUp builds a
 * 4-second test clip with ffmpeg and opens the editor on it, and tearDown takes the activity
 * through pause, stop and destroy. Main-looper work posted by a click is run with idle() or waited
 * for with waitUntil before anything is asserted, and saved templates live in CommonKVOwner, so
 * they outlive one activity instance.
 */
package com.brareto.de_duplicate

import android.os.Looper
import android.app.AlertDialog
import android.content.Intent
import com.brareto.de_duplicate.activity.dlg.AdjustSetDlg
import com.brareto.de_duplicate.activity.dlg.FilterDlg
import com.brareto.de_duplicate.activity.dlg.InputNameDlg
import com.brareto.de_duplicate.activity.dlg.MirrorSetDlg
import com.brareto.de_duplicate.activity.dlg.template.DraftOptionDlg
import com.brareto.de_duplicate.activity.dlg.template.MyTemplateFrag
import com.brareto.de_duplicate.activity.dlg.template.TemplateEnterDlg
import com.brareto.flutter.FlutterPageActivity
import com.brareto.magicimage.account.ui.VipActivity
import com.brareto.magicimage.pay.PayTestSupport
import com.brareto.magicimage.providers.AppProvider
import com.brareto.testing.answerStarted
import com.brareto.testing.probe
import com.brareto.testing.tap
import com.brareto.ui.dialog.CommonDialog
import com.brareto.ui.dialog.CompoundDialog
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowDialog
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.brareto.testing.initRouter
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.caption_property.ChangeCaptionDialog
import com.brareto.de_duplicate.activity.DupTimeLineAct
import com.brareto.de_duplicate.activity.dlg.MaSaiKeSetDlg
import com.brareto.de_duplicate.engine.impl.MeiSheEngine
import com.brareto.de_duplicate.util.FileDirHelper
import com.brareto.ui.dialog.BindingBottomDialog
import com.brareto.magicimage.providers.videoedit.VideoEditProvider
import com.brareto.testing.ffmpegFile
import com.brareto.testing.waitUntil
import com.brareto.utils_standard.util.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import java.time.Duration

/** The de-dup timeline editor, opened as the app opens it: effects with their dialogs, templates, export, back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class DupTimeLineEffectsTest {

    /**
     * Each test gets its own folder for the generated clip, and JUnit deletes it after the test.
     */
    @get:Rule
    val temp = TemporaryFolder()

    /**
     * Kept as a controller rather than an activity so tests can recreate or destroy the screen.
     * open() replaces it, which the template test does for its second editing session.
     */
    private lateinit var screen: ActivityController<DupTimeLineAct>
    /**
     * This is a getter, not a stored value, so after screen.recreate() or a fresh open() it
     * returns the current activity and later lines never touch a destroyed instance.
     */
    private val act get() = screen.get()

    private lateinit var clip: File

    @Before
    fun setUp() {
        // as App.onCreate does
        Utils.init(application)
        initRouter(application)
        // Builds four seconds of the testsrc pattern at 320x240 and 10 fps plus a four-second sine
        // tone, and -shortest ends the file with the shorter stream. The 4000 ms passed to
        // openDupTimeLine, the 320x240 template preview and the roughly 4.0 s export all rest on
        // these values.
        clip = ffmpegFile(File(temp.root, "clip.mp4"), "-f", "lavfi", "-i", "testsrc=duration=4:size=320x240:rate=10",
            "-f", "lavfi", "-i", "sine=duration=4", "-pix_fmt", "yuv420p", "-shortest")
        open()
    }

    /** 应用的入口：VideoEditProvider.toDuplicateTimeline 经路由打开编辑页 */
    private fun open() {
        // 4000L is the clip length in milliseconds and has to match the file built in setUp.
        screen = openDupTimeLine(clip, 4000L)
    }

    @After
    fun tearDown() {
        // If setUp failed before open(), screen was never assigned, and this guard keeps tearDown
        // from throwing and hiding that first failure. In the template test this destroys the
        // second activity, because the test itself destroyed the first.
        if (::screen.isInitialized) screen.pause().stop().destroy()
    }

    /**
     * Runs only the main-looper tasks that are already due, without moving the looper clock
     * forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun textAndMosaicEffectsGetBarsAndParams() {
        act.func("文字")
        val dlg = act.supportFragmentManager.findFragmentByTag("ChangeCaptionDialog") as ChangeCaptionDialog
        val root = dlg.requireView()
        root.requireViewById<EditText>(com.brareto.caption_property.R.id.content).setText("去重文字")
        val colors = root.requireViewById<RecyclerView>(com.brareto.caption_property.R.id.captionColor)
        // The colour swatches are bound some time after the dialog view exists. Position 2 is the
        // swatch whose colour the assertions below expect to have red 1 and green 0.
        waitUntil { colors.findViewHolderForAdapterPosition(2) != null }
        colors.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        root.requireViewById<View>(com.brareto.caption_property.R.id.iv_ok).performClick()
        idle()

        // 时间轴上多一条文字条，引擎里的字幕是输入的文字和选的颜色
        assertEquals(1, act.bars().size)
        // nvs is kept and read again after the edit, so the edit is expected to change this same
        // caption object. After the undo, the caption is fetched from the timeline afresh instead.
        val nvs = (act.mEngine as MeiSheEngine).mTimeLine!!.firstCaption
        assertEquals("去重文字", nvs.text)
        assertEquals(1f, nvs.textColor.r)
        assertEquals(0f, nvs.textColor.g)

        // 已有文字再开“参数”：不改就关不记步骤；改了记一步，撤销回到原文字
        val textBar = act.bars().single()
        // Selects the text bar only when the view model's current selection has another id, so
        // "参数" always opens the caption dialog for this caption. It returns that dialog's root
        // view.
        fun reopen(): View {
            if (act.mViewModel.curSelIdValue != textBar.getBarData()?.id) {
                textBar.requireViewById<View>(com.brareto.ms_tl.R.id.layoutEleCenter).performClick()
                idle()
            }
            act.func("参数")
            return (act.supportFragmentManager.findFragmentByTag("ChangeCaptionDialog") as ChangeCaptionDialog).requireView()
        }
        reopen().requireViewById<View>(com.brareto.caption_property.R.id.iv_ok).performClick()
        idle()
        // Confirming the unchanged caption must leave the history with no step to undo.
        assertFalse(act.mHistoryController.hasPreStep())
        reopen().let {
            it.requireViewById<EditText>(com.brareto.caption_property.R.id.content).setText("改过的文字")
            it.requireViewById<View>(com.brareto.caption_property.R.id.iv_ok).performClick()
        }
        idle()
        assertEquals("改过的文字", nvs.text)
        // 撤销键有 500 ms 防连点，这里直接撤销，后面马赛克再用撤销键
        act.mHistoryController.preStep()
        idle()
        assertEquals("去重文字", (act.mEngine as MeiSheEngine).mTimeLine!!.firstCaption.text)
        act.binding.layoutCenter.layoutThumbs.performClick()
        idle()

        // 马赛克：选“模糊”即在播放位置加一段模糊，模糊半径随滑杆变
        act.func("马赛克")
        // Bottom dialogs share the BindingBottomDialog.NAME tag, so the cast is what checks that
        // the mosaic dialog is the one that opened.
        var way = act.supportFragmentManager.findFragmentByTag(BindingBottomDialog.NAME) as MaSaiKeSetDlg
        val modes = way.binding.rvMode
        waitUntil { modes.findViewHolderForAdapterPosition(1) != null }
        modes.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // One nudge of the radius bar is expected to give radius 23 after confirming, and a second
        // nudge on the reopened dialog gives 26.
        nudge(way.binding.sbRadius.seekBar)
        way.binding.layoutTitle.success.performClick()
        idle()
        assertEquals(2, act.bars().size)
        val track = (act.mEngine as MeiSheEngine).mTimeLine!!.getVideoTrackByIndex(0)
        // Walks the track's effect chain from firstTrackVideoFx through getNextTrackVideoFx until
        // that returns null. single() fails if there is no Gaussian Blur effect or more than one.
        // It is a function so that each call reads the chain as it is at that moment.
        fun blur() = generateSequence(track.firstTrackVideoFx) { track.getNextTrackVideoFx(it) }
            .single { it.builtinTrackVideoFxName == "Gaussian Blur" }
        assertEquals(23.0, blur().getFloatVal("Radius"), 0.0)

        // 选中这段再改参数：关闭时记一步，撤销回到改前的半径
        val mosaic = act.mEngine.colorFxGroup.maSaiKeBlurList.single()
        // The engine holds exactly one mosaic entry, and its uniqId picks the matching bar out of
        // the two.
        act.bars().single { it.getBarData()?.id == mosaic.uniqId }.requireViewById<View>(com.brareto.ms_tl.R.id.layoutEleCenter).performClick()
        idle()
        act.func("参数")
        way = act.supportFragmentManager.findFragmentByTag(BindingBottomDialog.NAME) as MaSaiKeSetDlg
        nudge(way.binding.sbRadius.seekBar)
        // The dialog is closed through its background, not its confirm button. That close still
        // records a step, which the undo below reverts from radius 26 to 23.
        way.mBg.performClick()
        idle()
        assertEquals(26.0, blur().getFloatVal("Radius"), 0.0)
        act.binding.layoutPlayControl.ivHistoryPre.performClick()
        idle()
        assertEquals(23.0, blur().getFloatVal("Radius"), 0.0)
    }

    @Test
    fun filterDialogOpenWhenTheScreenIsRecreatedClosesItself() {
        act.func("滤镜")
        assertTrue(act.supportFragmentManager.findFragmentByTag(BindingBottomDialog.NAME) is FilterDlg)
        // recreate() destroys the activity and builds a new one. The restored filter dialog has to
        // remove itself instead of staying attached to the new activity.
        screen.recreate()
        idle()
        assertNull(act.supportFragmentManager.findFragmentByTag(BindingBottomDialog.NAME))
    }

    @Test
    fun adjustDialogOpenWhenTheScreenIsRecreatedClosesItself() {
        // Same check as the filter case, for the adjust dialog.
        act.func("调节")
        assertTrue(act.supportFragmentManager.findFragmentByTag(BindingBottomDialog.NAME) is AdjustSetDlg)
        screen.recreate()
        idle()
        assertNull(act.supportFragmentManager.findFragmentByTag(BindingBottomDialog.NAME))
    }

    @Test
    fun templateIsSavedAppliedToAnotherEditAndDeleted() {
        // 一个去重效果：循环镜像，间隔改为 4 秒
        act.func("循环镜像")
        val mirror = act.supportFragmentManager.findFragmentByTag(BindingBottomDialog.NAME) as MirrorSetDlg
        // The assertion after applying the template expects this single nudge to set an interval
        // of 4 seconds.
        nudge(mirror.binding.sbInterval.seekBar)
        mirror.binding.layoutTitle.success.performClick()
        idle()

        act.func("存为模板")
        val input = act.supportFragmentManager.findFragmentByTag("dlg") as InputNameDlg
        input.binding.etName.setText("镜像四秒")
        input.binding.layoutTitle.success.performClick()
        // Saving finishes after the click returns, so the test polls the stored template list.
        waitUntil { CommonKVOwner.getTemplate().isNotEmpty() }
        val bean = CommonKVOwner.getTemplate().single()
        assertEquals("镜像四秒", bean.title)
        // The saved JSON names the mirror effect's element type.
        assertTrue(File(bean.jsonFilePath).readText().contains("Loop_Mirror"))
        assertEquals(File(bean.draftDir, "preview.png").absolutePath, bean.pre_img)
        // The preview image keeps the clip's 320x240 size.
        assertEquals(listOf("320", "240"), probe(bean.pre_img, "stream=width,height"))

        // 另开一次编辑：选这个模板，确认后效果回到时间轴
        screen.pause().stop().destroy()
        // The first activity is gone and a fresh one opens on the same clip. The stored template
        // must survive this, and the new session starts with no bars.
        open()
        assertTrue(act.bars().isEmpty())
        // Opens the template entry, lets its child fragments attach with idle(), and returns the
        // single MyTemplateFrag page.
        fun myTemplates(): MyTemplateFrag {
            act.func("模板")
            val dlg = act.supportFragmentManager.findFragmentByTag(BindingBottomDialog.NAME) as TemplateEnterDlg
            idle()
            return dlg.childFragmentManager.fragments.filterIsInstance<MyTemplateFrag>().single()
        }
        var page = myTemplates()
        var rv = page.binding.rvContent
        // Position 0 holds an entry that stays after the delete, since the adapter still has one
        // item at the end. The saved template therefore sits at position 1.
        waitUntil { rv.findViewHolderForAdapterPosition(1) != null }
        assertEquals("镜像四秒", page.mAdapter.getItem(1).draftBean?.title)
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        // The confirm dialog lives in the page's child fragment manager, not in the activity's.
        val confirm = page.childFragmentManager.findFragmentByTag("CommonDialog") as CommonDialog
        (confirm.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Applying the template finishes asynchronously. The mirror then shows up in the engine
        // with the 4-second interval saved earlier.
        waitUntil { act.mEngine.mainVideoGroup.loopMirror != null }
        assertEquals(4f, act.mEngine.mainVideoGroup.loopMirror!!.data.intervalS)
        assertEquals(1, act.bars().size)

        // 长按删除
        page = myTemplates()
        rv = page.binding.rvContent
        waitUntil { rv.findViewHolderForAdapterPosition(1) != null }
        // A long press opens the option dialog, which is attached to the activity under the "dlg"
        // tag.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        idle()
        (act.supportFragmentManager.findFragmentByTag("dlg") as DraftOptionDlg).binding.tvDelete.performClick()
        idle()
        assertTrue(CommonKVOwner.getTemplate().isEmpty())
        assertEquals(1, page.mAdapter.data.size)
    }

    @Test
    fun exportSendsANonVipToTheVipPageAndHandsAVipsFileToPublishing() {
        PayTestSupport.pointAppAtServer()
        // 取应用配置（启动页做的事）：服务端默认要求会员
        runBlocking { ProviderManager.getProvider<AppProvider>().initAppConfig() }
        PayTestSupport.signIn()

        // 不是会员：去会员页（在那里开通），这次不导出
        tap(act.binding.btnRight)
        // When VipActivity is started, the test buys membership inside it and finishes it, which
        // returns to the editor.
        act.answerStarted(VipActivity::class.java) { PayTestSupport.buyVip(it); it.finish() }
        // Waits until no dialog is showing. The latest dialog must not be a CompoundDialog, which
        // the test takes as no export having begun.
        PayTestSupport.waitUntil { ShadowDialog.getLatestDialog()?.isShowing != true }
        assertTrue(ShadowDialog.getLatestDialog() !is CompoundDialog)

        // 开通会员后再导出
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tap(act.binding.btnRight)
        var publish: Intent? = null
        // Each nextStartedActivityForResult call takes one started intent off the queue. The
        // sequence drains them until one targets FlutterPageActivity, and the poll repeats until
        // such an intent appears.
        PayTestSupport.waitUntil {
            publish = generateSequence { shadowOf(act).nextStartedActivityForResult?.intent }
                .firstOrNull { it.component?.className == FlutterPageActivity::class.java.name }
            publish != null
        }
        assertEquals(FlutterPageActivity::class.java.name, publish!!.component?.className)
        assertEquals("mcapp://magicimage/export", publish!!.getStringExtra("route"))
        val args = JsonParser.parseString(publish!!.getStringExtra("paramsJson")).asJsonObject
        // The publishing page is told that the file comes from this timeline.
        assertEquals(DupTimeLineAct.TimeLine_Free_ID, args["from"].asString)
        val out = File(args["path"].asString)
        // The exported file is named dup_ followed by digits and sits in the module's internal
        // cache directory.
        assertTrue(Regex("dup_\\d+\\.mp4").matches(out.name))
        assertEquals(FileDirHelper.getInternalCacheModuleDir(), out.parentFile)
        // The export keeps the clip's 4-second length, within 0.3 s.
        assertEquals(4.0, probe(out.absolutePath, "format=duration").single().toDouble(), 0.3)
    }

    @Test
    fun backLeavesFullScreenFirstThenAsksToConfirm() {
        // Full-screen mode hides the function panel.
        tap(act.binding.layoutPlayControl.ivFull)
        assertEquals(View.GONE, act.binding.layoutFunc.root.visibility)
        // The first back press only leaves full screen: the panel comes back and no confirm dialog
        // is shown.
        act.onBackPressed()
        idle()
        assertEquals(View.VISIBLE, act.binding.layoutFunc.root.visibility)
        assertTrue(act.supportFragmentManager.findFragmentByTag("CommonDialog") == null)

        act.onBackPressed()
        idle()
        var confirm = act.supportFragmentManager.findFragmentByTag("CommonDialog") as CommonDialog
        val alert = confirm.dialog as AlertDialog
        assertEquals("确认退出？", shadowOf(alert).message)
        // Cancelling keeps the editor open.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(act.isFinishing)

        // The top-left button leads to the same confirm dialog, and confirming it finishes the
        // activity.
        tap(act.binding.ivLeft)
        idle()
        confirm = act.supportFragmentManager.findFragmentByTag("CommonDialog") as CommonDialog
        (confirm.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(act.isFinishing)
    }
}
