/*
 * Click helpers that wrap a block in a debouncing listener; onClick also plays a short press-scale
 * animation while the block runs.
 */
package com.brareto.architecture.extens

import android.os.SystemClock
import android.view.View

/**
 * 点击防抖的默认间隔（毫秒）。
 */
private const val DEFAULT_CLICK_INTERVAL = 300L

/**
 * 带按压缩放动画的防抖点击：time 毫秒内的重复点击被忽略。
 */
fun View.onClick(time: Long = DEFAULT_CLICK_INTERVAL, block: (View) -> Unit) {
    setOnClickListener(DebounceClickListener(time) { view ->
        view.animate().cancel()
        view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(80).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(80).start()
        }.start()
        block(view)
    })
}

/**
 * 无动画的防抖点击：time 毫秒内的重复点击被忽略。
 */
fun View.onClickNoAnim(time: Long = DEFAULT_CLICK_INTERVAL, block: (View) -> Unit) {
    setOnClickListener(DebounceClickListener(time, block))
}

private class DebounceClickListener(
    private val time: Long,
    private val block: (View) -> Unit
) : View.OnClickListener {

    /**
     * 上次生效点击的时间，-1 表示还没有点击过。
     */
    private var lastClickTime = -1L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // With 300 ms, clicks at 0 and 200 ms run the block once, and a click at 350 ms runs it
        // again; time is measured from the last accepted click.
        if (lastClickTime >= 0 && now - lastClickTime < time) return
        lastClickTime = now
        block(v)
    }
}
