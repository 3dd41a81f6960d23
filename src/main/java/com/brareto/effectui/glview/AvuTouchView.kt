/*
 * Turns raw touch events into gesture callbacks for two listeners. AvuTouchListener can veto
 * touches through canTouch and is told when a stroke starts, moves and ends. AvuEventListener
 * receives single-finger drags, two-finger pans and pinch scales. The last-position fields are
 * shared between onTouchEvent and the private helpers, so on each MOVE doubleMove and scale run
 * before onTouchEvent overwrites the first pointer's raw offset. Single-finger moves are
 * suppressed for 50 ms after a press, and once a second finger lands they stay off until the
 * gesture ends.
 */
package com.brareto.effectui.glview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.math.hypot

class AvuTouchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    private var eventListener: AvuEventListener? = null

    fun setEventListener(eventListener: AvuEventListener?) {
        this.eventListener = eventListener
    }

    private var touchListener: AvuTouchListener? = null

    fun setTouchListener(touchListener: AvuTouchListener?) {
        this.touchListener = touchListener
    }

    private var canMove = false
    private var lastX = 0F
    private var lastY = 0F
    private var lastOffsetX = 0F
    private var lastOffsetY = 0F
    private var lastX2 = 0F
    private var lastY2 = 0F
    private var lastOffsetX2 = 0F
    private var lastOffsetY2 = 0F
    /**
     * Set when a second pointer lands and cleared only on ACTION_UP, so lifting one of two fingers
     * does not resume single-finger moves.
     */
    private var isDouble = false

    private var downX = 0F
    private var downY = 0F
    private var downX2 = 0F
    private var downY2 = 0F
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Rejects the event only when canTouch returns false; with no listener set, touches go
        // through.
        if (!(touchListener?.canTouch() != false)) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                canMove = false
                lastX = event.x
                lastY = event.y
                downX = event.x
                downY = event.y
                lastOffsetX = event.rawX
                lastOffsetY = event.rawY
                touchListener?.moveStart(event)
                // The flag is flipped on an io thread after the delay, so MOVE events in the first
                // 50 ms after a press report no single move.
                Schedulers.io().scheduleDirect({
                    // 防抖，50毫秒内点击不能运动
                    canMove = true
                }, 50L, TimeUnit.MILLISECONDS)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (event.actionIndex == 0) {
                    lastX = event.x
                    lastY = event.y
                } else {
                    isDouble = true
                    lastX = event.x
                    lastY = event.y
                    lastX2 = event.getX(1)
                    lastY2 = event.getY(1)
                    downX2 = event.getX(1)
                    downY2 = event.getY(1)
                    // getRawX(int) exists only from Android Q; earlier versions fall back to the
                    // first pointer's raw position.
                    lastOffsetX2 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        event.getRawX(1)
                    } else {
                        event.rawX
                    }
                    lastOffsetY2 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        event.getRawY(1)
                    } else {
                        event.rawY
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount < 2) {
                    if (canMove && !isDouble) {
                        touchListener?.move(event)
                        // Offsets are raw-screen deltas since the previous MOVE, because
                        // lastOffsetX/Y are refreshed after every move below.
                        eventListener?.onSingleMove(
                            event.rawX - lastOffsetX,
                            event.rawY - lastOffsetY
                        )
                    }
                } else {
                    doubleMove(event)
                    scale(event)
                }
                lastOffsetX = event.rawX
                lastOffsetY = event.rawY
            }
            MotionEvent.ACTION_UP -> {
                isDouble = false
                touchListener?.moveEnd(event)
            }
        }
        return true
    }

    /**
     * 双指移动
     */
    private fun doubleMove(event: MotionEvent) {
        val xt = event.rawX
        val yt = event.rawY
        val xt2 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            event.getRawX(1)
        } else {
            event.rawX
        }
        val yt2 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            event.getRawY(1)
        } else {
            event.rawY
        }
        // The pan is the mean of both fingers' raw deltas: pointer 0 moving +10 px and pointer 1
        // moving +20 px gives +15.
        val mPX = (xt - lastOffsetX) * 0.5f + (xt2 - lastOffsetX2) * 0.5f
        val mPY = (yt - lastOffsetY) * 0.5f + (yt2 - lastOffsetY2) * 0.5f
        eventListener?.onDoubleMove(mPX, mPY)
        lastOffsetX2 = xt2
        lastOffsetY2 = yt2
    }

    /**
     * 双指缩放
     */
    private fun scale(event: MotionEvent) {
        // prevLength uses the first finger's press point and the second finger's landing point;
        // lastLength uses the positions from the previous MOVE.
        val prevLength = hypot((downX2 - downX).toDouble(), (downY2 - downY).toDouble())
        val lastLength = hypot((lastX2 - lastX).toDouble(), (lastY2 - lastY).toDouble())
        val newLength = hypot(
            (event.getX(1) - event.x).toDouble(),
            (event.getY(1) - event.y).toDouble()
        )
        // scale is the step since the last MOVE and preScale the total since the gesture began:
        // distances of 100 at the start, 120 before and 150 now give 1.25 and 1.5.
        val scale = newLength / lastLength
        val preScale = newLength / prevLength
        lastX2 = event.getX(1)
        lastX = event.x
        lastY2 = event.getY(1)
        lastY = event.y
        // The pivot stays at the midpoint of the two press points rather than following the
        // fingers.
        eventListener?.onScale(
            preScale.toFloat(), scale.toFloat(),
            (downX2 + downX) * 0.5f,
            (downY2 + downY) * 0.5f
        )
    }

    interface AvuTouchListener {
        fun moveStart(event: MotionEvent) {}
        fun move(event: MotionEvent) {}
        fun moveEnd(event: MotionEvent) {}
        fun canTouch(): Boolean = true
    }

    interface AvuEventListener {
        fun onSingleMove(offX: Float, offY: Float) {}
        fun onDoubleMove(offX: Float, offY: Float) {}
        fun onScale(scale: Float, offsetScale: Float, centerX: Float, centerY: Float) {}
    }
}
