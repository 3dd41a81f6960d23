/*
 * Reports each horizontal scroll change to one listener, with a flag that tells whether the change
 * came from the user. onTouchEvent raises the flag and reports press and release. scrollTo clears
 * the flag only while no finger is down. onScrollChanged passes on whatever the flag holds at that
 * moment. So the flag stays true after the finger lifts, through any fling, until the next
 * scrollTo made outside a touch.
 */
package com.brareto.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

/**
 * 可监听滚动的 HorizontalScrollView。isDragScroll 为 true 表示滚动来自用户（拖动及其后的惯性滑动），
 * 为 false 表示来自外部调用 scrollTo。
 */
class ObservableHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    /**
     * onTouchStatus has an empty default body, so a listener may implement only onScrollChanged.
     */
    interface ScrollViewListener {
        fun onScrollChanged(
            scrollView: ObservableHorizontalScrollView,
            x: Int,
            y: Int,
            oldx: Int,
            oldy: Int,
            isDragScroll: Boolean
        )

        /** 手指按下（false）或抬起（true） */
        fun onTouchStatus(isActionUp: Boolean) {}
    }

    private var scrollViewListener: ScrollViewListener? = null
    /**
     * True from the first down or move of a gesture until its up or cancel.
     */
    private var touching = false
    private var isDragScroll = false

    fun setScrollViewListener(listener: ScrollViewListener?) {
        scrollViewListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Only the first down or move of a gesture reports a press, so a long drag gives
                // one false callback; every up or cancel reports true.
                if (!touching) scrollViewListener?.onTouchStatus(false)
                touching = true
                isDragScroll = true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touching = false
                scrollViewListener?.onTouchStatus(true)
            }
        }
        return super.onTouchEvent(ev)
    }

    override fun scrollTo(x: Int, y: Int) {
        // 拖动与惯性滑动不经过这里（父类直接调用 View.scrollTo），外部调用则不算用户滚动
        if (!touching) isDragScroll = false
        super.scrollTo(x, y)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Runs after the parent has updated. l and t are the new offsets, oldl and oldt the
        // previous ones.
        scrollViewListener?.onScrollChanged(this, l, t, oldl, oldt, isDragScroll)
    }
}
