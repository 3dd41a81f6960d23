/*
 * Holds the timeline position and three listener lists for subclasses to drive. Subclasses write
 * _curTimeMs and call the dispatch methods. Each dispatch reads the current time once and passes
 * it to every listener of that kind.
 */
package com.brareto.engine.base.controller

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/**
 * 时间控制的公共部分：当前时间和三类监听。子类决定何时调用 dispatch*（AVUTimeControllerByThread 都切到主线程调用）。
 */
abstract class BaseTimeController : ITimeController {

    protected val _curTimeMs = AtomicLong(0L)

    /**
     * Copy-on-write lists: dispatch walks a snapshot, so a callback may add or remove listeners
     * without disturbing the loop.
     */
    private val playListeners = CopyOnWriteArrayList<(Boolean, Long) -> Unit>()
    private val progressListeners = CopyOnWriteArrayList<(Float) -> Unit>()
    private val seekListeners = CopyOnWriteArrayList<(Long) -> Unit>()

    override fun getCurTimeMs(): Long = _curTimeMs.get()

    override fun addPlayListener(listener: (Boolean, Long) -> Unit) {
        // Duplicates are skipped; lambdas match by reference, so removal needs the instance that
        // was added.
        if (!playListeners.contains(listener)) playListeners.add(listener)
    }

    override fun removePlayListener(listener: (Boolean, Long) -> Unit) {
        playListeners.remove(listener)
    }

    override fun addProgressListener(listener: (Float) -> Unit) {
        if (!progressListeners.contains(listener)) progressListeners.add(listener)
    }

    override fun removeProgressListener(listener: (Float) -> Unit) {
        progressListeners.remove(listener)
    }

    override fun addSeekListener(listener: (Long) -> Unit) {
        if (!seekListeners.contains(listener)) seekListeners.add(listener)
    }

    override fun removeSeekListener(listener: (Long) -> Unit) {
        seekListeners.remove(listener)
    }

    protected fun dispatchPlayListeners(isPlay: Boolean) {
        val time = curTimeMs
        playListeners.forEach { it(isPlay, time) }
    }

    /**
     * 进度 = 当前时间 / 总时长，限制在 0..1；总时长为 0 时为 0。
     */
    protected fun dispatchProgressListener() {
        val max = getMaxTimeMs()
        // E.g. 1500 of 3000 gives 0.5; 3500 of 3000 is clamped to 1.
        val progress = if (max <= 0L) 0f else (curTimeMs.toFloat() / max).coerceIn(0f, 1f)
        progressListeners.forEach { it(progress) }
    }

    protected fun dispatchSeekListeners() {
        val time = curTimeMs
        seekListeners.forEach { it(time) }
    }
}
