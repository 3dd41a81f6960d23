/*
 * Declares what the timeline screen offers to history steps, so a step can bring the bar views
 * back in line after it changes elements. It covers total-time and scroll updates, multi-select
 * state, one add method per element kind, refresh and removal of single bars or of all of them,
 * upkeep of the main-track sections, and release. Callers hold only this interface, so each add
 * method is typed by the element interface it draws.
 */
package com.brareto.de_duplicate.activity.sub

import com.brareto.de_duplicate.engine.bean.IdInfo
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
import com.brareto.de_duplicate.touch.IPaintParent
import com.brareto.ms_tl.bar.intef.IBarItem

/**
 * 时间轴界面提供给历史步骤的操作：元素变化后同步 bar 视图
 */
interface IUiSupport {
    //总时长变化
    fun onTotalTimeChanged(isRefreshAll: Boolean = false)

    fun horizontalScrollTo(x: Int, y: Int)

    fun manualScrollItemsView(y: Int)

    //多选
    fun setMultiCheckStatusEnable(isEnabled: Boolean)

    fun setMultiCheckAllSelect()

    /**
     * Returns a mutable list of IdInfo, the same id type that setCurSelectEleId and
     * removeBarItemView take.
     */
    fun getMultiCheckEleList(): MutableList<IdInfo>

    fun setCurSelectEleId(id: IdInfo)

    //添加元素的 bar
    fun addFilterView(ele: IEffectNormal)

    fun addSweepLight(ele: ISweepLight)

    fun addBlackLine(ele: IBlackLine)

    fun addTextView(ele: ICaption)

    fun addLoopEffectView(ele: ILoopEffect)

    fun addLoopMirrorView(ele: ILoopMirror)

    fun addAdjustView(adjust: IAdjust)

    fun addLoopScaleView(element: ILoopScale)

    fun addLoopFrameExtract(element: ILoopFrameExtract)

    fun addLoopVariableSpeed(element: ILoopVariableSpeed)

    fun addMaSaiKeBlurView(element: IMskAndBlur)

    fun addPipView(ele: IPip)

    fun addMaskView(ele: IMaskLayer)

    fun addMirrorCaptionView(ele: IVideoMirrorCaption)

    //bar 维护
    fun refreshBarItemView(uniqId: String)

    /**
     * Removal takes an IdInfo while refreshBarItemView takes a plain uniqId string, so callers
     * must pass the matching form.
     */
    fun removeBarItemView(uniqId: IdInfo)

    fun refreshAllItemViews()

    fun getAllItemViews(): MutableList<IBarItem>

    fun getTouchContainer(): IPaintParent

    fun refreshBottomFunc()

    //主轨道
    fun addMainSectionView(ele: IVideoElement)

    fun refreshMainSectionView(ele: IVideoElement)

    fun refreshMainSectionViews()

    fun refreshTransiteView()

    /**
     * Counterpart of addMainSectionView for the same IVideoElement.
     */
    fun removeMainSectionView(ele: IVideoElement)

    fun release()
}
