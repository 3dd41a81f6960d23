/*
 * Gathers what a bar needs to be placed, scaled and drawn. Moving and edge dragging are both on
 * unless an implementation overrides the defaults.
 */
package com.brareto.ms_tl.bar.intef

import com.brareto.ms_tl.bar.data.IdBase

/**
 * 一个 bar 的绘制数据
 */
interface IBarData {
    val id: IdBase

    val timeAxis: IBarAxis

    val transition: ITransition?

    val measureTime: IMeasureTime

    //是否可以整体移动
    val isSupportMove: Boolean
        get() = true

    //是否可以拖动两边
    val isSupportDrag: Boolean
        get() = true
}
