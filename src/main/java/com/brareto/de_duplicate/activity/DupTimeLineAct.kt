/*
 * Runs the timeline editing screen. It loads one source video, taken from the intent extra or from
 * a picker, then builds an engine sized to that video and wires the play bar, bottom function bar,
 * thumbnail timeline and overlay drawers around it. Function-bar clicks pass through clickFunc,
 * which either opens a parameter dialog or adds a step to mHistoryController; history changes then
 * update the undo/redo icons and redraw the overlays. The view model's curSelId is the shared
 * selection: scrolling, touch drawers and the function bar read or set it, and its observer
 * refreshes the drawers and the batch button. firstLoad must finish before any other method
 * touches the lateinit members.
 */
package com.brareto.de_duplicate.activity

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.caption_property.ChangeCaptionDialog
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.activity.dlg.AdjustSetDlg
import com.brareto.de_duplicate.activity.dlg.BlackLineParamsSet
import com.brareto.de_duplicate.activity.dlg.FilterDlg
import com.brareto.de_duplicate.activity.dlg.InputNameDlg
import com.brareto.de_duplicate.activity.dlg.MaSaiKeSetDlg
import com.brareto.de_duplicate.activity.dlg.MirrorSetDlg
import com.brareto.de_duplicate.activity.dlg.OverFrameExtractDlg
import com.brareto.de_duplicate.activity.dlg.OverScaleDlg
import com.brareto.de_duplicate.activity.dlg.SelectTimeDlg
import com.brareto.de_duplicate.activity.dlg.SpliteMultiDlg
import com.brareto.de_duplicate.activity.dlg.StengthSetDlg
import com.brareto.de_duplicate.activity.dlg.SweepLightParamsSet
import com.brareto.de_duplicate.activity.dlg.VideoVolumeDlg
import com.brareto.de_duplicate.activity.dlg.effect.EffectParamSetDlg
import com.brareto.de_duplicate.activity.dlg.effect.SpecialEffectDlg
import com.brareto.de_duplicate.activity.dlg.speed.VideoSpeedDlg
import com.brareto.de_duplicate.activity.dlg.template.TemplateEnterDlg
import com.brareto.de_duplicate.activity.func.FuncBean
import com.brareto.de_duplicate.activity.func.FuncType
import com.brareto.de_duplicate.activity.history.HistoryContinerImpl
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.createEleHistoryData
import com.brareto.de_duplicate.activity.history.intef.IHistoryChangeListener
import com.brareto.de_duplicate.activity.history.intef.IHistoryContainer
import com.brareto.de_duplicate.activity.history.step.AddMainVideosStep
import com.brareto.de_duplicate.activity.history.step.ChangeParamsStep
import com.brareto.de_duplicate.activity.history.step.RemoveEleStep
import com.brareto.de_duplicate.activity.history.step.ReplaceMainVideo
import com.brareto.de_duplicate.activity.history.step.ReplaceTemplateStep
import com.brareto.de_duplicate.activity.history.step.SetApplyAllStep
import com.brareto.de_duplicate.activity.history.step.SetVideoMirrorStep
import com.brareto.de_duplicate.activity.history.step.SpliteMirrorCaptionStep
import com.brareto.de_duplicate.activity.history.step.SpliteVideoStep
import com.brareto.de_duplicate.activity.sub.BottomFuncOpt
import com.brareto.de_duplicate.activity.sub.CaptionPropertySetImpl
import com.brareto.de_duplicate.activity.sub.CenterThumbsOpt
import com.brareto.de_duplicate.activity.sub.PlayTimeControlOpt
import com.brareto.de_duplicate.base.BaseActivity
import com.brareto.de_duplicate.databinding.DupActTimelineBinding
import com.brareto.de_duplicate.databinding.DupLayoutSubPlayTimeBinding
import com.brareto.de_duplicate.drama.DramaPushHelper
import com.brareto.de_duplicate.engine.bean.AdjustData
import com.brareto.de_duplicate.engine.bean.BlackLineData
import com.brareto.de_duplicate.engine.bean.DraftData
import com.brareto.de_duplicate.engine.bean.ID_MULTI_SELECT
import com.brareto.de_duplicate.engine.bean.ID_NULL
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.LoopFrameExtractData
import com.brareto.de_duplicate.engine.bean.LoopMirrorData
import com.brareto.de_duplicate.engine.bean.LoopScaleData
import com.brareto.de_duplicate.engine.bean.SweepLightData
import com.brareto.de_duplicate.engine.bean.getEleUiStatus
import com.brareto.de_duplicate.engine.bean.getParentId
import com.brareto.de_duplicate.engine.bean.getTimeAxis
import com.brareto.de_duplicate.engine.bean.isHasApplyAll
import com.brareto.de_duplicate.engine.impl.MeiSheEngine
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.IErrorStatus
import com.brareto.de_duplicate.engine.intef.ele.IAdjust
import com.brareto.de_duplicate.engine.intef.ele.IBlackLine
import com.brareto.de_duplicate.engine.intef.ele.ICaption
import com.brareto.de_duplicate.engine.intef.ele.IEffectNormal
import com.brareto.de_duplicate.engine.intef.ele.ILoopEffect
import com.brareto.de_duplicate.engine.intef.ele.ILoopFrameExtract
import com.brareto.de_duplicate.engine.intef.ele.ILoopMirror
import com.brareto.de_duplicate.engine.intef.ele.ILoopScale
import com.brareto.de_duplicate.engine.intef.ele.IMskAndBlur
import com.brareto.de_duplicate.engine.intef.ele.ISweepLight
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.de_duplicate.touch.item.DrawDoubleFiger
import com.brareto.de_duplicate.touch.item.DrawEleBound
import com.brareto.de_duplicate.touch.item.DrawMirrorCaptionOpt
import com.brareto.de_duplicate.util.CacheUtils
import com.brareto.de_duplicate.util.ResourceSelectorProvider
import com.brareto.de_duplicate.util.SizeType
import com.brareto.de_duplicate.vm.DupTimeLineViewModel
import com.brareto.de_duplicate.vm.StoryboardVM
import com.brareto.de_duplicate.widget.ObservalLinearLayout
import com.brareto.route.RouteTable
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ui.dialog.CommonDialog
import com.brareto.ui.dialog.CompoundDialog
import com.brareto.ui.dialog.ReportVideoExceptionDialog
import com.brareto.ui.dialog.SelectRatioDialog
import com.brareto.ui.widget.ObservableHorizontalScrollView
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.ToastUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Registered as a route target. Callers pass the source path in the bundle built by
 * getStartBundle.
 */
@Route(path = RouteTable.VIDEO_Original_Assistant)
class DupTimeLineAct : BaseActivity<DupActTimelineBinding>() {
    /**
     * Holds the shared selection (curSelId), the time-to-pixel measure and dialog helpers. It is
     * handed to the sub-controllers created in firstLoad.
     */
    internal val mViewModel by viewModels<DupTimeLineViewModel>()
    private val mBoardVM by viewModels<StoryboardVM>()
    /**
     * Assigned only in firstLoad, sized from the loaded video. Any use before firstLoad throws,
     * because the property is lateinit.
     */
    internal lateinit var mEngine: IEngine
    private lateinit var mNullEngine: IEngine
    private lateinit var mBtmFunc: BottomFuncOpt
    private lateinit var mPlayCtl: PlayTimeControlOpt
    internal lateinit var mCenterThumbs: CenterThumbsOpt
    /**
     * Undo/redo container. Structural edits here, such as adding, removing, splitting, replacing,
     * apply-all, template swaps and drag moves, are recorded through addStep so they can be
     * reverted.
     */
    internal lateinit var mHistoryController: IHistoryContainer
    /**
     * Overlay drawers hosted by paintView. They stay null until initPaintDrawer runs. The
     * mirror-caption drawer exists only while the selection holds a mirror caption.
     */
    private var mDrawBound: DrawEleBound? = null
    private var mDrawDoubleSale: DrawDoubleFiger? = null
    private var mDrawMirrorCaption: DrawMirrorCaptionOpt? = null
    override fun getLayoutId(): Int {
        return R.layout.dup_act_timeline
    }

    /**
     * Registers both view models' base events, then loads the video. With no path in the intent it
     * asks the picker, and it closes the screen when nothing is picked.
     */
    override fun initView() {
        attachBaseVMEvent(mViewModel)
        attachBaseVMEvent(mBoardVM)
        // The key matches the one written by getStartBundle.
        val videoPath = intent.getStringExtra("videoPath")
        if (videoPath.isNullOrEmpty()) {
            mViewModel.viewModelScope.launch {
                val selectVideo = ResourceSelectorProvider.selectOneVideo()
                if (selectVideo == null) {
                    finish()
                } else {
                    delay(50)
                    firstLoad(selectVideo)
                }
            }
        } else {
            firstLoad(videoPath)
        }
    }

    /**
     * The build order matters. The play control must exist before the engine is given to it. The
     * engine must exist before BottomFuncOpt and CenterThumbsOpt take it. The history container
     * needs both engine and thumbs before the view model is initialised and listeners are
     * attached. If no cached info is found for the path, the screen closes before any lateinit
     * field is set.
     */
    private fun firstLoad(videoPath: String) {
        val videoInfo = CacheUtils.getVideoInfo(videoPath)
        if (videoInfo == null) {
            finish()
            return
        }
        mPlayCtl = PlayTimeControlOpt(binding.layoutPlayControl, this)
        // Output size follows the source video's width and height. The engine then reads it back
        // through SizeType.CUST_W and CUST_H.
        SizeType.setCustomWithHeight(videoInfo.width, videoInfo.height)
        mEngine = MeiSheEngine(
            this, SizeType.CUST_W, SizeType.CUST_H, mViewModel.measureTime
        )
        mPlayCtl.setEngine(mEngine)
        // Full screen hides the thumbnail timeline and the function bar. Leaving full screen shows
        // both again.
        mPlayCtl.setFullScreenListener { isFullScreen ->
            /**全屏*/
            binding.layoutCenter.root.visibility = if (isFullScreen) View.GONE else View.VISIBLE
            binding.layoutFunc.root.visibility = if (isFullScreen) View.GONE else View.VISIBLE
        }
        mNullEngine = mEngine
        // On each progress tick the timeline scrolls to the playhead's pixel offset. The view
        // model then re-checks which element should be auto-selected at that time.
        mPlayCtl.setProgressListener { progress ->
            binding.layoutCenter.scrollThumb.scrollTo(
                mViewModel.measureTime.timeMillsToWidth(
                    progress
                ), 0
            )
            mViewModel.checkAutoSelectEle(progress)
        }
        // The decode-error handler runs on the main dispatcher inside lifecycleScope, so it cannot
        // outlive the activity.
        mEngine.setErrorStatusListener(object : IErrorStatus {
            override fun onVideoDecodeError() {
                lifecycleScope.launch(Dispatchers.Main) { firstLoadDecodeError(this@DupTimeLineAct) }
            }
        })
        mBtmFunc = BottomFuncOpt(binding.layoutFunc, this, mViewModel, mEngine)
        mCenterThumbs = CenterThumbsOpt(
            binding.layoutCenter,
            this,
            mEngine,
            mViewModel,
            mPlayCtl,
            mBtmFunc,
            binding.paintView
        )
        // The first clip is added straight to the main group, not through history, so it is not an
        // undoable step. A null result leaves the timeline without a section view.
        val video1 = mEngine.mainVideoGroup.addVideoOrPic(videoInfo.path)
        if (video1 != null) {
            mCenterThumbs.addMainSectionView(video1)
        }
        mCenterThumbs.onTotalTimeChanged(false)
        // The history container is created only after the first clip exists, so the initial state
        // is the base that undo returns to.
        mHistoryController = HistoryContinerImpl(mEngine, mCenterThumbs)
        mViewModel.initFirst(mCenterThumbs, mEngine, mHistoryController)
        addHistoryBtnOpt()
        addClickListener()
        addEventListener()
    }

    /**
     * Keeps the redo/undo icons in sync. isSelected marks whether a step exists in that direction,
     * and the click handlers act only when it is set. The overlay is redrawn because a step may
     * move or remove elements.
     */
    private fun historyChangeListener(layoutPlayControl: DupLayoutSubPlayTimeBinding): IHistoryChangeListener {
        return object : IHistoryChangeListener {
            override fun onStepChange(isNext: Boolean) {
                layoutPlayControl.ivHistoryNext.isSelected = mHistoryController.hasNextStep()
                layoutPlayControl.ivHistoryPre.isSelected = mHistoryController.hasPreStep()
                refreshTouchUi()
            }

        }
    }

    /**
     * Redo runs only when the icon is selected, meaning hasNextStep was true at the last history
     * change.
     */
    private fun redoClickListener(): (View) -> Unit {
        return onClickNoAnim2@{
            if (it.isSelected) {
                mHistoryController.nextStep()
            }
        }
    }

    /**
     * Undo runs only when the icon is selected, meaning hasPreStep was true at the last history
     * change.
     */
    private fun undoClickListener(): (View) -> Unit {
        return onClickNoAnim2@{
            if (it.isSelected) {
                mHistoryController.preStep()
            }
        }
    }

    /**
     * Toggles batch selection. With no effect elements it only shows a toast. Otherwise it
     * switches curSelId to ID_MULTI_SELECT, or clears it through setCurSelIdForce when batch mode
     * is already active.
     */
    private fun multEffectClickListener(): (View) -> Unit {
        return onClickNoAnim@{
            if (mEngine.eleSortManager.eleItemList.isEmpty()) {
                ToastUtils.showShort("请添加去重特效后再使用批量调整按钮")
                return@onClickNoAnim
            }
            if (mViewModel.curSelIdValue != ID_MULTI_SELECT) {
                mViewModel.setCurSelId(ID_MULTI_SELECT)
            } else {
                mViewModel.setCurSelIdForce(null)
            }
        }
    }

    /**
     * The drag handle resizes the preview area: dragging up grows it and dragging down shrinks it,
     * clamped to MIN_PREVIEW_HEIGHT..MAX_PREVIEW_HEIGHT. The engine's preview size and the overlay
     * drawing are recalculated only on release, and only if the finger actually moved.
     */
    private fun previewOnTouchListener(): View.OnTouchListener {
        return object : View.OnTouchListener {
            var isMoved: Boolean = false
            var downPreviewHeight: Int = 0
            var downPreviewPointY: Float = 0f
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // The start height and finger position are stored on down. Each move is
                        // measured against them, not against the previous move.
                        downPreviewPointY = event.rawY
                        downPreviewHeight = binding.layoutCenter.layoutCenter.height
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // New height = the height at down minus vertical finger travel. Example:
                        // height 800 at down, finger moves from rawY 1200 to 1100, giving 800 −
                        // (−100) = 900 before clamping.
                        var dif = (downPreviewHeight - (event.rawY - downPreviewPointY)).toInt()
                        if (dif < MIN_PREVIEW_HEIGHT) {
                            dif = MIN_PREVIEW_HEIGHT
                        } else if (dif > MAX_PREVIEW_HEIGHT) {
                            dif = MAX_PREVIEW_HEIGHT
                        }
                        binding.layoutCenter.layoutCenter.apply {
                            (layoutParams as LinearLayout.LayoutParams).apply {
                                height = dif
                                layoutParams = this
                            }
                        }
                        binding.layoutCenter.space.apply {
                            (layoutParams as FrameLayout.LayoutParams).apply {
                                // The inner spacer follows the preview height minus 76dp. With a
                                // 900px preview and 76dp = 228px, it becomes 672.
                                height = dif - SizeUtils.dp2px(76f)
                                layoutParams = this
                            }
                        }
                        isMoved = true
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (isMoved) {
                            mEngine.onPreviewSizeChanged()
                            mCenterThumbs.getTouchContainer().refreshDraw()
                        }
                        // Reset here so a plain tap on the handle does not trigger a recalculation
                        // on the next release.
                        isMoved = false
                    }
                }
                // Always consumes the event, so the handle receives the whole gesture.
                return true
            }
        }
    }

    /**
     * Integer pixel bounds computed once per activity. Example: a 2000px screen where 240dp =
     * 720px gives min (2000 − 720) / 3 = 426. If 200dp = 600px, max is 1400 × 2 / 3 = 933.
     */
    private val MIN_PREVIEW_HEIGHT = (ScreenUtils.getScreenHeight() - SizeUtils.dp2px(240f)) / 3
    private val MAX_PREVIEW_HEIGHT = (ScreenUtils.getScreenHeight() - SizeUtils.dp2px(200f)) * 2 / 3
    private fun setDragListener() {
        binding.layoutPlayControl.ivDrag.setOnTouchListener(previewOnTouchListener())
    }

    /**添加按钮*/
    private fun addClickListener() {
        // Back arrow and hardware back both go through the same exit confirmation.
        binding.ivLeft.onClickNoAnim {
            showBackConfrimDlg()
        }
        binding.btnRight.onClickNoAnim {
            // Composing starts only after checkVip reports true. A false or failed check shows
            // nothing beyond the loading dialog.
            checkVip {
                composeVideo()
            }
        }
        binding.tvReport.onClickNoAnim {
            showReportDlg()
        }
        binding.layoutCenter.ivAdd.onClickNoAnim {
            addPicOrVideo()
        }
        // Tapping the empty timeline area or the play bar clears the selection.
        binding.layoutCenter.layoutThumbs.onClickNoAnim {
            mViewModel.setCurSelId(null)
        }
        binding.layoutPlayControl.root.onClickNoAnim {
            mViewModel.setCurSelId(null)
        }
        // Function-bar items are dispatched with whatever selection is current at click time.
        mBtmFunc.setMItemClick { clickFunc(it, mViewModel.curSelIdValue) }
    }

    /**
     * Passes 5 to the picker and records all picked videos as one undoable step. A null or empty
     * result adds nothing.
     */
    private fun addPicOrVideo() {
        mViewModel.viewModelScope.launch {
            val list = ResourceSelectorProvider.selectVideoList(5)
            if (!list.isNullOrEmpty()) {
                mHistoryController.addStep(AddMainVideosStep(list))
            }
        }
    }

    /**
     * Links the history container into the thumbs controller. Both icons start unselected because
     * there is nothing to undo or redo yet. 500 is passed to onClickNoAnim for each icon.
     */
    private fun addHistoryBtnOpt() {
        /**添加历史操作*/
        val layoutPlayControl = binding.layoutPlayControl
        mCenterThumbs.mHistoryControl = mHistoryController
        layoutPlayControl.ivHistoryNext.isSelected = false
        layoutPlayControl.ivHistoryPre.isSelected = false
        layoutPlayControl.ivHistoryPre.isVisible = true
        layoutPlayControl.ivHistoryNext.isVisible = true
        layoutPlayControl.ivHistoryNext.onClickNoAnim(500, redoClickListener())
        layoutPlayControl.ivHistoryPre.onClickNoAnim(500, undoClickListener())
        mHistoryController.addHistoryChangeListener(historyChangeListener(layoutPlayControl))
    }

    /**
     * Wires the listeners that need the engine and drawers. Child-count changes in the item rows
     * refresh the batch icon. The engine preview view is inserted into the layout. Timeline
     * scrolling maps to seeking. Selection and dialog state are observed.
     */
    private fun addEventListener() {
        binding.layoutPlayControl.ivEffectAll.onClickNoAnim(block = multEffectClickListener())
        binding.layoutCenter.layoutItems.addChangeListner(object :
            ObservalLinearLayout.IChangeListner {
            override fun onChildCountChanged(newCount: Int) {
                resetMultEffectAllImg()
            }
        })
        setDragListener()
        initPaintDrawer()
        binding.layoutPreview.addView(mEngine.prieview)
        binding.layoutCenter.scrollThumb.setScrollViewListener(object :
            ObservableHorizontalScrollView.ScrollViewListener {
            override fun onScrollChanged(
                scrollView: ObservableHorizontalScrollView,
                x: Int,
                y: Int,
                oldx: Int,
                oldy: Int,
                isDragScroll: Boolean
            ) {
                // Only drag-driven scrolls seek and may clear the selection. Pixels become
                // milliseconds, and a single selection whose in–out range no longer contains that
                // time is cleared. Example: a selection spanning 2000–5000 ms is cleared by
                // dragging to 6000 but kept at 3000.
                if (isDragScroll) {
                    val time = mViewModel.measureTime.widthToTimeMills(x)
                    mPlayCtl.manualSeekTo(time)
                    val selId = mViewModel.curSelIdValue
                    if (selId != ID_NULL && selId != ID_MULTI_SELECT) {
                        val timeAxis = selId.getTimeAxis()
                        if (timeAxis != null && (time < timeAxis.inPointMills || time > timeAxis.outPointMills)) {
                            mViewModel.setCurSelId(null)
                        }
                    }
                }
                // Every scroll, dragged or not, is forwarded to the thumbs controller.
                mCenterThumbs.horizontalScrollTo(x, y)
            }

            override fun onTouchStatus(isActionUp: Boolean) {
                super.onTouchStatus(isActionUp)
                // On finger up, it seeks once more to the final scroll position, so the frame
                // matches where the timeline came to rest.
                if (isActionUp) {
                    mPlayCtl.manualSeekTo(
                        mViewModel.measureTime.widthToTimeMills(
                            binding.layoutCenter.scrollThumb.scrollX
                        )
                    )
                }
            }
        })
        // Each selection change updates both touch drawers, rebuilds or removes the mirror-caption
        // drawer, marks the batch icon selected only in multi-select mode, and redraws.
        mViewModel.curSelId.observe(this) { newId ->
            mDrawBound?.refreshSelectId(newId)
            mDrawDoubleSale?.refreshSelectId(newId)
            showDrawMirrorText(newId)
            binding.layoutPlayControl.ivEffectAll.isSelected = newId == ID_MULTI_SELECT
            resetMultEffectAllImg()
            refreshTouchUi()
        }
        // While a bottom dialog is showing, the history, drag and batch controls are disabled;
        // null is ignored. resetMultEffectAllImg runs afterwards so the batch icon reflects the
        // new enabled state.
        mViewModel.mBtmDlgShowStatus.observe(this) { isShowing ->
            if (isShowing != null) {
                binding.layoutPlayControl.apply {
                    ivHistoryNext.isEnabled = !isShowing
                    ivHistoryPre.isEnabled = !isShowing
                    ivDrag.isEnabled = !isShowing
                    ivEffectAll.isEnabled = !isShowing
                }
                resetMultEffectAllImg()
            }
        }
    }

    /**
     * Redraws the overlay canvas that hosts the bound, two-finger and mirror-caption drawers.
     */
    internal fun refreshTouchUi() {
        binding.paintView.invalidate()
    }

    /**
     * Routes a function-bar item. HOME_* types create or open screen-wide effects, ITEM_* types
     * act on the given selection, and ALL_* types act on the multi-selection. Any other type does
     * nothing.
     */
    private fun clickFunc(item: FuncBean, idInfo: IdInfo) {
        when (item.type) {
            FuncType.HOME_TEXT -> showAddText(null)
            FuncType.HOME_MA_SAI_KE -> showMaSaiKeDlg(null)
            FuncType.HOME_MIRROR -> showOverMirrorDlg()
            FuncType.HOME_SWEEP_LIGHT -> showAddSweepLight(null)
            FuncType.HOME_BLACK_LINE -> showAddBlackLine(null)
            FuncType.HOME_SCALE -> showLoopScaleDlg()
            FuncType.HOME_TEMPLATE_SAVE -> showSaveTemplateDlg()
            FuncType.HOME_TEMPLATE -> showTemplateListDlg()
            FuncType.HOME_FRAME_EXTRACTION -> showFrameExtractSetDlg()
            FuncType.HOME_LOOP_EFFECT -> showLoopEffectSelectDlg(null)
            FuncType.HOME_FILTER -> showFilterDlg(null)
            FuncType.HOME_PIP -> mViewModel.addPip()
            FuncType.HOME_TEST_CANVAS -> mViewModel.addTestCanvas()
            FuncType.HOME_ADJUST -> showAdjustDlg(null)
            FuncType.HOME_RATIO -> showRatioDlg()
            FuncType.HOME_VARIABLE_SPEED -> mViewModel.showVariableSpeedDlg(this)
            FuncType.HOME_MIRROR_CAPTION -> mViewModel.showAddMirrorCaption(this, null)
            FuncType.HOME_MASK -> mViewModel.showAddOrEditMask(this, null)

            FuncType.ITEM_SPLITE -> {
                mHistoryController.addStep(SpliteMirrorCaptionStep(idInfo))
            }

            FuncType.ITEM_MIRROR -> {
                mHistoryController.addStep(SetVideoMirrorStep(idInfo))
            }

            // Deleting a main clip is refused when it is the last one. Every other deletion asks
            // for confirmation before adding RemoveEleStep.
            FuncType.ITEM_DELETE -> {
                if (idInfo.mainVideo != null) {
                    if (mEngine.mainVideoGroup.allEleList.size <= 1) {
                        ToastUtils.showShort("至少保留一段视频")
                        return
                    }
                    CommonDialog.showMessageDialog("确认删除选中片段？").show(supportFragmentManager) {
                        mHistoryController.addStep(RemoveEleStep(idInfo))
                    }
                } else {
                    CommonDialog.showMessageDialog("确认删除？").show(supportFragmentManager) {
                        mHistoryController.addStep(RemoveEleStep(idInfo))
                    }
                }
            }

            FuncType.ITEM_SPEED -> {
                idInfo.mainVideo?.also { showSpeedDlg(it) }
            }

            FuncType.ITEM_VOLUME -> {
                idInfo.mainVideo?.also { showVolumeDlg(it) }
            }

            // Opens only when the selection has a time axis.
            FuncType.ITEM_TIME_DURATION -> {
                (idInfo.getTimeAxis())?.let { showTimeSelectDlg(idInfo, it) }
            }

            // Works as a toggle. Clearing apply-all happens at once; setting it asks for
            // confirmation first.
            FuncType.ITEM_APPLAY_WHOLE -> {
                if (idInfo.isHasApplyAll()) {
                    mHistoryController.addStep(SetApplyAllStep(idInfo, false))
                } else {
                    CommonDialog.showMessageDialog("是否将选中的去重功能时长应用于整个视频？")
                        .show(supportFragmentManager) {
                            mHistoryController.addStep(SetApplyAllStep(idInfo, true))
                        }
                }
            }

            // Every non-null element reference in the IdInfo opens its own dialog. If more than
            // one field is set, several branches run in this order.
            FuncType.ITEM_PARAMS -> {
                idInfo.fliter?.apply { showEffectStrengthDlg(this) }
                idInfo.adjust?.let {
                    showAdjustDlg(it)
                }
                idInfo.loopMirror?.let {
                    showOverMirrorDlg()
                }
                idInfo.loopScale?.let {
                    showLoopScaleDlg()
                }
                idInfo.loopFrameExtract?.let {
                    showFrameExtractSetDlg()
                }
                idInfo.loopEffect?.let {
                    showLoopEffectParams(it)
                }
                idInfo.maSaiKeOrBlur?.let {
                    showMaSaiKeDlg(it)
                }
                idInfo.caption?.let { showAddText(it) }
                idInfo.sweepLight?.let { showAddSweepLight(it) }
                idInfo.blackLine?.let { showAddBlackLine(it) }
                idInfo.variableSpeed?.let { mViewModel.showVariableSpeedDlg(this) }
                idInfo.mask?.let { mViewModel.showAddOrEditMask(this, it) }
                idInfo.mirrorCaption?.let {
                    mViewModel.showAddMirrorCaption(
                        this, it
                    )
                }
            }

            FuncType.ITEM_ALPHA -> {
                idInfo.pipEle?.let { mViewModel.showAlphaSetDlg(this, it) }
            }

            // For a main clip, a trimmed video is picked asynchronously and recorded with its trim
            // range as an undoable replacement. A filter or loop-effect selection instead reopens
            // its selection dialog to choose another.
            FuncType.ITEM_REPLACE -> {
                if (idInfo.mainVideo != null) {
                    mViewModel.viewModelScope.launch {
                        val result = ResourceSelectorProvider.selectTrimVideo()
                        if (result != null) {
                            mHistoryController.addStep(
                                ReplaceMainVideo(
                                    idInfo, result.path, result.trimInMs, result.trimOutMs
                                )
                            )
                        }
                    }
                }

                idInfo.fliter?.apply { showFilterDlg(this) }
                idInfo.loopEffect?.let { showLoopEffectSelectDlg(it) }
            }

            FuncType.ITEM_SPEED_NORMAL -> {
                idInfo.mainVideo?.also { showSpeedDlg(it) }
            }

            FuncType.ITEM_SPEED_VARIABLE -> {
                idInfo.mainVideo?.also { mViewModel.showCurveSpeedDlg(this, it) }
            }

            FuncType.ITEM_SPLITE_MANUAL -> {
                mHistoryController.addStep(SpliteVideoStep(idInfo))
            }

            // Reads the live selection from the view model, not the idInfo argument.
            FuncType.ITEM_SPLITE_AUTO -> {
                mViewModel.curSelIdValue.mainVideo?.also { showSpliteDlg(it) }
            }

            FuncType.ALL_TIME_START -> {
                mViewModel.showAllCheckedStartTimeDlg(this)
            }

            FuncType.ALL_TIME_END -> {
                mViewModel.showAllCheckedEndTimeDlg(this)
            }

            FuncType.ALL_TIME_DURATION -> {
                mViewModel.showAllCheckedDurationDlg(this)
            }

            FuncType.ALL_APPLAY_WHOLE -> {
                // Passes the inverse of the item's selected flag, so the item acts as a toggle.
                mViewModel.showAllCheckedApplyAll(!item.isSelected)
            }

            else -> {
            }
        }
    }

    /**
     * Creates the two touch drawers. Each listener snapshots the element in onMoveStart and turns
     * it into one ChangeParamsStep labelled 位置 in onMoveEnd, so a whole drag becomes one undo
     * step. Elements whose isDrawTouchLocked is true record nothing.
     */
    private fun initPaintDrawer() {
        val boundChangeListener = object : DrawEleBound.IOnChangeListener {
            private var preStepData: HistoryEleData? = null
            override fun onSelectId(id: IdInfo) {
                mViewModel.setCurSelId(id)
                // Reset so no snapshot from a previously selected element carries over.
                preStepData = null
            }

            override fun onMoveStart(id: IdInfo) {
                if (id.getEleUiStatus()?.isDrawTouchLocked != true) {
                    preStepData = id.createEleHistoryData()//记录前一步状态
                }
            }

            override fun onMoveEnd(id: IdInfo) {
                if (id.getEleUiStatus()?.isDrawTouchLocked != true) {
                    preStepData?.let { mHistoryController.addStep(ChangeParamsStep(it, id, "位置")) }
                }
            }

            override fun onDelEle(id: IdInfo) {
                if (id.getEleUiStatus()?.isDrawTouchLocked != true) {
                    // A locked element is not removed by the overlay's delete action.
                    mHistoryController.addStep(RemoveEleStep(id))
                }
                preStepData = null
            }
        }
        mDrawBound = DrawEleBound(mEngine, boundChangeListener)
        val doubleFingerChangeListener = object : DrawDoubleFiger.IOnChangeListener {
            private var preStepData: HistoryEleData? = null
            override fun onSelectId(id: IdInfo) {
                mViewModel.setCurSelId(id)
                preStepData = null
            }

            override fun onMoveStart(id: IdInfo) {
                if (id.getEleUiStatus()?.isDrawTouchLocked != true) {
                    preStepData = id.createEleHistoryData()//记录前一步状态
                }
            }

            // The engine refreshes on each move, so pinch and rotate changes show live.
            override fun onMoving(id: IdInfo) {
                mEngine.refresh()
            }

            override fun onMoveEnd(id: IdInfo) {
                if (id.getEleUiStatus()?.isDrawTouchLocked != true) {
                    preStepData?.let { mHistoryController.addStep(ChangeParamsStep(it, id, "位置")) }
                }
            }
        }
        mDrawDoubleSale = DrawDoubleFiger(mEngine, doubleFingerChangeListener)
        binding.paintView.addItem(mDrawBound!!)
        binding.paintView.addItem(mDrawDoubleSale!!)
    }

    /**
     * The mirror-caption drawer is created lazily when a mirror caption is selected and removed
     * when the selection has none. Its listener and crop area are rebound on every selection
     * change with a mirror caption.
     */
    private fun showDrawMirrorText(newId: IdInfo) {
        var temp = mDrawMirrorCaption
        if (newId.mirrorCaption != null) {
            val caption = newId.mirrorCaption!!
            if (temp == null) {
                temp = DrawMirrorCaptionOpt()
                binding.paintView.addItem(temp)
                mDrawMirrorCaption = temp
            }
            temp.setListener(mirrorCaptionListener(caption, this))
            temp.setCropArea(caption.cropViewRect)
        } else {
            if (temp != null) {
                binding.paintView.removeItem(temp)
                mDrawMirrorCaption = null
            }
        }
    }

    /**
     * Icon priority, checked in order: disabled gives unavailable; batch mode active gives
     * selected; no effect elements gives unavailable; otherwise the normal icon.
     */
    private fun resetMultEffectAllImg() {
        binding.layoutPlayControl.ivEffectAll.setImageResource(if (!binding.layoutPlayControl.ivEffectAll.isEnabled) R.drawable.dup_sel_all_un else if (mViewModel.curSelIdValue == ID_MULTI_SELECT) R.drawable.dup_sel_all_y else if (mEngine.eleSortManager.eleItemList.isEmpty()) R.drawable.dup_sel_all_un else R.drawable.dup_sel_all_n)
    }

    /**
     * Edits the given adjust element. With null, it creates one spanning 0 to the full duration
     * and adds its timeline view. The snapshot is taken only for an existing element, so a new one
     * hands null history data to the listener.
     */
    private fun showAdjustDlg(selEle: IAdjust?) {
        val data = selEle?.uniqId?.createEleHistoryData()//记录前一步状态
        val temp: IAdjust = selEle ?: mEngine.colorFxGroup.addAdjust(
            AdjustData(
                0L,
                mEngine.durationMills,
                true
            )
        ).also { mCenterThumbs.addAdjustView(it) }
        AdjustSetDlg.getInstance(temp.data, adjustDlgListener(temp, this, selEle, data)).show(
            supportFragmentManager
        )
    }

    /**
     * Opacity defaults to 1 when the loop item has none. The snapshot is taken before the dialog
     * opens so later changes can be recorded against it.
     */
    private fun showLoopEffectParams(ele: ILoopEffect) {
        val historyEleData = ele.uniqId.createEleHistoryData()
        EffectParamSetDlg.getInstance(
            EffectParamSetDlg.EffectParamData(
                ele.loopData.itemData.alpha?:1f,
                ele.loopData.durationS, ele.loopData.intervalS
            ),
            showLoopEffectParamsListener(ele,this,historyEleData)
        ).show(supportFragmentManager)
    }

    /**
     * Snapshots the history data and a deep copy of the loop data before the dialog can change
     * them. Both are null when creating a new effect.
     */
    private fun showLoopEffectSelectDlg(selEle: ILoopEffect?) {
        val ele: ILoopEffect? = selEle
        val historyEleData = selEle?.uniqId?.createEleHistoryData()
        val loopData = selEle?.loopData
        val data = loopData?.copyDepth()//记录前一步状态
        var isDataChanged = false
        SpecialEffectDlg(showLoopEffectSelectDlgListener(isDataChanged,ele,loopData,this,selEle,historyEleData,data)).show(supportFragmentManager)
    }

    /**
     * A copy of the filter data supplies the dialog's initial id and strength. Everything is null
     * for a new filter.
     */
    private fun showFilterDlg(selEle: IEffectNormal?) {
        val ele: IEffectNormal? = selEle
        val historyData = selEle?.uniqId?.createEleHistoryData()
        val data = ele?.data?.copy()//记录前一步状态
        var isDataChanged = false
        FilterDlg(data?.seid, data?.alpha, showFilterDlgListener(isDataChanged,data,this,ele,selEle,historyData)).show(supportFragmentManager)
    }

    /**
     * The dialog gets the trimmed length, trimOut − trimIn (2000–7000 ms gives 5000), plus the
     * current speed, which the listener keeps.
     */
    private fun showSpeedDlg(ele: IVideoElement) {
        val speed = ele.speed
        val duration = ele.timeAxis.trimOutMills - ele.timeAxis.trimInMills
        VideoSpeedDlg(duration, speed, showSpeedDlgListener(speed,this,ele)).show(supportFragmentManager)
    }

    /**
     * Only one loop scale exists per main group: the existing one is edited, or one spanning the
     * whole duration is created. Values become integers for the dialog: scaleMax 1.25 becomes 125,
     * and the durations are rounded to whole seconds.
     */
    private fun showLoopScaleDlg() {
        val loopScale: ILoopScale? = mEngine.mainVideoGroup.loopScale
        val historyData = loopScale?.uniqId?.createEleHistoryData()
        val temp: ILoopScale = loopScale ?: mEngine.mainVideoGroup.createLoopScale(
            LoopScaleData(0L, mEngine.durationMills)
        ).also { mCenterThumbs.addLoopScaleView(it) }
        var isDataChanged = false
        val data = temp.data
        val param = OverScaleDlg.ParamData(
            (data.scaleMax * 100).roundToInt(),
            data.durationS.roundToInt(),
            data.intervalS.roundToInt()
        )
        OverScaleDlg.getInstance(param, showLoopScaleDlgListener(temp, this, isDataChanged, loopScale, historyData))
            .show(supportFragmentManager)
    }

    /**
     * The starting volume goes to the listener so it can compare or restore after the dialog.
     */
    private fun showVolumeDlg(ele: IVideoElement) {
        val originVolume = ele.volume
        VideoVolumeDlg(
            ele.volume,
            showVolumeDlgListener(ele,this,originVolume)
        ).show(supportFragmentManager)
    }

    /**
     * Offers ratios from a fixed code list and preselects the one matching the current output
     * size. Choosing one resizes the output and refreshes. This change goes through no history
     * step.
     */
    private fun showRatioDlg() {
        val w = mEngine.dstWidth
        val h = mEngine.dstHeight
        SelectRatioDialog.getInstanceFilter(object : SelectRatioDialog.SelectRatioCallBack {
            override fun selectRatio(code: Int) {
                val whArr = SizeType.getSizeWH(code)
                mEngine.setDstSize(whArr[0], whArr[1])
                mEngine.refresh()
            }

            override fun cancel() {
            }
        }, SizeType.getRatioType(w, h), intArrayOf(7, 4, 1, 2, 8, 16))
            .show(supportFragmentManager, "ratio")
    }

    /**
     * Works like the loop scale: the group's single loop mirror is reused, or one is created with
     * the dialog defaults from 0 to the full duration.
     */
    private fun showOverMirrorDlg() {
        val loopMirror: ILoopMirror? = mEngine.mainVideoGroup.loopMirror
        val historyData = loopMirror?.uniqId?.createEleHistoryData()
        val loopMirrorTemp: ILoopMirror = loopMirror ?: mEngine.mainVideoGroup.createLoopMirror(
            LoopMirrorData(
                MirrorSetDlg.CONTINUE_DEF,
                MirrorSetDlg.INTERVAL_DEF,
                0,
                mEngine.durationMills
            )
        ).also { mCenterThumbs.addLoopMirrorView(it) }
        var isDataChanged = false
        MirrorSetDlg.getInstance(
            MirrorSetDlg.ParamData(
                loopMirrorTemp.data.durationS, loopMirrorTemp.data.intervalS
            ), showOverMirrorDlgListener(loopMirrorTemp, this, isDataChanged, loopMirror, historyData)
        ).show(supportFragmentManager)
    }

    /**
     * The chosen split mode is handed to the storyboard view model with a callback, and the
     * selection is cleared right after the request.
     */
    private fun showSpliteDlg(ele: IVideoElement) {
        SpliteMultiDlg { selMode ->
            mBoardVM.spilteMode(ele, selMode, spliteModeCallback(this@DupTimeLineAct,ele,selMode))
            mViewModel.setCurSelId(null)
        }.show(supportFragmentManager)
    }

    /**滤镜 特效 单独参数*/
    private fun showEffectStrengthDlg(effect: IEffectNormal) {
        val histData = effect.uniqId.createEleHistoryData()
        val initAlpha = effect.alpha
        var isDataChanged = false//数据是否变化
        StengthSetDlg(
            initAlpha,
            "强度",
            showEffectStrengthDlgChangeListener(isDataChanged,effect,this),
            showEffectStrengthDlgCloseListener(isDataChanged,this, histData, effect, initAlpha)
        ).show(supportFragmentManager)
    }

    /**
     * Locks overlay dragging on the selected element while the dialog is open and redraws to show
     * it. A null selection opens the dialog with no preset data.
     */
    private fun showMaSaiKeDlg(selEle: IMskAndBlur?) {
        val ele: IMskAndBlur? = selEle
        val historyData = selEle?.uniqId?.createEleHistoryData()
        var data: MaSaiKeSetDlg.ParamData? = null
        if (selEle != null) {
            data = selEle.data.let {
                MaSaiKeSetDlg.ParamData(it.type, it.blurRadius, it.blurFeatherWidth, it.mskLevel)
            }
        }
        var isDataChanged = false
        if (selEle != null) {
            selEle.uiStatus.isDrawTouchLocked = true//禁止拖动
            refreshTouchUi()
        }
        MaSaiKeSetDlg.getInstance(
            data,showMaSaiKeDlgListener(ele,this,isDataChanged,selEle,historyData)
        ).show(supportFragmentManager)
    }

    /**
     * Reuses the group's single frame-extract element. A new one starts at the current playhead,
     * not at 0, and runs to the end.
     */
    private fun showFrameExtractSetDlg() {
        val loopFrameExtractTemp: ILoopFrameExtract? = mEngine.mainVideoGroup.loopFrameExtract
        val historyData = loopFrameExtractTemp?.uniqId?.createEleHistoryData()
        val temp: ILoopFrameExtract = loopFrameExtractTemp ?: mEngine.mainVideoGroup.createLoopFrameExtract(
            LoopFrameExtractData(mEngine.curTimeMills, mEngine.durationMills)
        ).also { mCenterThumbs.addLoopFrameExtract(it) }
        val param = OverFrameExtractDlg.ParamData(temp.data.frameNum, temp.data.intervalS)
        var isDataChanged = false
        OverFrameExtractDlg.getInstance(param, showFrameExtractSetDlgListener(temp,this, isDataChanged, loopFrameExtractTemp, historyData))
            .show(supportFragmentManager)
    }

    /**
     * The maximum length is bounded by the end of the whole timeline, or by the parent's allowed
     * out point when the element has a parent. Example: in point 4000 ms in a 10000 ms project
     * with no parent gives max 6 s; the dialog bound is max + 1 = 7, floored at 1.
     */
    private fun showTimeSelectDlg(idInfo: IdInfo, axis: IBarAxis) {
        val durMax = (axis.outPointMills - axis.inPointMills) / 1000f
        val maxIn = (mEngine.durationMills - axis.inPointMills) / 1000f
        val max =
            if (idInfo.getParentId() != null) (axis.axisLimitData.maxOutPointMs - axis.inPointMills) / 1000f else maxIn
        SelectTimeDlg(
            "时长设置", durMax, maxOf(1f, max + 1),
            showTimeSelectDlgListener(axis,max,this,idInfo)
        ).show(supportFragmentManager)
    }

    /**
     * Plays a window around the effect's in point. The millisecond values are multiplied by 1000
     * for the engine: from (in − 33) × 1000 to in × 1000 + 3,000,000. Example: in = 2000 gives
     * 1,967,000 to 5,000,000. Effects with no time axis are skipped.
     */
    internal fun previewEffect(effect: IEffectNormal) {
        val timeAxis = effect.timeAxis ?: return
        mPlayCtl.setPlayStatus(true)
        mEngine.play(
            (timeAxis.inPointMills - 33) * 1000,
            timeAxis.inPointMills * 1000 + 100 * 30 * 1000
        )
    }

    /**
     * After a report, the report button hides and every main clip switches to software decoding.
     * toList() iterates over a snapshot of the list.
     */
    private fun showReportDlg() {
        ReportVideoExceptionDialog.getInstance {
            binding.tvReport.visibility = View.GONE
            mEngine.mainVideoGroup.allEleList.toList().forEach {
                it.setSoftWareDecoding()
            }
            mEngine.refresh()
        }.show(supportFragmentManager, "dlg")
    }

    private fun showBackConfrimDlg() {
        CommonDialog.showMessageDialog("确认退出？").show(supportFragmentManager) { finish() }
    }

    /**
     * A new caption lasts 3000 ms from a start time chosen by the view model and is drawn at once.
     * The first callback refreshes the engine and marks the text changed; the second refreshes its
     * bar item and the overlay. The dialog is at least 365dp tall, or the preview height if
     * larger.
     */
    private fun showAddText(selEle: ICaption?) {
        val historyData = selEle?.uniqId?.createEleHistoryData()
        var selCaption = selEle
        if (selCaption == null) {
            selCaption = mEngine.captionGroup.createCaption(
                "新增文本", mViewModel.autoCreateEleStartTime(3000L), 3000L
            )
            mCenterThumbs.addTextView(selCaption)
            mEngine.refresh()
        }
        val finalCaption: ICaption = selCaption!!
        var isTxtChanged = false//数据是否变化
        val newInstance = ChangeCaptionDialog.getNewInstance(
            ChangeCaptionDialog.CaptionParam().setShowBgView(false).setCanChangeText(true)
                .setDlgHeight(
                    Math.max(
                        SizeUtils.dp2px(365f), binding.layoutCenter.layoutCenter.height
                    )
                ), CaptionPropertySetImpl(
                finalCaption.baseParam,
                {
                    mEngine.refresh()
                    isTxtChanged = true
                },
                {
                    mCenterThumbs.refreshBarItemView(finalCaption.uniqId.id)
                    refreshTouchUi()
                },
            )
        )
        newInstance.setDlgClickStatusListener(showAddTextListener(selEle,this,finalCaption,isTxtChanged,historyData))
        newInstance.show(supportFragmentManager)
    }

    /**
     * addSweepLight may return null; then no timeline view is added and no dialog opens. Angle,
     * duration and interval are rounded to whole numbers for the dialog.
     */
    private fun showAddSweepLight(selEle: ISweepLight?) {
        var lightTemp: ISweepLight? = selEle
        val historyData = selEle?.uniqId?.createEleHistoryData()
        lightTemp = lightTemp ?: mEngine.pipGroup.addSweepLight(
            SweepLightData(
                0L, mEngine.durationMills
            )
        ).also {
            if (it != null) {
                mCenterThumbs.addSweepLight(it)
            }
            mEngine.refresh()
        }
        lightTemp?.let {
            var isDataChanged = false
            val data = it.data
            val rotate = data.rotate.roundToInt()
            val alpha = data.alpha
            val thickRatio = data.thickRatio
            val duration = data.durationS.roundToInt()//duration
            val interval = data.intervalS.roundToInt()//interval
            val cb = showAddSweepLightListener(it,this,isDataChanged,data,selEle,historyData)
            SweepLightParamsSet.getInstance(
                SweepLightParamsSet.ParamData(
                    rotate, alpha, thickRatio, duration, interval
                ), cb
            ).show(supportFragmentManager)
        }
    }

    /**
     * Same flow as the sweep light: reuse the selection or add a full-length element. A null
     * result opens no dialog, and the duration and interval are rounded for the dialog.
     */
    private fun showAddBlackLine(selEle: IBlackLine?) {
        var lightTemp: IBlackLine? = selEle
        val histData = selEle?.uniqId?.createEleHistoryData()
        lightTemp = lightTemp ?: mEngine.pipGroup.addBlackLine(
            BlackLineData(
                0L, mEngine.durationMills
            )
        ).also { curBl ->
            if (curBl != null) {
                mCenterThumbs.addBlackLine(curBl)
            }
            mEngine.refresh()
        }
        lightTemp?.let { bl ->
            var isDataChanged = false
            val blackData = bl.data
            val param = BlackLineParamsSet.ParamData(
                blackData.heightRatio,
                blackData.thickRatio,
                blackData.durationS.roundToInt(),//duration
                blackData.intervalS.roundToInt(),//interval
                blackData.alpha
            )
            BlackLineParamsSet.getInstance(
                param, showAddBlackLineListener(bl,this,isDataChanged,blackData,selEle,histData)
            ).show(supportFragmentManager)
        }
    }

    /**显示保存模板窗口*/
    private fun showSaveTemplateDlg() {
        // The name field starts empty, and saving runs in lifecycleScope after a name is
        // confirmed.
        InputNameDlg.getInstance("编辑名称", "") { name ->
            lifecycleScope.launch { saveTemplate(this@DupTimeLineAct, name) }
        }.show(supportFragmentManager, "dlg")
    }

    /**选择模板*/
    private fun showTemplateListDlg() {
        // Picking a template replaces the project as one undoable step. The add action opens the
        // save dialog instead.
        val selectListener = object : TemplateEnterDlg.ISelectListener {
            override fun onSelect(data: DraftData) {
                mHistoryController.addStep(ReplaceTemplateStep(data))
            }

            override fun clickToAdd() {
                showSaveTemplateDlg()
            }
        }
        TemplateEnterDlg.getInstance(selectListener).show(supportFragmentManager)
    }

    /**
     * The progress dialog is created before composing starts and is passed to the listener, which
     * receives it for the rest of the run.
     */
    internal fun composeVideo() {
        val dialog = CompoundDialog(this)
        mEngine.compose(composeVideoListener(dialog,this))
        dialog.show()
    }

    /**
     * Posts the completion action to lifecycleScope, so it runs on the activity's scope.
     */
    internal fun composeSucess(file: File) {
        lifecycleScope.launch { composeSucessAction(file) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // lateinit members throw if firstLoad never ran, for example after the picker closed the
        // screen. runCatching swallows that and any release error, so the task manager is still
        // cleared.
        runCatching {
            mCenterThumbs.release()
            mEngine.release()
        }
        mViewModel.mTaskManager.clear()
    }

    /**
     * A loading dialog surrounds the check. An exception or a null result counts as not VIP, and
     * sucess is not called.
     */
    private fun checkVip(sucess: () -> Unit) {
        lifecycleScope.launch {
            setLoadingDialog(true)
            val isVip = runCatching { DramaPushHelper.checkVip() }.getOrNull() ?: false
            setLoadingDialog(false)
            if (isVip) {
                sucess()
            }
        }
    }

    /**
     * Back first leaves full screen; otherwise it asks before exiting. It always reports the press
     * as handled.
     */
    override fun onPageBackPressed(): Boolean {
        if (mPlayCtl.isNowFullScreen()) {
            mPlayCtl.setFullScreen(false)
        } else {
            showBackConfrimDlg()
        }
        return true
    }

    override fun initData() {
    }

    companion object {
        val TimeLine_Free_ID = "97"

        /**
         * Builds the bundle with the videoPath extra that initView reads. An empty path makes
         * initView open the picker instead.
         */
        fun getStartBundle(videoPath: String): Bundle {
            val bundle = Bundle()
            bundle.putString("videoPath", videoPath)
            return bundle
        }
    }
}
