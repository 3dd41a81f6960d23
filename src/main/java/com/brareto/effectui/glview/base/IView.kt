package com.brareto.effectui.glview.base

import android.view.MotionEvent

/**
 * 盖在预览上的编辑控件：选中状态和一次拖动的开始、移动、结束。
 */
interface IView {
    fun isChecked(): Boolean

    fun moveStart(event: MotionEvent)

    fun move(event: MotionEvent)

    fun moveEnd(event: MotionEvent)
}
