/*
 * Builds a small round labelled view in code and hands it to FloatingWindowManager, which owns its
 * on-screen position. On touch down the listener records the manager's current position and the
 * raw finger coordinates. On move, once the finger has gone 10 px from the start on either axis,
 * it sends the start position plus the finger offset to the manager. On release it either snaps
 * the window to an edge after a drag or runs the click callback after a tap. The X offset is
 * negated, so the manager's X value grows as the finger moves left. With no listener set, taps do
 * nothing.
 */
package com.brareto.magicimage.common.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.view.View
import com.brareto.magicimage.common.utils.FloatingWindowManager
import kotlin.math.abs

/**
 * 悬浮按钮，使用FloatingWindowManager管理显示
 */
class FloatingButton(context: Context) {
    /**
     * The single view built in init; show() hands this same instance to the manager each time.
     */
    private val view: View
    private var isDragging = false
    /**
     * Window position read from FloatingWindowManager at touch down; every move is measured from
     * here.
     */
    private var initialX = 0
    private var initialY = 0
    /**
     * Raw screen coordinates of the finger at touch down.
     */
    private var initialTouchX = 0f
    private var initialTouchY = 0f
    private var onButtonClick: (() -> Unit)? = null

    init {
        view = createFloatingButton(context)
        setupTouchListener()
    }

    private fun createFloatingButton(context: Context): View {
        // 创建一个简单的悬浮按钮布局
        val layout = FrameLayout(context).apply {
            // The size is in raw pixels, not dp, so the button looks smaller on denser screens.
            layoutParams = ViewGroup.LayoutParams(64, 64)  // 按钮大小为64x64像素
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL  // 圆形
                setColor(Color.parseColor("#80000000"))  // 半透明黑色背景
            }
        }

        // 添加文字到按钮
        val textView = TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER
            }
            text = "举报"
            setTextColor(Color.WHITE)
            textSize = 14f
        }
        layout.addView(textView)

        return layout
    }

    private fun setupTouchListener() {
        view.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialX = FloatingWindowManager.getCurrentX()
                    initialY = FloatingWindowManager.getCurrentY()
                    initialTouchX = event.rawX
                    initialTouchY = event.rawY
                    isDragging = false
                    // Returning true consumes the down event so this view keeps getting the move
                    // and up events of the gesture.
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    // 反转X轴的移动方向和计算
                    val deltaX = -(event.rawX - initialTouchX).toInt()
                    val deltaY = (event.rawY - initialTouchY).toInt()
                    // A MOVE counts as a drag once the finger has moved 10 px or more, so small
                    // jitter still ends as a tap.
                    if (!isDragging && (abs(event.rawX - initialTouchX) >= 10 || abs(event.rawY - initialTouchY) >= 10)) {
                        isDragging = true
                    }
                    if (isDragging) {
                        // The position always comes from the touch-down values and not from the
                        // last move, so rounding does not add up across moves.
                        FloatingWindowManager.updatePosition(initialX + deltaX, initialY + deltaY)
                    }
                    true
                }
                MotionEvent.ACTION_UP -> {
                    if (isDragging) {
                        FloatingWindowManager.snapToEdge()
                    } else {
                        // 如果不是拖动，则视为点击
                        if (abs(event.rawX - initialTouchX) < 10 && abs(event.rawY - initialTouchY) < 10) {
                            onButtonClick?.invoke()
                        }
                    }
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Only show() passes the view; hide() lets the manager remove whatever it is showing.
     */
    fun show() {
        FloatingWindowManager.showFloatingWindow(view)
    }

    fun hide() {
        FloatingWindowManager.hideFloatingWindow()
    }

    fun setOnClickListener(listener: () -> Unit) {
        onButtonClick = listener
    }
}
