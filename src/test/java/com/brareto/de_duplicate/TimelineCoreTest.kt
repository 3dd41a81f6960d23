/*
 * Exercises MeiSheEngine and its helpers directly, without the editor activity. A HostActivity
 * hosts the engine, and the Ui stub stands in for the timeline view so HistoryContinerImpl can run
 * its steps. One test pushes add, split, remove and parameter steps through the history and checks
 * undo and redo. Another saves a template through DraftAction into CommonKVOwner and loads it
 * back, and a third checks that a loop effect built from an asset package uses the installed
 * package's id. setUp initialises Utils and NvsStreamingContext before any engine is made, and
 * writes two 2-second 320x240 clips with ffmpeg.
 */
package com.brareto.de_duplicate

import com.brareto.architecture.base.LibApplication
import com.brareto.de_duplicate.activity.history.HistoryContinerImpl
import com.brareto.de_duplicate.activity.history.createEleHistoryData
import com.brareto.de_duplicate.activity.history.step.AddMainVideosStep
import com.brareto.de_duplicate.activity.history.step.ChangeParamsStep
import com.brareto.de_duplicate.activity.history.step.RemoveEleStep
import com.brareto.de_duplicate.activity.history.step.SpliteVideoStep
import com.brareto.de_duplicate.activity.sub.IUiSupport
import com.brareto.de_duplicate.draft.DraftAction
import com.brareto.de_duplicate.engine.bean.CaptionDraftData
import com.brareto.de_duplicate.engine.bean.FilterData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.LoopEffectData
import com.brareto.de_duplicate.engine.bean.LoopMirrorData
import com.brareto.de_duplicate.engine.bean.PipData
import com.brareto.de_duplicate.engine.bean.TemplateItem
import com.brareto.de_duplicate.engine.impl.MeiSheEngine
import com.brareto.de_duplicate.engine.impl.ele.LoopEffectEle
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.ele.IAdjust
import com.brareto.de_duplicate.engine.intef.ele.IBlackLine
import com.brareto.de_duplicate.engine.intef.ele.ICaption
import com.brareto.de_duplicate.engine.intef.ele.IEffectNormal
import com.brareto.de_duplicate.engine.intef.ele.ILoopEffect
import com.brareto.de_duplicate.engine.intef.ele.ILoopFrameExtract
import com.brareto.de_duplicate.engine.intef.ele.ILoopMirror
import com.brareto.de_duplicate.engine.intef.ele.ILoopScale
import com.brareto.de_duplicate.engine.intef.ele.ILoopVariableSpeed
import com.brareto.de_duplicate.engine.intef.ele.IMaskLayer
import com.brareto.de_duplicate.engine.intef.ele.IMskAndBlur
import com.brareto.de_duplicate.engine.intef.ele.IPip
import com.brareto.de_duplicate.engine.intef.ele.ISweepLight
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.de_duplicate.engine.intef.ele.IVideoMirrorCaption
import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.de_duplicate.model.ItemSecondData
import com.brareto.de_duplicate.touch.IPaintParent
import com.brareto.ms_tl.bar.intef.IBarItem
import com.brareto.testing.HostActivity
import com.brareto.testing.ffmpegFile
import com.brareto.utils_standard.util.Utils
import com.meicam.sdk.NvsStreamingContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class TimelineCoreTest {

    @get:Rule
    val temp = TemporaryFolder()

    private lateinit var host: HostActivity
    private lateinit var v1: File
    private lateinit var v2: File

    /** 时间轴界面的替身：只记录主轨道 bar 的增删 */
    private class Ui : IUiSupport {
        /**
         * Holds the ids of main-track sections in the order the history adds them. The first clip
         * is added to the engine directly, before this stub is handed to the history, so it never
         * appears here. Every other callback does nothing.
         */
        val mainBars = mutableListOf<String>()
        override fun onTotalTimeChanged(isRefreshAll: Boolean) {}
        override fun horizontalScrollTo(x: Int, y: Int) {}
        override fun manualScrollItemsView(y: Int) {}
        override fun setMultiCheckStatusEnable(isEnabled: Boolean) {}
        override fun setMultiCheckAllSelect() {}
        override fun getMultiCheckEleList(): MutableList<IdInfo> = mutableListOf()
        override fun setCurSelectEleId(id: IdInfo) {}
        override fun addFilterView(ele: IEffectNormal) {}
        override fun addSweepLight(ele: ISweepLight) {}
        override fun addBlackLine(ele: IBlackLine) {}
        override fun addTextView(ele: ICaption) {}
        override fun addLoopEffectView(ele: ILoopEffect) {}
        override fun addLoopMirrorView(ele: ILoopMirror) {}
        override fun addAdjustView(adjust: IAdjust) {}
        override fun addLoopScaleView(element: ILoopScale) {}
        override fun addLoopFrameExtract(element: ILoopFrameExtract) {}
        override fun addLoopVariableSpeed(element: ILoopVariableSpeed) {}
        override fun addMaSaiKeBlurView(element: IMskAndBlur) {}
        override fun addPipView(ele: IPip) {}
        override fun addMaskView(ele: IMaskLayer) {}
        override fun addMirrorCaptionView(ele: IVideoMirrorCaption) {}
        override fun refreshBarItemView(uniqId: String) {}
        override fun removeBarItemView(uniqId: IdInfo) {}
        override fun refreshAllItemViews() {}
        override fun getAllItemViews(): MutableList<IBarItem> = mutableListOf()
        /**
         * Hands back a new no-op paint parent on each call.
         */
        override fun getTouchContainer(): IPaintParent = object : IPaintParent {
            override fun refreshDraw() {}
        }
        override fun refreshBottomFunc() {}
        override fun addMainSectionView(ele: IVideoElement) {
            mainBars += ele.uniqId.id
        }
        override fun refreshMainSectionView(ele: IVideoElement) {}
        override fun refreshMainSectionViews() {}
        override fun refreshTransiteView() {}
        override fun removeMainSectionView(ele: IVideoElement) {
            mainBars -= ele.uniqId.id
        }
        override fun release() {}
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        // The streaming context is set up before any MeiSheEngine is built on it.
        NvsStreamingContext.init(app, null, 0)
        // Two different test patterns, each 2 s long at 10 fps with no audio. The 2000 ms and 4000
        // ms durations asserted below come from these lengths.
        v1 = ffmpegFile(File(temp.root, "v1.mp4"), "-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=10", "-pix_fmt", "yuv420p")
        v2 = ffmpegFile(File(temp.root, "v2.mp4"), "-f", "lavfi", "-i", "testsrc2=duration=2:size=320x240:rate=10", "-pix_fmt", "yuv420p")
        // setup() takes the host activity through create, start and resume before engines are
        // built on it.
        host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    /**
     * Returns the trim-in and trim-out of every main-track element, in track order.
     */
    private fun MeiSheEngine.trims() = mainVideoGroup.allEleList.map { it.timeAxis.trimInMills to it.timeAxis.trimOutMills }

    @Test
    fun undoAndRedoRestoreClipsSplitsDeletionsAndParams() {
        // The engine size matches the clips' 320x240.
        val engine = MeiSheEngine(host, 320, 240)
        val first = engine.mainVideoGroup.addVideoOrPic(v1.absolutePath)!!
        val ui = Ui()
        val history = HistoryContinerImpl(engine, ui)
        // The clip added through addVideoOrPic is not a history step, so there is nothing to undo
        // yet.
        assertFalse(history.hasPreStep())

        // addStep runs the step at once: v2 is appended and the timeline grows from 2000 to 4000
        // ms.
        history.addStep(AddMainVideosStep(listOf(v2.absolutePath)))
        assertEquals(4000L, engine.durationMills)
        history.preStep()
        assertEquals(listOf(v1.absolutePath), engine.mainVideoGroup.allEleList.map { it.sourcePath })
        assertEquals(2000L, engine.durationMills)
        assertTrue(history.hasNextStep())
        history.nextStep()
        assertEquals(listOf(v1.absolutePath, v2.absolutePath), engine.mainVideoGroup.allEleList.map { it.sourcePath })

        // 在 0.5 秒处拆分第一段；撤销后合回原样
        engine.seekToMills(500)
        // With the playhead at 500 ms, the split cuts the first clip into 0–500 and 500–2000,
        // while v2 keeps 0–2000.
        history.addStep(SpliteVideoStep(first.uniqId))
        assertEquals(listOf(0L to 500L, 500L to 2000L, 0L to 2000L), engine.trims())
        history.preStep()
        assertEquals(listOf(0L to 2000L, 0L to 2000L), engine.trims())
        // After the add, undo, redo and the undone split, the stub holds exactly one main bar.
        assertEquals(1, ui.mainBars.size)

        // 删除后撤销：回到原来的层级
        val a = engine.colorFxGroup.addFilter(FilterData("a", 1f, 0, 1000))
        val b = engine.colorFxGroup.addFilter(FilterData("b", 1f, 0, 1000))
        // Removing a leaves only b in the layer list.
        history.addStep(RemoveEleStep(a.uniqId))
        // 新的一步让撤销掉的拆分不能再重做
        assertFalse(history.hasNextStep())
        assertEquals(listOf(b.uniqId.id), engine.eleSortManager.eleItemList.map { it.id })
        history.preStep()
        assertEquals(listOf(a.uniqId.id, b.uniqId.id), engine.eleSortManager.eleItemList.map { it.id })
        // The list is sorted, so this checks only which filters exist; their layer order is
        // checked through eleSortManager above.
        assertEquals(listOf("a", "b"), engine.colorFxGroup.filterList.map { it.data.seid }.sorted())
        // Redo deletes a again, and there is then nothing left to redo. The undo that follows
        // restores a so the parameter part has it to work on.
        history.nextStep()
        assertFalse(history.hasNextStep())
        history.preStep()

        // 参数修改：撤销回到修改前，重做回到修改后
        val now = engine.colorFxGroup.filterList.first { it.data.seid == "a" }
        // The snapshot is taken before alpha changes. ChangeParamsStep gets that snapshot and the
        // id, and addStep is called only after the change has been made.
        val pre = now.uniqId.createEleHistoryData()
        now.alpha = 0.2f
        history.addStep(ChangeParamsStep(pre, now.uniqId, "强度"))
        history.preStep()
        assertEquals(1f, engine.colorFxGroup.filterList.first { it.data.seid == "a" }.alpha)
        history.nextStep()
        assertEquals(0.2f, engine.colorFxGroup.filterList.first { it.data.seid == "a" }.alpha)
        // Undoing and redoing the parameter does not reorder the layers.
        assertEquals(listOf(a.uniqId.id, b.uniqId.id), engine.eleSortManager.eleItemList.map { it.id })
    }

    @Test
    fun templateIsSavedAsJsonWithPreviewAndLoadsBack() {
        val app = RuntimeEnvironment.getApplication()
        val engine = MeiSheEngine(host, 320, 240)
        engine.mainVideoGroup.addVideoOrPic(v1.absolutePath)
        // 没有去重效果的模版不保存
        val msg = runCatching { DraftAction.saveDraft(engine, "空", true) }.exceptionOrNull()?.message
        assertEquals("至少选择一个去重效果", msg)
        assertTrue(CommonKVOwner.getTemplate().isEmpty())

        // A placeholder file: only its path is stored and compared after loading.
        val lut = File(temp.root, "lut.zip").apply { writeText("x") }
        // A single 64x64 red frame written as a PNG.
        val pipFile = ffmpegFile(File(temp.root, "p.png"), "-f", "lavfi", "-i", "color=red:s=64x64", "-frames:v", "1")
        engine.colorFxGroup.addFilter(FilterData("f1", 0.6f, 0, 1500, assetZip = lut.absolutePath))
        engine.mainVideoGroup.createLoopMirror(LoopMirrorData(1f, 2f, 0, 2000))
        // Start 200 and length 1000, so the loaded caption ends at 1200.
        engine.captionGroup.createCaption("你好", 200, 1000)
        engine.pipGroup.addPip(PipData(pipFile.absolutePath, 0, 1000))

        DraftAction.saveDraft(engine, "我的模版", true)
        val bean = CommonKVOwner.getTemplate().single()
        assertEquals("我的模版", bean.title)
        // The template's duration is that of the 2-second clip.
        assertEquals(2f, bean.timeDurationS)
        assertTrue(File(bean.jsonFilePath).isFile && File(bean.pre_img).isFile)
        // 画中画素材复制进模版目录，原文件留在原处
        assertTrue(pipFile.exists())

        // TemplateItem wraps the stored bean. loadDraft suspends, so it runs under runBlocking.
        val loaded = runBlocking { DraftAction.loadDraft(app, TemplateItem(false, bean)) }!!
        // Items come back in the order they were added, one per effect.
        assertEquals(
            listOf(ElementType.Fliter, ElementType.Loop_Mirror, ElementType.Caption, ElementType.PIP),
            loaded.itemList.map { it.elementType })
        val items = loaded.itemList
        assertEquals(FilterData("f1", 0.6f, 0, 1500, assetZip = lut.absolutePath), items[0].filter)
        assertEquals(LoopMirrorData(1f, 2f, 0, 2000), items[1].loopMirror)
        // The expected value copies the loaded caption's own param with the text set. Beyond the
        // text, only the 200 and 1200 times are really compared.
        assertEquals(CaptionDraftData(items[2].caption!!.param.copy(text = "你好"), 200, 1200), items[2].caption)
        // The loaded picture-in-picture path points at the copy inside the template directory,
        // which keeps the file name p.png.
        assertEquals(File(bean.draftDir, "p.png").absolutePath, items[3].pip!!.filePath)
        assertTrue(File(items[3].pip!!.filePath).isFile)

        // removeTemplate empties the store again.
        CommonKVOwner.removeTemplate(bean)
        assertTrue(CommonKVOwner.getTemplate().isEmpty())
    }

    @Test
    fun aLoopEffectWithAnAssetPackageAppliesTheInstalledPackage() {
        val engine = MeiSheEngine(host, 320, 240)
        engine.mainVideoGroup.addVideoOrPic(v1.absolutePath)
        // Stands in for an asset package: its content is just "x", and its file name has the form
        // the engine installs from.
        val pkg = File(temp.root, "5E7A21C0.1.videofx").apply { writeText("x") }
        val item = ItemSecondData(FuncSecondSort.Shake, assetZip = pkg.absolutePath)
        // The cast gives access to the element's track, whose effect chain is read below.
        val ele = engine.colorFxGroup.addLoopEffect(LoopEffectData(item, 1f, 2f, 0, 2000)) as LoopEffectEle
        // 每 3 秒出现 1 秒，2 秒内一段：用安装得到的包 id
        val fxs = generateSequence(ele.track.firstTrackVideoFx) { ele.track.getNextTrackVideoFx(it) }.toList()
        // The only effect on the track is named after the package id, which here is the part of
        // the file name before the first dot.
        assertEquals(listOf("5E7A21C0"), fxs.map { it.builtinTrackVideoFxName })
    }
}
