/*
 * Timing for a looping effect with a chosen item. The defaults give a 3-second cycle with the
 * effect on for 1 second.
 */
package com.brareto.de_duplicate.engine.bean

import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.de_duplicate.model.ItemSecondData

//循环特效：每 durationS + intervalS 秒出现 durationS 秒
data class LoopEffectData(
    var itemData: ItemSecondData = ItemSecondData(FuncSecondSort.Shake),
    var durationS: Float = 1f,
    var intervalS: Float = 2f,
    override var inMs: Long = 0,
    override var outMs: Long = 0,
) : TimeData {
    /**
     * Also copies itemData through its own copy().
     */
    fun copyDepth(): LoopEffectData = copy(itemData = itemData.copy())
}
