/*
 * Captures an element as a HistoryEleData snapshot that undo and redo steps keep and later rebuild
 * from. createEleHistoryData reads the live element behind an IdInfo, and toHistoryData converts a
 * saved template item under a caller-given id. Both copy the data objects, so later edits to the
 * live element do not change the snapshot.
 */
package com.brareto.de_duplicate.activity.history

import com.brareto.de_duplicate.engine.bean.AdjustData
import com.brareto.de_duplicate.engine.bean.BlackLineData
import com.brareto.de_duplicate.engine.bean.CaptionDraftData
import com.brareto.de_duplicate.engine.bean.DraftEleItem
import com.brareto.de_duplicate.engine.bean.FilterData
import com.brareto.de_duplicate.engine.bean.HistorySortData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.LoopEffectData
import com.brareto.de_duplicate.engine.bean.LoopFrameExtractData
import com.brareto.de_duplicate.engine.bean.LoopMirrorData
import com.brareto.de_duplicate.engine.bean.LoopScaleData
import com.brareto.de_duplicate.engine.bean.LoopVariableSpeedData
import com.brareto.de_duplicate.engine.bean.MaSaiKeBlurData
import com.brareto.de_duplicate.engine.bean.MaskData
import com.brareto.de_duplicate.engine.bean.PipData
import com.brareto.de_duplicate.engine.bean.SweepLightData
import com.brareto.de_duplicate.engine.bean.VideoItemData
import com.brareto.de_duplicate.engine.bean.VideoMirrorCaptionData
import com.brareto.de_duplicate.engine.intef.ElementType

/**
 * 一个元素的完整快照：只有与元素种类对应的一项有值
 */
data class HistoryEleData(
    var id: String,
    var elementType: ElementType? = null,
    var mainVideoData: VideoItemData? = null,
    var pipData: PipData? = null,
    var captionData: CaptionDraftData? = null,
    var filterData: FilterData? = null,
    var adjustData: AdjustData? = null,
    var maSaiKeBlurData: MaSaiKeBlurData? = null,
    var loopEffectData: LoopEffectData? = null,
    var sweepLightData: SweepLightData? = null,
    var blackLineData: BlackLineData? = null,
    var loopMirrorData: LoopMirrorData? = null,
    var loopScaleData: LoopScaleData? = null,
    var loopFrameExtractData: LoopFrameExtractData? = null,
    var variableSpeedData: LoopVariableSpeedData? = null,
    var videoMirrorCaption: VideoMirrorCaptionData? = null,
    var maskData: MaskData? = null,
    var eleSortData: HistorySortData? = null,
)

/**
 * 当前状态的快照（数据都深拷贝）
 */
fun IdInfo.createEleHistoryData(): HistoryEleData {
    /**
     * Each field reads the matching member of this IdInfo, so only the element's own kind yields
     * data and the rest stay null. copyDepth or copyDeptth is used where the type provides it, and
     * the data class copy elsewhere. eleSortData is copied from the IdInfo as it stands at call
     * time.
     */
    return HistoryEleData(
        id = id,
        elementType = elementType,
        mainVideoData = mainVideo?.elementData?.copyDepth(),
        pipData = pipEle?.data?.copyDepth(),
        captionData = caption?.draftData?.copyDepth(),
        filterData = fliter?.data?.copy(),
        adjustData = adjust?.data?.copy(),
        maSaiKeBlurData = maSaiKeOrBlur?.data?.copyDeptth(),
        loopEffectData = loopEffect?.loopData?.copyDepth(),
        sweepLightData = sweepLight?.data?.copy(),
        blackLineData = blackLine?.data?.copy(),
        loopMirrorData = loopMirror?.data?.copy(),
        loopScaleData = loopScale?.data?.copy(),
        loopFrameExtractData = loopFrameExtract?.data?.copy(),
        variableSpeedData = variableSpeed?.data?.copy(),
        videoMirrorCaption = mirrorCaption?.data?.copyDepth(),
        maskData = mask?.data?.copy(),
        eleSortData = eleSortData?.copy(),
    )
}

/**
 * 草稿中的一项转成快照（用新的 id）
 */
fun DraftEleItem.toHistoryData(newId: String): HistoryEleData {
    // Uses newId rather than any stored id. ReplaceTemplateStep passes a fresh generated id, so
    // each application of a template creates distinct elements. videoMirrorCaption and eleSortData
    // are not filled here and stay null.
    return HistoryEleData(
        id = newId,
        elementType = elementType,
        mainVideoData = mainVideo?.copyDepth(),
        pipData = pip?.copyDepth(),
        captionData = caption?.copyDepth(),
        filterData = filter?.copy(),
        adjustData = adjust?.copy(),
        maSaiKeBlurData = maSaiKeBlur?.copyDeptth(),
        loopEffectData = loopEffect?.copyDepth(),
        sweepLightData = sweepLight?.copy(),
        blackLineData = blackLine?.copy(),
        loopMirrorData = loopMirror?.copy(),
        loopScaleData = loopScale?.copy(),
        loopFrameExtractData = loopFrameExtract?.copy(),
        variableSpeedData = variableSpeed?.copy(),
        maskData = mask?.copy(),
    )
}
