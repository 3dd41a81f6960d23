/*
 * Lets a bar hand its long-press drags to another object. OnSwapListener reports the old and new
 * index after a reorder.
 */
package com.brareto.ms_tl.bar.intef

import android.view.MotionEvent

/**
 * 长按代理：拦截 bar 的长按后由代理处理拖动
 */
interface ITouchProxy {
    val isInterceptLongClick: Boolean

    fun initLongClick(item: IBarItem)

    fun onTouchLong(item: IBarItem, event: MotionEvent): Boolean

    interface OnSwapListener {
        fun swapComplete(oldIndex: Int, newIndex: Int)
    }
}
