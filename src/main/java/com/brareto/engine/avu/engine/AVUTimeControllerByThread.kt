/*
 * Drives playback time on a background thread: play starts one loop that advances a shared
 * millisecond counter by one frame step per tick, asks the renderer for a frame, and sleeps to
 * keep the frame rate. Play, progress and seek listeners always run on the main thread through a
 * handler. Stop clears the playing flag and interrupts the loop. A new play is refused while an
 * earlier loop thread has not yet finished.
 */
package com.brareto.engine.avu.engine

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.brareto.engine.base.controller.BaseTimeController
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import kotlin.math.max

class AVUTimeControllerByThread(
    private val avuProject: AVUProject,
    private val lifecycleOwner: LifecycleOwner
) : BaseTimeController() {

    override fun getMaxTimeMs(): Long = avuProject.config.exportDurationMs

    private var thread: Thread? = null

    private val _isPlaying = AtomicBoolean(false)

    override fun isPlaying(): Boolean = _isPlaying.get()

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val threadCount = AtomicInteger(0)

    /**
     * One frame in milliseconds using integer division, e.g. 25 fps gives 40 ms and 30 fps gives
     * 33 ms.
     */
    private val sleepStep
        get() = 1000L / avuProject.config.canvasConfig.fps

    override fun play(loop: Boolean) {
        synchronized(this) {
            // Refuses to start while a loop thread is still running after stop, or while playback
            // is already flagged on.
            if (threadCount.get() > 0 || _isPlaying.getAndSet(true)) {
                return
            }
            thread = thread {
                threadCount.incrementAndGet()
                mainHandler.post { dispatchPlayListeners(true) }

                // How far the previous tick ran past its planned duration. It is taken off the
                // next sleep so ticks stay near sleepStep on average.
                var costMs = 0L
                while (_isPlaying.get()) {
                    val thisDispatchMs = System.currentTimeMillis()

                    // Past the end, looping rewinds to 0. Otherwise stop() clears the flag and
                    // interrupts this thread, so the sleep below fails and the loop breaks.
                    if (curTimeMs > getMaxTimeMs()) {
                        if (loop) {
                            _curTimeMs.set(0)
                        } else {
                            stop()
                        }
                    }
                    avuProject.coreRender.requestRender()

                    val renderCost = System.currentTimeMillis() - thisDispatchMs
                    // With a 40 ms step, 2 ms of overshoot and a 10 ms render, this sleeps 28 ms.
                    // The result never goes below 0.
                    val sleepTime =
                        max(0L, sleepStep - costMs - renderCost)
                    try {
                        Thread.sleep(sleepTime)
                    } catch (ignore: Exception) {
                        break
                    }
                    // Time moves by a fixed step, not by the measured wall time.
                    _curTimeMs.addAndGet(sleepStep)
                    mainHandler.post { dispatchProgressListener() }

                    //下一轮执行时间：当前时间-理论执行时间
                    costMs =
                        System.currentTimeMillis() - thisDispatchMs - (sleepStep - costMs)
                }
                mainHandler.post { dispatchPlayListeners(false) }
                threadCount.decrementAndGet()
            }
        }
    }

    override fun stop() {
        synchronized(this) {
            // The loop checks this flag once per tick. The interrupt wakes a sleeping loop so it
            // exits without waiting.
            _isPlaying.set(false)
            kotlin.runCatching {
                thread?.interrupt()
            }
        }
    }

    override fun seekTo(ms: Long) {
        // A running loop carries on from the new time on its next tick.
        _curTimeMs.set(ms)
        mainHandler.post {
            dispatchSeekListeners()
            dispatchProgressListener()
        }
    }


}
