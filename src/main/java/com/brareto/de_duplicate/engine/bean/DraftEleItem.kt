package com.brareto.de_duplicate.engine.bean

import com.brareto.de_duplicate.engine.intef.ElementType

//草稿中的一项：只有一个槽位有值
data class DraftEleItem(
    var elementType: ElementType? = null,
    var mainVideo: VideoItemData? = null,
    var pip: PipData? = null,
    var filter: FilterData? = null,
    var adjust: AdjustData? = null,
    var loopEffect: LoopEffectData? = null,
    var maSaiKeBlur: MaSaiKeBlurData? = null,
    var caption: CaptionDraftData? = null,
    var sweepLight: SweepLightData? = null,
    var blackLine: BlackLineData? = null,
    var loopMirror: LoopMirrorData? = null,
    var loopScale: LoopScaleData? = null,
    var loopFrameExtract: LoopFrameExtractData? = null,
    var variableSpeed: LoopVariableSpeedData? = null,
    var mask: MaskData? = null,
)
