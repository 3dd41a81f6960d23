/*
 * Sets the contract between CustTouchView and each item: onAttach hands over the parent for redraw
 * requests, onDraw paints and onTouchEvent claims gestures.
 */
package com.brareto.de_duplicate.touch

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View

/**
 * 绘制层（CustTouchView）里的一项：自己画，自己处理触摸。
 */
interface IPaintItem {
    fun onAttach(parent: IPaintParent) {}

    fun onDraw(view: View, canvas: Canvas)

    /** 返回 true 表示接管这次手势（按下时返回 true，后续事件都交给它）。 */
    fun onTouchEvent(view: View, event: MotionEvent): Boolean
}
