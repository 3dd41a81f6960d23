/*
 * Plays a preview of a talker timeline composed from the parcelable parameters and lets the user
 * tune its color keyer while it plays. initData builds the timeline through DigitalManComposeNvs,
 * registers this activity as the shared streaming context's callbacks and starts playback, and
 * three LiveData observers push keyer changes to the compose helper. The play button and seek bar
 * drive pause, resume and seek. The playback and seeking callbacks write the current time, maximum
 * time, progress, playing and end-of-file state into the view model. onDestroy clears the
 * callbacks and removes the timeline.
 */
package com.brareto.magicimage.videoedit.ui.aty

import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.parcelableArg
import com.brareto.magicimage.common.ui.BaseActivity
import com.brareto.magicimage.common.ui.dialog.DoubleDialog
import com.brareto.magicimage.common.ui.dialog.showAndWaitResult
import com.brareto.magicimage.providers.videoedit.DigitalMainComposeParams
import com.brareto.magicimage.videoEdit.databinding.VideoeditActivityNvsPreviewBinding
import com.brareto.magicimage.videoedit.compose.DigitalManComposeNvs
import com.brareto.magicimage.videoedit.vm.DigitalNvsPreviewViewModel
import com.brareto.provider.center.logger.logD
import kotlinx.coroutines.launch

class DigitalNvsPreviewActivity : BaseActivity<VideoeditActivityNvsPreviewBinding>(),
    NvsStreamingContext.CaptureDeviceCallback,
    NvsStreamingContext.SeekingCallback,
    NvsStreamingContext.PlaybackCallback,
    NvsStreamingContext.PlaybackCallback2 {


    private val viewModel by viewModels<DigitalNvsPreviewViewModel>()
    private val data by parcelableArg<DigitalMainComposeParams>()
    /**
     * Kept so seeking, resuming and onDestroy can reach the timeline; stays null when creation
     * fails or no parameters arrive.
     */
    private var timeline: NvsTimeline? = null

    override fun initData() {
        binding.vm = viewModel

        // Without parameters nothing is built, so seeking and resuming do nothing and the
        // observers find no helper.
        data?.let {
            lifecycleScope.launchWhenCreated {

                // The live window takes the canvas aspect ratio; for example, a 720 by 1280 canvas
                // gives "720:1280".
                binding.nvsLiveWindow.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    val widthRatio = it.canvas.width
                    val heightRatio = it.canvas.height
                    dimensionRatio = "$widthRatio:$heightRatio"
                }

                // The helper is assigned before the three keyer values are set, so the observers
                // below find it non-null when those values reach them.
                viewModel.digitalComposeHelper = DigitalManComposeNvs(it)
                viewModel.colorFilterColorKey.value = it.talker.talkerBackgroundColor
                // Stored as 0–100 percentages for the UI, truncated by toInt; 0.35 gives 35, a
                // null intensity gives 0 and a null shrink intensity gives 100.
                viewModel.colorFilterIntensity.value =
                    ((it.talker.intensity ?: 0.0) * 100.0).toInt()
                viewModel.colorFilterShrinkIntensity.value =
                    ((it.talker.shrinkIntensity ?: 1.0) * 100.0).toInt()
                val timeline = viewModel.digitalComposeHelper?.createTimeLine()
                if (timeline != null) {
                    this@DigitalNvsPreviewActivity.timeline = timeline
                    // Callbacks are registered before playback starts so the first preloading and
                    // position events reach this activity.
                    NvsStreamingContext.getInstance().also { nvsContext ->
                        nvsContext.setCaptureDeviceCallback(this@DigitalNvsPreviewActivity)
                        nvsContext.setPlaybackCallback(this@DigitalNvsPreviewActivity)
                        nvsContext.setPlaybackCallback2(this@DigitalNvsPreviewActivity)
                        nvsContext.setSeekingCallback(this@DigitalNvsPreviewActivity)
                        binding.nvsLiveWindow.setFillMode(1)
                        nvsContext.connectTimelineWithLiveWindow(timeline, binding.nvsLiveWindow)
                        // Plays the whole timeline, from position 0 to its duration.
                        nvsContext.playbackTimeline(
                            timeline,
                            0,
                            timeline.duration,
                            1,
                            true,
                            0
                        )
                    }
                } else {
                    DoubleDialog.build("错误", "数据异常，时间轴创建失败", "好的", "取消")
                        .showAndWaitResult(supportFragmentManager)
                    finish()
                }
            }
        }

        // Each observer turns the percentage back into a fraction, so 35 becomes 0.35, and passes
        // along the current playing state.
        viewModel.colorFilterIntensity.observe(this) {
            viewModel.digitalComposeHelper?.updateTalkerMasterKeyer(
                isPlaying = isPlaying, intensity = it / 100.0
            )
        }

        viewModel.colorFilterColorKey.observe(this) {
            viewModel.digitalComposeHelper?.updateTalkerMasterKeyer(
                isPlaying = isPlaying, color = it
            )
        }
        viewModel.colorFilterShrinkIntensity.observe(this) {
            viewModel.digitalComposeHelper?.updateTalkerMasterKeyer(
                isPlaying = isPlaying, shrinkIntensity = it / 100.0
            )
        }
    }

    /**
     * An unset playing state counts as not playing.
     */
    val isPlaying: Boolean get() = viewModel.isPlaying.value ?: false

    /**
     * Callbacks are cleared before super.onDestroy so the shared streaming context stops calling
     * into this activity; the timeline is removed only if it was created.
     */
    override fun onDestroy() {
        NvsStreamingContext.getInstance().also { nvsContext ->
            nvsContext.setCaptureDeviceCallback(null)
            nvsContext.setSeekingCallback(null)
            nvsContext.setPlaybackCallback(null)
            nvsContext.setPlaybackCallback2(null)
            nvsContext.setCompileCallback(null)
            nvsContext.setCompileCallback2(null)
            timeline?.also(nvsContext::removeTimeline)
            nvsContext.clearCachedResources(true);
        }
        super.onDestroy()
    }

    override fun initView() {

        binding.ivSmallPlayStatusBtn.onClick {
            resumePlayOrPause()
        }

        binding.sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Read before pause sets isPlaying to false, so playback resumes after the drag only
            // if it was running when the drag began.
            var needResumePlay = false

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress changes not made by the user are ignored, so they never trigger a seek.
                if (!fromUser) return
                userSeekTo(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                needResumePlay = viewModel.isPlaying.value == true
                pause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (needResumePlay) {
                    resumePlay()
                }
            }
        })
    }

    private fun userSeekTo(progress: Int) {
        timeline?.let { timeline ->
            val timeMs = timeline.duration / 1000 * (progress / 100.0)
            viewModel.currentTimeMs.value = timeMs.toLong()
            // Clearing playEOF makes a later resume start from the seek point instead of from
            // zero.
            viewModel.playEOF = false
            NvsStreamingContext.getInstance().seekTimeline(
                timeline, (progress / 100f * timeline.duration).toLong(),
                1,
                0
            )
        }
    }

    /**
     * Resumes from currentTimeMs converted back to microseconds, or from 0 once onPlaybackEOF has
     * set playEOF. Without a timeline it only updates the two flags.
     */
    private fun resumePlay() {
        timeline?.let { timeline ->

            NvsStreamingContext.getInstance().playbackTimeline(
                timeline,
                if (viewModel.playEOF) {
                    //  当数字人跑完全程的时候使用0
                    0L
                } else {
                    (viewModel.currentTimeMs.value ?: 0L) * 1000
                },
                timeline.duration,
                1,
                true,
                0
            )
        }

        viewModel.playEOF = false
        viewModel.isPlaying.value = true
    }


    private fun pause() {
        NvsStreamingContext.getInstance().pausePlayback()
        viewModel.isPlaying.value = false
    }

    private fun resumePlayOrPause() {
        if (viewModel.isPlaying.value == true) {
            pause()
        } else {
            resumePlay()
        }
    }

    /**
     * The capture-device callbacks only log their event name.
     */
    override fun onCaptureDeviceCapsReady(index: Int) {
        "onCaptureDeviceCapsReady".logD()

    }

    override fun onCaptureDevicePreviewResolutionReady(index: Int) {
        "onCaptureDevicePreviewResolutionReady".logD()


    }

    override fun onCaptureDevicePreviewStarted(index: Int) {
        "onCaptureDevicePreviewStarted".logD()

    }

    override fun onCaptureDeviceError(index: Int, errorCode: Int) {
        "onCaptureDeviceError".logD()

    }

    override fun onCaptureDeviceStopped(index: Int) {
        "onCaptureDeviceStopped".logD()

    }

    override fun onCaptureDeviceAutoFocusComplete(index: Int, locked: Boolean) {
        "onCaptureDeviceAutoFocusComplete".logD()

    }

    override fun onCaptureRecordingFinished(index: Int) {
        "onCaptureRecordingFinished".logD()

    }

    override fun onCaptureRecordingError(index: Int) {
        "onCaptureRecordingError".logD()

    }

    /**
     * Setting the LiveData values inside lifecycleScope.launch runs them on the main dispatcher,
     * which the value setter requires; microseconds become milliseconds.
     */
    override fun onSeekingTimelinePosition(timeline: NvsTimeline, timestamp: Long) {
        lifecycleScope.launch {
            viewModel.currentTimeMs.value = (timestamp / 1000)
            viewModel.maxTimeMs.value = (timeline.duration / 1000)
        }
    }

    /**
     * Playback counts as running once preloading completes, which also covers the first playback
     * started in initData.
     */
    override fun onPlaybackPreloadingCompletion(timeline: NvsTimeline?) {
        viewModel.isPlaying.value = true
    }

    override fun onPlaybackStopped(timeline: NvsTimeline?) {
        "onPlaybackStopped".logD()
        viewModel.isPlaying.value = false
    }

    /**
     * Only marks the end; isPlaying is changed by onPlaybackStopped.
     */
    override fun onPlaybackEOF(timeline: NvsTimeline?) {
        "播放结束".logD()
        viewModel.playEOF = true
    }

    override fun onPlaybackTimelinePosition(timeline: NvsTimeline, timestamp: Long) {
        lifecycleScope.launch {
            viewModel.currentTimeMs.value = (timestamp / 1000)
            viewModel.maxTimeMs.value = (timeline.duration / 1000)
            // Progress is the 0–100 share of the duration; a timestamp of 2,500,000 out of
            // 10,000,000 gives 25.
            viewModel.playerProgress.value = ((timestamp.toDouble() * 100) / timeline.duration).toInt()
        }
    }
}
