/*
 * Builds and keeps in step the editing timeline: a time ruler, the main video strip held in one
 * bar group, and a vertical list of effect, caption, overlay and mask bars, each bound to an
 * engine element by its IdInfo. Pinch gestures rescale the shared measureTime and then refresh
 * every bar, the ruler and the transitions. Drag callbacks from the bars scroll the thumb view and
 * seek the engine at drag end, and they record undo steps through mHistoryControl when it is set.
 * The observed selection id drives auto-scrolling and switches multi-check mode on and off. Every
 * left-hand icon or check shares one ScrollRegisters, so horizontalScrollTo moves them together.
 */
package com.brareto.de_duplicate.activity.sub

import android.graphics.Color
import android.view.ScaleGestureDetector
import android.view.View
import androidx.core.view.children
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.activity.dlg.TransiteDlg
import com.brareto.de_duplicate.activity.history.intef.IHistoryContainer
import com.brareto.de_duplicate.activity.history.step.ChangeEleTimeStep
import com.brareto.de_duplicate.activity.history.step.SwapMainEleStep
import com.brareto.de_duplicate.bar.draw.DrawLeftCheck
import com.brareto.de_duplicate.bar.draw.DrawLoopFrameLineBg
import com.brareto.de_duplicate.bar.draw.DrawLoopRectBg
import com.brareto.de_duplicate.bar.draw.DrawLoopScaleWavBg
import com.brareto.de_duplicate.bar.draw.DrawSpeedFlag
import com.brareto.de_duplicate.bar.intef.IDrawChecked
import com.brareto.de_duplicate.base.BaseActivity
import com.brareto.de_duplicate.databinding.DupLayoutSubThumbsBinding
import com.brareto.de_duplicate.engine.bean.ID_MULTI_SELECT
import com.brareto.de_duplicate.engine.bean.ID_NULL
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.getParentId
import com.brareto.de_duplicate.engine.bean.getTimeAxis
import com.brareto.de_duplicate.engine.intef.IEngine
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
import com.brareto.de_duplicate.touch.CustTouchView
import com.brareto.de_duplicate.touch.IPaintParent
import com.brareto.de_duplicate.vm.DupTimeLineViewModel
import com.brareto.ms_tl.bar.BarGroupView
import com.brareto.ms_tl.bar.BarItemView
import com.brareto.ms_tl.bar.ScrollRegisters
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.data.MainVideoBarData
import com.brareto.ms_tl.bar.data.NoramlItemData
import com.brareto.ms_tl.bar.data.TransitionData
import com.brareto.ms_tl.bar.draw.DrawBarImage
import com.brareto.ms_tl.bar.draw.DrawBarVideo
import com.brareto.ms_tl.bar.draw.DrawBgColor
import com.brareto.ms_tl.bar.draw.DrawLeftDescIcon
import com.brareto.ms_tl.bar.draw.DrawTimeLine
import com.brareto.ms_tl.bar.draw.DrawTitle
import com.brareto.ms_tl.bar.intef.IBarGroup
import com.brareto.ms_tl.bar.intef.IBarItem
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.ms_tl.bar.intef.ITouchProxy
import com.brareto.ms_tl.bar.intef.getAxisData
import com.brareto.utils_standard.util.SizeUtils

/**
 * Implements IUiSupport over the layout binding; the engine, view model, play control and bottom
 * panel are passed in so refreshes here can reach them directly.
 */
class CenterThumbsOpt(
    val binding: DupLayoutSubThumbsBinding,
    val activity: BaseActivity<*>,
    val mEngine: IEngine,
    val viewModel: DupTimeLineViewModel,
    val mPlayCtl: PlayTimeControlOpt,
    val mBottomFunc: BottomFuncOpt,
    val mCustTouchView: CustTouchView,
) : IUiSupport {
    /**
     * True while the selection is ID_MULTI_SELECT; the check, select-all and checked-list methods
     * act only when it is set.
     */
    private var mMultiCheckStatusEnable = false
    /**
     * Select-all toggle state; it is reset to false each time multi-check mode is switched on, so
     * the first select-all after that checks every bar.
     */
    private var mIsMultiAllSelect = false
    /**
     * The main video strip, internal so other parts of the activity package can reach the same
     * group this class fills.
     */
    internal val mMainVideoGroup = binding.layoutMainVideo
    /**
     * One register shared by every DrawLeftCheck and DrawLeftDescIcon, so a single
     * horizontalScrollTo call moves all left icons at once.
     */
    private val mHorizontalScrollRegisters = ScrollRegisters()
    /**
     * Shared listener for plain effect bars; setBarChangedListenerWithRefresh delegates to this
     * same instance, so scroll, refresh and history handling stay identical for both kinds of bar.
     */
    private val mSelectBarAutoScrollListener = object : IBarItem.IBarChangeListener {
        override fun onBarLeftChange(status: Int) {
            // At drag end of the left edge, the view jumps to and seeks the element's in point, so
            // the user sees the new start frame.
            if (status == 2) {
                autoScrollToEleSide(true)
                refreshBottomFunc()
            }
            // Called for every status, not only the end, because the history recorder needs the
            // start snapshot and the in-drag flag as well.
            onEleTimeChangeToHistory(status)
        }

        override fun onBarRightChange(status: Int) {
            if (status == 2) {
                // Right edge drag end jumps to the out point instead.
                autoScrollToEleSide(false)
                refreshBottomFunc()
            }
            onEleTimeChangeToHistory(status)
        }

        override fun onBarMove(status: Int) {
            // The move case scrolls nothing at the end; it only refreshes the bottom panel and
            // feeds history.
            super.onBarMove(status)
            if (status == 2) {
                refreshBottomFunc()
            }
            onEleTimeChangeToHistory(status)
        }

        override fun onBarScroll(dx: Int) {
            super.onBarScroll(dx)
            // Fired while a bar is dragged near the edge, so the thumb view follows the drag by
            // the same pixel delta.
            autoScrollToMills(dx)
        }
    }

    /**
     * When this stays null, drags, swaps and time changes still happen but no undo step is
     * recorded.
     */
    var mHistoryControl: IHistoryContainer? = null

    /**
     * Order matters: the main group is initialised before drawing items and callbacks are attached
     * to it, and the selection observer comes last so the first emitted id finds all views wired.
     */
    init {
        //主视频绑定
        mMainVideoGroup.initData(viewModel.curSelId, viewModel.measureTime, null)

        //时间刻度绑定
        binding.barTimeline.addDrawItem(DrawTimeLine(viewModel.measureTime) { mEngine.durationMills })
        // The ruler reads durationMills through a lambda on each draw, so it follows engine length
        // changes without being rebound.
        binding.barTimeline.invalidate()

        //绑定缩放事件
        binding.layoutCenter.setScaleDetector(ScaleGestureDetector(activity, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            // Zoom works in pixels: the ratio is turned into a width, the span change is added,
            // the result is clamped, and then divided back into a ratio.
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val curOffset = detector.previousSpan
                // Doubling the span delta makes zoom respond faster than finger travel; for
                // example, a 10px span growth adds 20px of width.
                val changedOffset = (detector.currentSpan - curOffset) * 2
                if (changedOffset != 0f) {
                    // Worked case: DEFAULT_WIDTH_PX 100 and ratio 1.0 give 100px; adding 20px
                    // gives 120, which stays 120 when inside the MIN_RATIO to MAX_RATIO pixel
                    // bounds, so the new ratio is 1.2.
                    viewModel.measureTime.offsetRatio = (viewModel.measureTime.offsetRatio * viewModel.measureTime.DEFAULT_WIDTH_PX + changedOffset)
                        .coerceIn(
                            IMeasureTime.MIN_RATIO * viewModel.measureTime.DEFAULT_WIDTH_PX,
                            IMeasureTime.MAX_RATIO * viewModel.measureTime.DEFAULT_WIDTH_PX
                        ) / viewModel.measureTime.DEFAULT_WIDTH_PX
                    // False here because only the scale changed, not element times, so the engine
                    // groups need no resync; main strip and transitions are refreshed just below
                    // instead.
                    onTotalTimeChanged(false)

                    //刷新主视频、效果条和转场
                    refreshMainSectionViews()
                    refreshAllItemViews()
                    mMainVideoGroup.refreshTransiteView()
                }
                // Returning true on every event, even a zero change, makes the detector consume
                // the event and measure the next span from this one.
                return true
            }
        }))

        //绑定主视频
        mMainVideoGroup.getDrawMaskContainer().addDrawItem(DrawLeftDescIcon(
            R.mipmap.dup_bar_video, "视频", mHorizontalScrollRegisters
        ))

        //转场点击
        mMainVideoGroup.setTransiteCallBack(object : IBarGroup.ITransiteCallBack {
            // Only bars whose data carries a transition open the dialog; for other bars the
            // safe-call chain does nothing.
            override fun onClick(item: IBarItem) {
                // A copy is handed to the dialog so the original transitionData is replaced only
                // when the user picks a value.
                item.getBarData()?.transition?.let { trans ->
                    var newData = trans.transitionData.copy()
                    TransiteDlg(object : TransiteDlg.OnTransitionAnimSelectListener {
                        // On selection the new data replaces the bar's transition, then the bar
                        // and all transition marks are redrawn.
                        override fun onSelect(data: TransitionData) {
                            newData = data
                            trans.transitionData = newData
                            item.refreshUi()
                            refreshTransiteView()
                        }
                    }, newData.id, newData.durationUs / 1000)
                        .show(activity.supportFragmentManager)
                }
            }
        })

        //切换回调
        binding.swapView.bindBarGroup(mMainVideoGroup)
        // The swap view is bound to the main group, and each main bar sets it as long-click proxy,
        // so a long press starts reordering.
        binding.swapView.setSwapListener(object : ITouchProxy.OnSwapListener {
            override fun swapComplete(oldIndex: Int, newIndex: Int) {
                // Only the old and new indices are stored, which is enough for the step to swap
                // the elements back and forth.
                mHistoryControl?.addStep(SwapMainEleStep(oldIndex, newIndex))
            }
        })

        //监听事件选中
        viewModel.curSelId.observe(activity) {
            // Auto-scroll is skipped while playing, so selection changes do not fight the
            // playhead.
            if (it != ID_NULL && !mEngine.isPlaying) {
                checkAutoScrollToEle()
            }
            // Runs on every emission, including ID_NULL, so leaving multi-select always turns the
            // check boxes off.
            setMultiCheckStatusEnable(it == ID_MULTI_SELECT)
        }
    }

    /**
     * Snapshot of the selected element's axis taken at drag start; null means no valid start was
     * seen.
     */
    private var tempPreAxisData: AxisData? = null
    /**
     * Set by any in-drag callback, so a press and release without movement records nothing.
     */
    private var tempTimeChanged = false

    //0 拖动开始时记录原时间，1 拖动中，2 拖动结束时写入历史
    private fun onEleTimeChangeToHistory(status: Int) {
        when (status) {
            0 -> {
                // copy() stores a separate AxisData object, so later edits to the live axis cannot
                // change the recorded start state.
                val preAxisData = getTimeAxis(viewModel.curSelIdValue)?.let {
                    it.getAxisData().copy()
                }
                tempPreAxisData = preAxisData
            }
            1 -> {
                tempTimeChanged = true
            }
            2 -> {
                // Both a start snapshot and real movement are needed; an end event without a
                // matching start is ignored.
                if (tempTimeChanged && tempPreAxisData != null) {
                    // The end state is read from the current selection, so the selection must not
                    // change during a drag or the step pairs two elements.
                    val curAxisData = getTimeAxis(viewModel.curSelIdValue)?.let {
                        it.getAxisData().copy()
                    }
                    if (curAxisData != null) {
                        // The step holds before and after axes plus the id, so undo and redo can
                        // reapply either one.
                        mHistoryControl?.addStep(ChangeEleTimeStep(
                            tempPreAxisData!!, curAxisData, viewModel.curSelIdValue
                        ))
                    }
                }
                // Reset happens on every end, recorded or not, so the next drag starts clean.
                tempPreAxisData = null
                tempTimeChanged = false
            }
        }
    }

    /**
     * Shared refresh after a total length change; the scale gesture passes false, and callers that
     * changed element times pass true.
     */
    override fun onTotalTimeChanged(isRefreshAll: Boolean) {
        // When true, the engine's effect, main video, caption and picture-in-picture groups resync
        // their times before the UI measures the new length.
        if (isRefreshAll) {
            //刷新效果组
            mEngine.colorFxGroup.syncTimelineTimeChanged()
            //刷新主视频
            mEngine.mainVideoGroup.syncTimelineTimeChanged()
            //刷新字幕
            mEngine.captionGroup.syncTimelineTimeChanged()
            //刷新画中画
            mEngine.pipGroup.syncTimelineTimeChanged()
        }
        // The ruler is remeasured before the bars refresh, then the play control updates its total
        // time label.
        binding.barTimeline.maasureTimeLineLenth(mEngine.durationMills, mEngine.measureTime)
        refreshAllItemViews()
        mPlayCtl.refreshTotalTime()
    }

    override fun horizontalScrollTo(x: Int, y: Int) {
        // Moves every left icon that shares this register by the same offset.
        mHorizontalScrollRegisters.scrollTo(x, y)
    }

    /**
     * Changes only on an actual toggle, so repeated emissions of the same selection do not redraw
     * every bar.
     */
    override fun setMultiCheckStatusEnable(isEnabled: Boolean) {
        if (mMultiCheckStatusEnable != isEnabled) {
            mMultiCheckStatusEnable = isEnabled
            if (isEnabled) {
                mIsMultiAllSelect = false
            }
            // Only direct BarItemView children are touched; the first draw item on each mask
            // container is expected to be the DrawLeftCheck added by the add methods, and others
            // are skipped by the safe cast.
            binding.layoutItems.children
                .filter { it is BarItemView }
                .map { it as BarItemView }
                .forEach {
                    (it.getDrawMaskContainer().drawItemList.getOrNull(0) as? IDrawChecked)?.setCheckStatus(isEnabled)
                    it.invalidateDraw()
                }
        }
    }

    /**
     * Each call flips between all checked and all unchecked; it does nothing outside multi-check
     * mode.
     */
    override fun setMultiCheckAllSelect() {
        if (mMultiCheckStatusEnable) {
            mIsMultiAllSelect = !mIsMultiAllSelect
            binding.layoutItems.children
                .filter { it is BarItemView }
                .map { it as BarItemView }
                .forEach {
                    (it.getDrawMaskContainer().drawItemList.getOrNull(0) as? IDrawChecked)?.setIsChecked(mIsMultiAllSelect)
                    it.invalidateDraw()
                }
        }
    }

    /**
     * Returns an empty list outside multi-check mode; inside it, lists the ids of checked direct
     * bars in view order, so bars nested in groups are not included.
     */
    override fun getMultiCheckEleList(): MutableList<IdInfo> {
        val mutableListOf = mutableListOf<IdInfo>()
        if (mMultiCheckStatusEnable) {
            binding.layoutItems.children
                .filter { it is BarItemView }
                .map { it as BarItemView }
                .forEach {
                    if ((it.getDrawMaskContainer().drawItemList.getOrNull(0) as? IDrawChecked)?.isChecked() == true) {
                        // The bar data id is cast to IdInfo, so bars must be built with IdInfo
                        // ids, as the add methods here do.
                        it.getBarData()?.id?.let { id -> mutableListOf.add(id as IdInfo) }
                    }
                }
        }
        return mutableListOf
    }

    /**
     * Selection goes through the view model, and its observer then does scrolling and mode
     * changes.
     */
    override fun setCurSelectEleId(id: IdInfo) {
        viewModel.setCurSelId(id)
    }

    /**
     * Only changes made by the user refresh the bottom panel; programmatic check changes such as
     * select-all do not.
     */
    private fun onCheckChanged(
        id: IdInfo,
        isChecked: Boolean,
        formUser: Boolean
    ) {
        if (formUser) {
            refreshBottomFunc()
        }
    }

    /**
     * Every effect bar follows the same build: bind the data with a lazy axis lookup, add the left
     * check first so it is item 0, add the thumb drawings, attach a listener, then insert via
     * addSubEffectItemView.
     */
    override fun addFilterView(ele: IEffectNormal) {
        BarItemView(activity).also {
            // The axis is fetched through a lambda on demand, so the bar always reads the
            // element's current time range.
            it.setBarData(viewModel.curSelId, NoramlItemData(
                viewModel.measureTime, ele.uniqId, { getTimeAxis(ele.uniqId) },
            ))
            // This check must stay the first mask item; the multi-check code reads index 0 of the
            // list.
            it.getDrawMaskContainer().addDrawItem(DrawLeftCheck(
                R.mipmap.dup_func_filter, ele.elementType.typeName, mHorizontalScrollRegisters,
                checkedChange = { isChecked, formUser ->
                    onCheckChanged(ele.uniqId, isChecked, formUser)
                }
            ))
            // A plain colour fill parsed once at build time; the title lambda is read on each
            // draw.
            it.getDrawThumbContainer().addDrawItem(DrawBgColor(Color.parseColor("#78F89B")))
            it.getDrawThumbContainer().addDrawItem(DrawTitle { ele.elementType.typeName })
            it.setBarChangeListener(mSelectBarAutoScrollListener)
            // Adds the click proxy and inserts at the position derived from the element's sort
            // data.
            addSubEffectItemView(it, ele.uniqId)
        }
    }

    //添加扫光效果
    override fun addSweepLight(ele: ISweepLight) {
        // Loop bars draw a rectangle per loop length, reading loopDurationMills through a lambda;
        // timeAxis is force-unwrapped, so the element must already have an axis when added.
        BarItemView(activity).also {
            it.setBarData(viewModel.curSelId, NoramlItemData(
                viewModel.measureTime, ele.uniqId, { getTimeAxis(ele.uniqId) },
            ))
            it.getDrawMaskContainer().addDrawItem(DrawLeftCheck(
                R.mipmap.dup_func_sweep_light, ele.elementType.typeName, mHorizontalScrollRegisters,
                checkedChange = { isChecked, formUser ->
                    onCheckChanged(ele.uniqId, isChecked, formUser)
                }
            ))
            it.getDrawThumbContainer().addDrawItem(DrawLoopRectBg(
                Color.parseColor("#F4AB38"),
                viewModel.measureTime, ele.timeAxis!!, { ele.loopDurationMills },
            ))
            it.getDrawThumbContainer().addDrawItem(DrawTitle { ele.elementType.typeName })
            it.setBarChangeListener(mSelectBarAutoScrollListener)
            addSubEffectItemView(it, ele.uniqId)
        }
    }

    //添加黑边效果
    override fun addBlackLine(ele: IBlackLine) {
        // Same build as the sweep light bar with a different icon and colour.
        BarItemView(activity).also {
            it.setBarData(viewModel.curSelId, NoramlItemData(
                viewModel.measureTime, ele.uniqId, { getTimeAxis(ele.uniqId) },
            ))
            it.getDrawMaskContainer().addDrawItem(DrawLeftCheck(
                R.mipmap.dup_func_black_line, ele.elementType.typeName, mHorizontalScrollRegisters,
                checkedChange = { isChecked, formUser ->
                    onCheckChanged(ele.uniqId, isChecked, formUser)
                }
            ))
            it.getDrawThumbContainer().addDrawItem(DrawLoopRectBg(
                Color.parseColor("#00D6EB"),
                viewModel.measureTime, ele.timeAxis!!, { ele.loopDurationMills },
            ))
            it.getDrawThumbContainer().addDrawItem(DrawTitle { ele.elementType.typeName })
            it.setBarChangeListener(mSelectBarAutoScrollListener)
            addSubEffectItemView(it, ele.uniqId)
        }
    }

    /**
     * Caption bars use a flat colour fill and the plain shared listener.
     */
    override fun addTextView(ele: ICaption) {
        BarItemView(activity).also {
            it.setBarData(viewModel.curSelId, NoramlItemData(
                viewModel.measureTime, ele.uniqId, { getTimeAxis(ele.uniqId) },
            ))
            it.getDrawMaskContainer().addDrawItem(DrawLeftCheck(
                R.mipmap.dup_func_text, ele.elementType.typeName, mHorizontalScrollRegisters,
                checkedChange = { isChecked, formUser ->
                    onCheckChanged(ele.uniqId, isChecked, formUser)
                }
            ))
            it.getDrawThumbContainer().addDrawItem(DrawBgColor(Color.parseColor("#FF865F")))
            it.getDrawThumbContainer().addDrawItem(DrawTitle { ele.elementType.typeName })
            it.setBarChangeListener(mSelectBarAutoScrollListener)
            addSubEffectItemView(it, ele.uniqId)
        }
    }

    /**
     * Loop effect bars use the refreshing listener, so their loop drawing is rebuilt when a drag
     * ends and the length has changed.
     */
    override fun addLoopEffectView(ele: ILoopEffect) {
        BarItemView(activity).also {
            it.setBarData(viewModel.curSelId, NoramlItemData(
                viewModel.measureTime, ele.uniqId, { getTimeAxis(ele.uniqId) },
            ))
            it.getDrawMaskContainer().addDrawItem(DrawLeftCheck(
                R.mipmap.dup_func_effect, ele.elementType.typeName, mHorizontalScrollRegisters,
                checkedChange = { isChecked, formUser ->
                    onCheckChanged(ele.uniqId, isChecked, formUser)
                }
            ))
            it.getDrawThumbContainer().addDrawItem(DrawLoopRectBg(
                Color.parseColor("#C536FF"),
                viewModel.measureTime, ele.timeAxis!!, { ele.loopDurationMills },
            ))
            it.getDrawThumbContainer().addDrawItem(DrawTitle { ele.elementType.typeName })
            setBarChangedListenerWithRefresh(it)
            addSubEffectItemView(it, ele.uniqId)
        }
    }

    /**
     * Same as the loop effect bar with a different colour.
     */
    override fun addLoopMirrorView(ele: ILoopMirror) {
        BarItemView(activity).also {
            it.setBarData(viewModel.curSelId, NoramlItemData(
                viewModel.measureTime, ele.uniqId, { getTimeAxis(ele.uniqId) },
            ))
            it.getDrawMaskContainer().addDrawItem(DrawLeftCheck(
                R.mipmap.dup_func_effect, ele.elementType.typeName, mHorizontalScrollRegisters,
                checkedChange = { isChecked, formUser ->
                    onCheckChanged(ele.uniqId, isChecked, formUser)
                }
            ))
            it.getDrawThumbContainer().addDrawItem(DrawLoopRectBg(
                Color.parseColor("#8E6BFF"),
                viewModel.measureTime, ele.timeAxis!!, { ele.loopDurationMills },
            ))
            it.getDrawThumbContainer().addDrawItem(DrawTitle { ele.elementType.typeName })
            setBarChangedListenerWithRefresh(it)
            addSubEffectItemView(it, ele.uniqId)
        }
    }

    /**
     * Adjust bars use a flat fill and the plain listener.
     */
    override fun addAdjustView(adjust: IAdjust) {
        BarItemView(activity).also {
            it.setBarData(viewModel.curSelId, NoramlItemData(
                viewModel.measureTime, adjust.uniqId, { getTimeAxis(adjust.uniqId) },
            ))
            it.getDrawMaskContainer().addDrawItem(DrawLeftCheck(
                R.mipmap.dup_func_adjust, adjust.elementType.typeName, mHorizontalScrollRegisters,
                checkedChange = { isChecked, formUser ->
                    onCheckChanged(adjust.uniqId, isChecked, formUser)
                }
            ))
            it.getDrawThumbContainer().addDrawItem(DrawBgColor(Color.parseColor("#FCDC63")))
            it.getDrawThumbContainer().addDrawItem(DrawTitle { adjust.elementType.typeName })
            it.setBarChangeListener(mSelectBarAutoScrollListener)
            addSubEffectItemView(it, adjust.uniqId)
        }
    }

    /**
     * Draws a wave background per loop over the colour fill and shows no title.
     */
    override fun addLoopScaleView(element: ILoopScale) {
        BarItemView(activity).also {
            it.setBarData(viewModel.curSelId, NoramlItemData(
                viewModel.measureTime, element.uniqId, { getTimeAxis(element.uniqId) },
            ))
            it.getDrawMaskContainer().addDrawItem(DrawLeftCheck(
                R.mipmap.dup_func_scale, element.elementType.typeName, mHorizontalScrollRegisters,
                checkedChange = { isChecked, formUser ->
                    onCheckChanged(element.uniqId, isChecked, formUser)
                }
            ))
            it.getDrawThumbContainer().addDrawItem(DrawBgColor(Color.parseColor("#F96DBA")))
            it.getDrawThumbContainer().addDrawItem(DrawLoopScaleWavBg(
                viewModel.measureTime, element.timeAxis!!, { element.loopDurationMills }
            ))
            setBarChangedListenerWithRefresh(it)
            addSubEffectItemView(it, element.uniqId)
        }
    }

    /**
     * The frame-line drawing is given the whole element rather than a duration lambda.
     */
    override fun addLoopFrameExtract(element: ILoopFrameExtract) {
        BarItemView(activity).also {
            it.setBarData(viewModel.curSelId, NoramlItemData(
                viewModel.measureTime, element.uniqId, { getTimeAxis(element.uniqId) },
            ))
            it.getDrawMaskContainer().addDrawItem(DrawLeftCheck(
                R.mipmap.dup_func_frame_n, "抽帧", mHorizontalScrollRegisters,
                checkedChange = { isChecked, formUser ->
                    onCheckChanged(element.uniqId, isChecked, formUser)
                }
            ))
            it.getDrawThumbContainer().addDrawItem(DrawBgColor(Color.parseColor("#75D3FF")))
            it.getDrawThumbContainer().addDrawItem(DrawLoopFrameLineBg(
                viewModel.measureTime, element
            ))
            setBarChangedListenerWithRefresh(it)
            addSubEffectItemView(it, element.uniqId)
        }
    }

    /**
     * Only a colour fill is drawn, and the plain listener is used, unlike the other loop bars.
     */
    override fun addLoopVariableSpeed(element: ILoopVariableSpeed) {
        BarItemView(activity).also {
            it.setBarData(viewModel.curSelId, NoramlItemData(
                viewModel.measureTime, element.uniqId, { getTimeAxis(element.uniqId) },
            ))
            it.getDrawMaskContainer().addDrawItem(DrawLeftCheck(
                R.mipmap.dup_func_speed, "变速", mHorizontalScrollRegisters,
                checkedChange = { isChecked, formUser ->
                    onCheckChanged(element.uniqId, isChecked, formUser)
                }
            ))
            it.getDrawThumbContainer().addDrawItem(DrawBgColor(Color.parseColor("#22FFC0")))
            it.setBarChangeListener(mSelectBarAutoScrollListener)
            addSubEffectItemView(it, element.uniqId)
        }
    }

    /**
     * Same build as the filter bar with its own icon and colour.
     */
    override fun addMaSaiKeBlurView(element: IMskAndBlur) {
        BarItemView(activity).also {
            it.setBarData(viewModel.curSelId, NoramlItemData(
                viewModel.measureTime, element.uniqId, { getTimeAxis(element.uniqId) },
            ))
            it.getDrawMaskContainer().addDrawItem(DrawLeftCheck(
                R.mipmap.dup_func_masaike, element.elementType.typeName, mHorizontalScrollRegisters,
                checkedChange = { isChecked, formUser ->
                    onCheckChanged(element.uniqId, isChecked, formUser)
                }
            ))
            it.getDrawThumbContainer().addDrawItem(DrawBgColor(Color.parseColor("#598CF2")))
            it.getDrawThumbContainer().addDrawItem(DrawTitle { element.elementType.typeName })
            it.setBarChangeListener(mSelectBarAutoScrollListener)
            addSubEffectItemView(it, element.uniqId)
        }
    }

    /**
     * The thumb shows an image loaded from the overlay's file path.
     */
    override fun addPipView(ele: IPip) {
        BarItemView(activity).also {
            it.setBarData(viewModel.curSelId, NoramlItemData(
                viewModel.measureTime, ele.uniqId, { getTimeAxis(ele.uniqId) },
            ))
            it.getDrawMaskContainer().addDrawItem(DrawLeftCheck(
                R.drawable.dup_func_pip, ele.elementType.typeName, mHorizontalScrollRegisters,
                checkedChange = { isChecked, formUser ->
                    onCheckChanged(ele.uniqId, isChecked, formUser)
                }
            ))
            it.getDrawThumbContainer().addDrawItem(DrawBarImage(ele.data.filePath))
            it.setBarChangeListener(mSelectBarAutoScrollListener)
            addSubEffectItemView(it, ele.uniqId)
        }
    }

    /**
     * The title is fixed text rather than the element type name.
     */
    override fun addMaskView(ele: IMaskLayer) {
        BarItemView(activity).also {
            it.setBarData(viewModel.curSelId, NoramlItemData(
                viewModel.measureTime, ele.uniqId, { getTimeAxis(ele.uniqId) },
            ))
            it.getDrawMaskContainer().addDrawItem(DrawLeftCheck(
                R.drawable.dup_func_mask, ele.elementType.typeName, mHorizontalScrollRegisters,
                checkedChange = { isChecked, formUser ->
                    onCheckChanged(ele.uniqId, isChecked, formUser)
                }
            ))
            it.getDrawThumbContainer().addDrawItem(DrawBgColor(Color.parseColor("#E000FF")))
            it.getDrawThumbContainer().addDrawItem(DrawTitle { "蒙版" })
            it.setBarChangeListener(mSelectBarAutoScrollListener)
            addSubEffectItemView(it, ele.uniqId)
        }
    }

    /**
     * Mirror caption bars live inside a group keyed by the parent id; the group is created the
     * first time a child arrives.
     */
    override fun addMirrorCaptionView(ele: IVideoMirrorCaption) {
        // parentUniqId is force-unwrapped, so a mirror caption without a parent throws here.
        var group = getBarGroupViewByUniqid(ele.parentUniqId!!.id)
        if (group == null) {
            group = BarGroupView(activity)
            // The group's id is the parent IdInfo, which is what later lookups and removal match
            // on.
            group.initData(viewModel.curSelId, viewModel.measureTime, ele.parentUniqId!!)
            group.getDrawMaskContainer().addDrawItem(DrawLeftDescIcon(
                R.drawable.dup_func_mirror_caption, "字幕", mHorizontalScrollRegisters,
            ))

            // The group is placed by the parent's sort data, using the same index rule as single
            // bars.
            addGroupItemView(group, ele.parentUniqId!!)
        }
        // Child bars get no left check, so the multi-check code finds nothing at index 0 for them.
        val item = BarItemView(activity).also {
            it.setBarData(viewModel.curSelId, NoramlItemData(
                viewModel.measureTime, ele.uniqId, { getTimeAxis(ele.uniqId) },
            ))
            it.getDrawThumbContainer().addDrawItem(DrawBgColor(Color.parseColor("#19BDFF")))
            it.getDrawThumbContainer().addDrawItem(DrawTitle { "字幕" })
            it.setBarChangeListener(mSelectBarAutoScrollListener)
            // Children get the same click handling as single bars, but they are added to the
            // group, not to layoutItems.
            setBarItemClickProxy(it, ele.uniqId)
        }
        group.addItem(item)
    }

    /**
     * Single bars also invalidate their drawing, while groups only refresh their UI.
     */
    override fun refreshBarItemView(uniqId: String) {
        getBarItemViewByUniqId(uniqId)?.let {
            if (it is BarItemView) {
                it.refreshUi()
                it.invalidateDraw()
            } else if (it is BarGroupView) {
                it.refreshUi()
            }
        }
    }

    /**
     * Returns the first match in view order: a direct bar, a group whose own id matches, or a bar
     * inside a group, checked in that order for each child.
     */
    private fun getBarItemViewByUniqId(uniqId: String): View? {
        binding.layoutItems.children.forEach {
            // Each child falls into only one branch, so a view that is IBarItem is never searched
            // as a group.
            if (it is IBarItem) {
                if (it.getBarData()?.id?.id == uniqId) {
                    return it
                }
            } else if (it is IBarGroup) {
                // A group id is matched before its items, so a parent id returns the group itself.
                if (it.getUniqId()?.id == uniqId) {
                    return it
                }
                // Item matching uses the string id, so two IdInfo objects with the same id text
                // are treated as the same bar.
                var item = it.getAllBarItems().find { i -> i.getBarData()?.id?.id == uniqId }
                if (item != null) {
                    return item as View
                }
            }
        }
        return null
    }

    /**
     * Looks only at direct children that are groups, matching the group's own id.
     */
    private fun getBarGroupViewByUniqid(uniqId: String): IBarGroup? {
        return binding.layoutItems.children.find {
            it is IBarGroup && it.getUniqId()?.id == uniqId
        } as IBarGroup?
    }

    /**
     * Ids with a parent are removed from their group; other ids remove a top-level bar.
     */
    override fun removeBarItemView(uniqId: IdInfo) {
        if (uniqId.getParentId() != null) {
            // The generic lookup may return the group for the parent id; the type check below
            // ignores any other kind of view.
            var group = getBarItemViewByUniqId(uniqId.getParentId()!!.id)
            if (group != null && group is IBarGroup) {
                val barItem = group.getItem(uniqId)
                if (barItem != null) {
                    group.removeItem(barItem)
                }
                // An emptied group is taken out of the layout and released, so the next child with
                // that parent builds a new one.
                if (group.getAllBarItems().isEmpty()) {
                    binding.layoutItems.removeView(group)
                    group.release()
                }
            }
        } else {
            // A lookup hit on a bar inside a group would pass here too, but removeView is called
            // on the layoutItems parent.
            var view = getBarItemViewByUniqId(uniqId.id)
            if (view != null && view is IBarItem) {
                // The bar's item main view is removed rather than the bar itself, then the bar
                // frees its own resources.
                binding.layoutItems.removeView(view.getItemMainView())
                view.release()
            }
        }
    }

    /**
     * Refreshes only the effect list; the main strip is refreshed separately in
     * refreshMainSectionViews.
     */
    override fun refreshAllItemViews() {
        binding.layoutItems.children.forEach {
            if (it is BarItemView) {
                it.refreshUi()
            } else if (it is BarGroupView) {
                it.refreshUi()
            }
        }
    }

    /**
     * In multi-select mode a click toggles the bar's check; otherwise it selects the element
     * unless it is already selected, which avoids a needless observer run.
     */
    private fun setBarItemClickProxy(view: BarItemView, id: IdInfo) {
        view.setOnItemClickProxy {
            if (viewModel.curSelIdValue == ID_MULTI_SELECT) {
                (view.getDrawMaskContainer().drawItemList.getOrNull(0) as? IDrawChecked)?.let {
                    it.setIsChecked(!it.isChecked())
                }
                view.invalidateDraw()
                refreshBottomFunc()
            } else if (viewModel.curSelIdValue != id) {
                // This comparison uses IdInfo equality, while lookups here compare the id strings.
                viewModel.setCurSelId(id)
            }
        }
    }

    /**
     * The click proxy is set before insertion, so the bar reacts from the moment it is visible.
     */
    private fun addSubEffectItemView(view: BarItemView, id: IdInfo) {
        setBarItemClickProxy(view, id)
        var index = 0
        id.eleSortData?.apply {
            // Index follows reverse add order when the sort data is in range; for example, total 5
            // and add index 1 give 5 - 1 - 1 = 3. Missing or out-of-range data falls back to 0.
            if (curEleAddIndex >= 0 && curTotalSize > curEleAddIndex) {
                index = curTotalSize - curEleAddIndex - 1
            }
        }
        // addView with an index shifts later children down, so the index is taken against the
        // current children.
        binding.layoutItems.addView(view, index)
    }

    /**
     * Same index rule as addSubEffectItemView, but no click proxy is set because group clicks are
     * not handled here.
     */
    private fun addGroupItemView(view: BarGroupView, id: IdInfo) {
        var index = 0
        id.eleSortData?.apply {
            if (curEleAddIndex >= 0 && curTotalSize > curEleAddIndex) {
                index = curTotalSize - curEleAddIndex - 1
            }
        }
        binding.layoutItems.addView(view, index)
    }

    /**
     * Collects only direct children that are IBarItem, in view order.
     */
    override fun getAllItemViews(): MutableList<IBarItem> {
        return binding.layoutItems.children
            .filter { it is IBarItem }
            .map { it as IBarItem }
            .toMutableList()
    }

    /**
     * Returns the touch view passed in at construction.
     */
    override fun getTouchContainer(): IPaintParent {
        return mCustTouchView
    }

    /**
     * Scrolls only the vertical list; horizontal position is left unchanged.
     */
    override fun manualScrollItemsView(y: Int) {
        binding.scrollVertical.scrollTo(0, y)
    }

    /**
     * Called after selection, edge or check changes, so the bottom panel matches the current
     * state.
     */
    override fun refreshBottomFunc() {
        mBottomFunc.refresh()
    }

    /**
     * Main strip bars are 44dp tall and read axis and transition through lambdas, so reorders and
     * trims show without rebinding.
     */
    override fun addMainSectionView(ele: IVideoElement) {
        BarItemView(activity).also {
            it.setBarData(viewModel.curSelId, MainVideoBarData(
                viewModel.measureTime, ele.uniqId, ele.isVideo, { ele.timeAxis }, { ele.getTransition() },
            ))
            it.setBarHeight(SizeUtils.dp2px(44f))
            // Video sources get a frame strip driven by the task manager and engine measure; still
            // images get a single image drawing.
            if (ele.isVideo) {
                it.getDrawThumbContainer().addDrawItem(
                    DrawBarVideo(
                        viewModel.mTaskManager, mEngine.measureTime, { ele.timeAxis }, { ele.sourcePath },
                    ))
            } else {
                it.getDrawThumbContainer().addDrawItem(DrawBarImage(ele.sourcePath))
            }
            // The speed badge reads ele.speed on each draw.
            it.getDrawThumbContainer().addDrawItem(DrawSpeedFlag { ele.speed })
            // Long press is handed to the swap view, which starts the reorder gesture.
            it.setLongClickProxy(binding.swapView)
            it.setOnItemClickProxy {
                viewModel.setCurSelId(ele.uniqId)
            }

            // Adding to the group changes neighbours, so transitions are redrawn right after.
            mMainVideoGroup.addItem(it)
            mMainVideoGroup.refreshTransiteView()
        }
    }

    /**
     * Does nothing when the id is not in the main group.
     */
    override fun refreshMainSectionView(ele: IVideoElement) {
        mMainVideoGroup.getItem(ele.uniqId)?.apply {
            refreshUi()
        }
    }

    /**
     * Refreshes only main strip bars; callers redraw transitions separately.
     */
    override fun refreshMainSectionViews() {
        mMainVideoGroup.getAllBarItems().forEach {
            it.refreshUi()
        }
    }

    override fun refreshTransiteView() {
        mMainVideoGroup.refreshTransiteView()
    }

    /**
     * Removes the bar from the main group only when it is present.
     */
    override fun removeMainSectionView(ele: IVideoElement) {
        mMainVideoGroup.getItem(ele.uniqId)?.apply {
            mMainVideoGroup.removeItem(this)
        }
    }

    /**
     * Releases only the effect list's direct bars and groups.
     */
    override fun release() {
        binding.layoutItems.children.forEach {
            if (it is BarItemView) {
                it.release()
            } else if (it is BarGroupView) {
                it.release()
            }
        }
    }

    /**
     * Wraps the shared listener for loop bars; after delegating, it refreshes the bar at drag end
     * so loop drawings match the new length.
     */
    private fun setBarChangedListenerWithRefresh(item: BarItemView) {
        // Each bar gets its own wrapper because the refresh targets that specific item.
        item.setBarChangeListener(object : IBarItem.IBarChangeListener {
            override fun onBarLeftChange(status: Int) {
                super.onBarLeftChange(status)
                mSelectBarAutoScrollListener.onBarLeftChange(status)
                // The refresh runs after the shared listener, so scrolling and history are already
                // done when the bar redraws.
                if (status == 2) {
                    item.refreshUi()
                }
            }

            override fun onBarRightChange(status: Int) {
                super.onBarRightChange(status)
                mSelectBarAutoScrollListener.onBarRightChange(status)
                if (status == 2) {
                    item.refreshUi()
                }
            }

            override fun onBarMove(status: Int) {
                super.onBarMove(status)
                mSelectBarAutoScrollListener.onBarMove(status)
                if (status == 2) {
                    item.refreshUi()
                }
            }

            override fun onBarScroll(dx: Int) {
                super.onBarScroll(dx)
                mSelectBarAutoScrollListener.onBarScroll(dx)
            }
        })
    }

    /**
     * Vertical position is always 0, since only horizontal scroll exists here; dx may be negative.
     */
    private fun autoScrollToMills(dx: Int) {
        // scrollTo clamps out-of-range positions as Android views do, so a large dx just stops at
        // the edge.
        binding.scrollThumb.scrollTo(binding.scrollThumb.scrollX + dx, 0)
    }

    /**
     * Uses the currently selected element's axis; with no axis found, nothing scrolls or seeks.
     */
    private fun autoScrollToEleSide(isStartSide: Boolean) {
        getTimeAxis(viewModel.curSelIdValue)?.let { axis ->
            if (isStartSide) {
                // Converts the in point to pixels through measureTime, so the same time maps to a
                // different offset after a zoom.
                binding.scrollThumb.scrollTo(viewModel.measureTime.timeMillsToWidth(axis.inPointMills), 0)
                mEngine.seekToMills(axis.inPointMills)
            } else {
                // Also seeks the engine, so the preview shows the frame at the edge that was
                // dragged.
                binding.scrollThumb.scrollTo(viewModel.measureTime.timeMillsToWidth(axis.outPointMills), 0)
                mEngine.seekToMills(axis.outPointMills)
            }
        }
    }

    /**
     * Scrolls only when the playhead lies outside the selected element, moving it to the nearer
     * bound without seeking; a playhead inside the range leaves the view where it is.
     */
    private fun checkAutoScrollToEle() {
        // The time is read once before the checks, so both comparisons use the same value.
        val curTimeMills = mEngine.curTimeMills
        viewModel.curSelIdValue?.let {
            getTimeAxis(it)?.let { axis ->
                if (curTimeMills < axis.inPointMills) {
                    // Example: playhead at 1000ms and element range 3000 to 5000ms puts the view
                    // at the pixel width of 3000ms.
                    binding.scrollThumb.scrollTo(viewModel.measureTime.timeMillsToWidth(axis.inPointMills), 0)
                } else if (curTimeMills > axis.outPointMills) {
                    binding.scrollThumb.scrollTo(viewModel.measureTime.timeMillsToWidth(axis.outPointMills), 0)
                }
            }
        }
    }
}
