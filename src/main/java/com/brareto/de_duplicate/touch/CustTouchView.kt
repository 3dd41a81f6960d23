/*
 * Hosts a list of paint items over the preview, draws them in insertion order and hands each touch
 * gesture to a single item. On a first-finger down, items are asked from the last one added
 * backwards, and the first to accept keeps the gesture until up or cancel. A second finger can
 * pass the gesture to another item; the previous owner then receives a synthetic cancel.
 */
package com.brareto.de_duplicate.touch

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * 盖在预览上的绘制层：按添加顺序绘制各项；触摸从最后添加的一项往前问，按下时接管的那一项拿到整个手势。
 */
class CustTouchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs), IPaintParent {

    private val mItems = mutableListOf<IPaintItem>()
    private var mTouchItem: IPaintItem? = null

    fun addItem(item: IPaintItem) {
        // Adding the same item twice is ignored, so onAttach runs once per item.
        if (!mItems.contains(item)) {
            mItems.add(item)
            item.onAttach(this)
            invalidate()
        }
    }

    fun removeItem(item: IPaintItem) {
        mItems.remove(item)
        if (mTouchItem == item) {
            mTouchItem = null
        }
        invalidate()
    }

    override fun refreshDraw() {
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Iterates over a copy, so an item that adds or removes items from onDraw does not disturb
        // the loop.
        mItems.toList().forEach { it.onDraw(this, canvas) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mTouchItem = mItems.asReversed().firstOrNull { it.onTouchEvent(this, event) }
                // 没有项接管也收下这次手势：第二指按下时还可能有项（双指缩放）接管
                return mItems.isNotEmpty()
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // The current owner is skipped, so only another item can take over. Example: while
                // DrawEleBound drags, a second finger lets DrawDoubleFiger accept, and
                // DrawEleBound gets ACTION_CANCEL and ends its move.
                val taker = mItems.asReversed().firstOrNull { it != mTouchItem && it.onTouchEvent(this, event) }
                if (taker != null) {
                    mTouchItem?.let { old ->
                        val cancel = MotionEvent.obtain(event)
                        cancel.action = MotionEvent.ACTION_CANCEL
                        old.onTouchEvent(this, cancel)
                        cancel.recycle()
                    }
                    mTouchItem = taker
                    return true
                }
            }
        }
        val item = mTouchItem ?: return true
        item.onTouchEvent(this, event)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            mTouchItem = null
        }
        return true
    }
}
