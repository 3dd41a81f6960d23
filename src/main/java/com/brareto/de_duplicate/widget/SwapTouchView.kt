/*
 * Long-press touch proxy for a BarGroupView. initLongClick snapshots the bar item views sorted by
 * screen x and records the pressed index. onTouchLong follows the slot under the finger and
 * reports the old and target indexes on release. onDraw outlines the current target, mapped from
 * screen coordinates into this view.
 */
package com.brareto.de_duplicate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.brareto.ms_tl.bar.BarGroupView
import com.brareto.ms_tl.bar.intef.IBarItem
import com.brareto.ms_tl.bar.intef.ITouchProxy
import com.brareto.utils_standard.util.SizeUtils

/**
 * 主视频长按换位：长按一段后左右拖动，松手时按手指所在的段换到那个位置，回调旧、新下标。
 * 拖动中在目标段上画高亮框。
 */
class SwapTouchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs), ITouchProxy {

    private var mBarGroup: BarGroupView? = null
    private var mSwapListener: ITouchProxy.OnSwapListener? = null
    private var mItems: List<View> = emptyList()
    private var mOldIndex = -1
    private var mTargetIndex = -1
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = SizeUtils.dp2px(2f).toFloat()
    }

    fun bindBarGroup(group: BarGroupView) {
        mBarGroup = group
    }

    fun setSwapListener(listener: ITouchProxy.OnSwapListener) {
        mSwapListener = listener
    }

    /**
     * Long presses are only intercepted once a bar group is bound.
     */
    override val isInterceptLongClick: Boolean
        get() = mBarGroup != null

    override fun initLongClick(item: IBarItem) {
        val group = mBarGroup ?: return
        mItems = group.getAllBarItems().mapNotNull { it as? View }.sortedBy { locationX(it) }
        // A pressed item that is not among these views gives -1, and onTouchLong then declines
        // every event.
        mOldIndex = mItems.indexOf(item as? View)
        mTargetIndex = mOldIndex
        invalidate()
    }

    override fun onTouchLong(item: IBarItem, event: MotionEvent): Boolean {
        if (mOldIndex < 0) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val index = findIndex(event.rawX)
                if (index >= 0 && index != mTargetIndex) {
                    mTargetIndex = index
                    invalidate()
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val old = mOldIndex
                // On release, the slot under the finger wins and the last tracked target is the
                // fallback. A cancel resolves to the old index, so no swap is reported.
                val target = if (event.actionMasked == MotionEvent.ACTION_UP) findIndex(event.rawX).takeIf { it >= 0 } ?: mTargetIndex else old
                // State is reset before notifying, so later events are declined until the next
                // initLongClick.
                mOldIndex = -1
                mTargetIndex = -1
                mItems = emptyList()
                invalidate()
                if (target != old) {
                    mSwapListener?.swapComplete(old, target)
                }
            }
        }
        return true
    }

    private fun locationX(view: View): Int {
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)
        return loc[0]
    }

    /** 屏幕横坐标落在哪一段；超出两端取首尾 */
    private fun findIndex(rawX: Float): Int {
        // Positions are read on screen at each call. For items spanning x 0–100 and 100–200, rawX
        // 150 gives 1, -20 gives 0 and 500 gives 1.
        if (mItems.isEmpty()) {
            return -1
        }
        mItems.forEachIndexed { index, view ->
            val left = locationX(view)
            if (rawX >= left && rawX < left + view.width) {
                return index
            }
        }
        return if (rawX < locationX(mItems.first())) 0 else mItems.size - 1
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val target = mItems.getOrNull(mTargetIndex) ?: return
        val self = IntArray(2)
        getLocationOnScreen(self)
        val loc = IntArray(2)
        target.getLocationOnScreen(loc)
        // Subtracting this view's screen position turns the target's screen position into canvas
        // coordinates.
        val l = (loc[0] - self[0]).toFloat()
        val t = (loc[1] - self[1]).toFloat()
        canvas.drawRect(l, t, l + target.width, t + target.height, mPaint)
    }
}
