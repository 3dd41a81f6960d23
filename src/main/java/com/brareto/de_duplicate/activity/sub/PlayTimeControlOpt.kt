/*
 * Drives the play bar: the play button toggles the engine between pause and play, and the
 * full-screen button flips a flag and reports it to the full-screen listener. A status listener
 * registered in setEngine pushes each progress tick to the time label and to the progress
 * listener, and it resets the icon when playback ends. Until setEngine runs, toggling, seeking and
 * refreshTotalTime do nothing, because each returns on a null engine.
 */
package com.brareto.de_duplicate.activity.sub

import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.base.BaseActivity
import com.brareto.de_duplicate.databinding.DupLayoutSubPlayTimeBinding
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.IPlayStatus
import com.brareto.utils_standard.util.TimeFormatUtils

/**
 * 播放条：播放/暂停、当前/总时长、全屏切换；播放进度回调给时间线（跟随滚动）。
 */
class PlayTimeControlOpt(
    val binding: DupLayoutSubPlayTimeBinding,
    val act: BaseActivity<*>
) {
    private var mEngine: IEngine? = null
    private var mIsFullScreen = false
    private var mIsPlaying = false
    private var mFullScreenListener: ((Boolean) -> Unit)? = null
    private var mProgressListener: ((Long) -> Unit)? = null

    init {
        binding.ivPlay.onClickNoAnim { togglePlay() }
        binding.ivFull.onClickNoAnim { setFullScreen(!mIsFullScreen) }
    }

    fun setEngine(engine: IEngine) {
        mEngine = engine
        engine.setPlayStatusListener(object : IPlayStatus {
            override fun onPlayEnd() {
                setPlayStatus(false)
            }

            override fun onProgress(durationMs: Long, curMs: Long) {
                showTime(curMs, durationMs)
                mProgressListener?.invoke(curMs)
            }

            override fun onSeekComplete(progress: Float) {
            }
        })
    }

    fun setFullScreenListener(listener: (Boolean) -> Unit) {
        mFullScreenListener = listener
    }

    fun setProgressListener(listener: (Long) -> Unit) {
        mProgressListener = listener
    }

    /** 播放中点击暂停；否则从当前位置播放，已到结尾则从头播放 */
    private fun togglePlay() {
        val engine = mEngine ?: return
        if (engine.isPlaying) {
            engine.pause()
            setPlayStatus(false)
        } else {
            var startMs = engine.curTimeMills
            // Being within 40 ms of the end counts as finished: with a 10000 ms duration, a
            // position of 9970 restarts from 0, while 9950 resumes from 9950.
            if (startMs >= engine.durationMills - 40) {
                startMs = 0
            }
            // The millisecond start is multiplied by 1000 before play, so 2500 ms is passed as
            // 2500000.
            engine.play(startMs * 1000, null)
            setPlayStatus(true)
        }
    }

    fun refreshTotalTime() {
        val engine = mEngine ?: return
        showTime(engine.curTimeMills, engine.durationMills)
    }

    /** 拖动时间线时：停止播放并定位 */
    fun manualSeekTo(timeMills: Long) {
        val engine = mEngine ?: return
        if (engine.isPlaying) {
            engine.pause()
        }
        // The icon is reset to play even when nothing was playing, which keeps it in step after
        // any drag.
        setPlayStatus(false)
        // Clamped to the timeline: with a duration of 10000, -200 becomes 0 and 12000 becomes
        // 10000.
        val time = timeMills.coerceIn(0, engine.durationMills)
        engine.seekToMills(time)
        showTime(time, engine.durationMills)
    }

    fun setPlayStatus(isPlaying: Boolean) {
        mIsPlaying = isPlaying
        binding.ivPlay.setImageResource(if (isPlaying) R.drawable.dup_ic_pause else R.drawable.dup_ic_play)
    }

    fun isNowFullScreen(): Boolean = mIsFullScreen

    fun setFullScreen(isFull: Boolean) {
        mIsFullScreen = isFull
        // The listener fires on every call, including when the state does not change.
        mFullScreenListener?.invoke(isFull)
    }

    private fun showTime(curMs: Long, durationMs: Long) {
        binding.tvTime.text = "${TimeFormatUtils.formatMMSS(curMs)}/${TimeFormatUtils.formatMMSS(durationMs)}"
    }
}
