/*
 * Splits touches between a ScaleGestureDetector and the children. The detector sees every event.
 * Once a second finger lands, the children get a single ACTION_CANCEL, and the rest of the gesture
 * stays here until the next ACTION_DOWN.
 */
package com.brareto.de_duplicate.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout

/**
 * 时间线区域：双指时交给缩放手势（子 View 收到取消），单指照常分发。
 */
class ScaleFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var mScaleDetector: ScaleGestureDetector? = null
    private var mScaling = false

    fun setScaleDetector(detector: ScaleGestureDetector) {
        mScaleDetector = detector
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val detector = mScaleDetector ?: return super.dispatchTouchEvent(ev)
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            mScaling = false
        }
        detector.onTouchEvent(ev)
        if (!mScaling && ev.pointerCount > 1) {
            mScaling = true
            val cancel = MotionEvent.obtain(ev)
            cancel.action = MotionEvent.ACTION_CANCEL
            super.dispatchTouchEvent(cancel)
            cancel.recycle()
        }
        // While scaling, events are consumed without dispatch, even after the fingers drop back to
        // one.
        return if (mScaling) true else super.dispatchTouchEvent(ev)
    }
}
