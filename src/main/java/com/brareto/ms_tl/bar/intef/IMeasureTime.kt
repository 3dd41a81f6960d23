/*
 * MIN_RATIO and MAX_RATIO give the intended range for offsetRatio. Nothing in this interface
 * enforces that range.
 */
package com.brareto.ms_tl.bar.intef

/**
 * 时间与宽度的换算
 */
interface IMeasureTime {
    companion object {
        const val MIN_RATIO = 0.2f
        const val MAX_RATIO = 5f
    }

    //每秒默认宽度
    val DEFAULT_WIDTH_PX: Float

    //缩放比例
    var offsetRatio: Float

    //时间轴起点左边距
    val startMarginLeft: Int

    fun timeMillsToWidth(timeMills: Long): Int

    fun widthToTimeMills(width: Int): Long
}
