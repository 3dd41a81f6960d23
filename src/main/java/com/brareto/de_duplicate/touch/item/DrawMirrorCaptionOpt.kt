/*
 * Keeps a crop rectangle in view coordinates, draws it with a small square on its bottom-right
 * corner, and lets one finger move or resize it. The rectangle comes in through setCropArea and
 * goes out through the listener: start on the first move, the whole rectangle on each move, and
 * end on up or cancel. Every move is worked out from the rectangle and finger position saved at
 * down.
 */
package com.brareto.de_duplicate.touch.item

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import com.brareto.de_duplicate.touch.IPaintItem
import com.brareto.de_duplicate.touch.IPaintParent
import com.brareto.utils_standard.util.SizeUtils

/**
 * 镜像字幕的裁剪框（预览坐标）：框内拖动平移，按住右下角拖动改大小（不小于 24dp，不出预览）。
 */
class DrawMirrorCaptionOpt : IPaintItem {

    interface IOnCropChangeListener {
        fun onCropStart()
        fun onCropChanged(area: RectF)
        fun onCropEnd()
    }

    private var mParent: IPaintParent? = null
    private var mListener: IOnCropChangeListener? = null
    private val mCropArea = RectF()
    private val mDownArea = RectF()
    private var mDownX = 0f
    private var mDownY = 0f
    private var isResize = false
    private var isChanging = false
    private val mHandle = SizeUtils.dp2px(16f).toFloat()
    private val mMinSize = SizeUtils.dp2px(24f).toFloat()
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.YELLOW
        strokeWidth = SizeUtils.dp2px(1.5f).toFloat()
    }

    override fun onAttach(parent: IPaintParent) {
        mParent = parent
    }

    fun setListener(listener: IOnCropChangeListener) {
        mListener = listener
    }

    /**
     * The listener is not called, so setting the area from data does not look like a user edit.
     */
    fun setCropArea(area: RectF) {
        mCropArea.set(area)
        mParent?.refreshDraw()
    }

    override fun onDraw(view: View, canvas: Canvas) {
        // An empty area draws nothing and claims no touch.
        if (!mCropArea.isEmpty) {
            canvas.drawRect(mCropArea, mPaint)
            canvas.drawRect(mCropArea.right - mHandle / 2, mCropArea.bottom - mHandle / 2, mCropArea.right + mHandle / 2, mCropArea.bottom + mHandle / 2, mPaint)
        }
    }

    override fun onTouchEvent(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (mCropArea.isEmpty) {
                    return false
                }
                // The grab zone reaches mHandle each way from the corner, twice the drawn square.
                // It is tested before containment, so touches just outside the corner still
                // resize.
                isResize = Math.abs(event.x - mCropArea.right) <= mHandle && Math.abs(event.y - mCropArea.bottom) <= mHandle
                if (!isResize && !mCropArea.contains(event.x, event.y)) {
                    return false
                }
                mDownX = event.x
                mDownY = event.y
                mDownArea.set(mCropArea)
                isChanging = false
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (!isChanging) {
                    isChanging = true
                    mListener?.onCropStart()
                }
                val dx = event.x - mDownX
                val dy = event.y - mDownY
                val w = view.width.toFloat()
                val h = view.height.toFloat()
                if (isResize) {
                    // Only right and bottom move. Example with mMinSize 72px: down area
                    // (100,100,200,180) and dx -150 give right 50, raised to 172; dragging past
                    // the view edge stops at w.
                    mCropArea.set(
                        mDownArea.left, mDownArea.top,
                        (mDownArea.right + dx).coerceIn(mDownArea.left + mMinSize, w),
                        (mDownArea.bottom + dy).coerceIn(mDownArea.top + mMinSize, h)
                    )
                } else {
                    // Clamping keeps the moved rectangle inside the view. Example: left 20, right
                    // 200 and view width 300 turn dx -50 into -20 and dx 150 into 100.
                    val ox = dx.coerceIn(-mDownArea.left, w - mDownArea.right)
                    val oy = dy.coerceIn(-mDownArea.top, h - mDownArea.bottom)
                    mCropArea.set(mDownArea)
                    mCropArea.offset(ox, oy)
                }
                // A new RectF is passed so the listener can keep it while mCropArea goes on
                // changing.
                mListener?.onCropChanged(RectF(mCropArea))
                mParent?.refreshDraw()
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isChanging) {
                    isChanging = false
                    mListener?.onCropEnd()
                }
                return true
            }
        }
        return false
    }
}
