/*
 * Adds a text overlay to the container and keeps it current from the time controller's progress
 * and play callbacks. Listeners are registered in init and removed in dismiss. The owner's
 * ON_DESTROY also calls dismiss, so callbacks stop with the page.
 */
package com.brareto.engine.debug_tool

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.brareto.engine.avu.engine.AVUProject

/**
 * 调试模式下盖在页面左上角的信息：当前时间 / 总时长、播放状态、元素数量、画布尺寸。随进度和播放状态刷新，页面销毁时移除。
 */
class DebugView(
    private val project: AVUProject,
    private val container: ViewGroup,
    owner: LifecycleOwner,
) : IDebugView {

    private val textView = TextView(container.context).apply {
        setTextColor(Color.GREEN)
        setBackgroundColor(Color.argb(0x80, 0, 0, 0))
        textSize = 10F
        setPadding(8, 4, 8, 4)
    }

    /**
     * Held as fields because removal matches by reference; new lambdas in dismiss would remove
     * nothing.
     */
    private val onProgress: (Float) -> Unit = { refresh() }
    private val onPlay: (Boolean, Long) -> Unit = { _, _ -> refresh() }

    init {
        container.addView(
            textView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START)
        )
        project.timeController.addProgressListener(onProgress)
        project.timeController.addPlayListener(onPlay)
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) dismiss()
        })
        // Filled once now, before any callback arrives.
        refresh()
    }

    @SuppressLint("SetTextI18n")
    private fun refresh() {
        val time = project.timeController
        // Null while the renderer has no surface; the size then shows as 0x0.
        val viewport = project.coreRender.glSurface?.viewport
        textView.text = "${time.curTimeMs}/${time.maxTimeMs}ms ${if (time.isPlaying()) "playing" else "stopped"}\n" +
            "elements ${project.elements.size}  canvas ${viewport?.width ?: 0}x${viewport?.height ?: 0}"
    }

    override fun dismiss() {
        // Listeners go first, so no refresh touches the removed view.
        project.timeController.removeProgressListener(onProgress)
        project.timeController.removePlayListener(onPlay)
        container.removeView(textView)
    }
}
