package com.brareto.de_duplicate.engine.impl.old

import com.brareto.de_duplicate.engine.impl.MeiSheEngine
import com.brareto.de_duplicate.engine.intef.old.ISpecialEffect
import com.meicam.sdk.NvsTimeline

/**
 * 旧版去重的调色板（没有单独的参数）
 */
class PaletteImpl(val mTimeLine: NvsTimeline, val mEngine: MeiSheEngine) : ISpecialEffect
