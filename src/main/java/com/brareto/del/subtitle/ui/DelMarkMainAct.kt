/*
 * Screen that loads a video, plays it with a thumbnail strip and time labels, lets the user place
 * up to three boxes on the ivCover1 overlay, and then runs DelSubtitleCompose with a
 * DelSubtitlTask built from the overlay's image rect. The view model's videoPath LiveData drives
 * setup: a path leads to initVideo, while the literal "finish" closes the screen. playVideo and
 * pauseVideo keep the play button, the VideoView and a 50 ms coroutine timer in step; the timer
 * moves the thumbnail strip and the current-time label. Tapping Next goes through a VIP check
 * first, and only its success callback pauses playback and starts composing, with progress shown
 * in a CompoundDialog and the result routed to the publish page.
 */
package com.brareto.del.subtitle.ui

import android.graphics.Bitmap
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.immcque.common.utils.util.TimeUtils
import com.immcque.common.utils.util.ToastUtils
import com.brareto.architecture.base.LibActivity
import com.brareto.architecture.extens.onClick
import com.brareto.data_center.engine.DataCenter
import com.brareto.del.subtitle.R
import com.brareto.del.subtitle.compose.impl.DelSubtitlTask
import com.brareto.del.subtitle.compose.impl.DelSubtitleCompose
import com.brareto.del.subtitle.compose.interf.IComposeListener
import com.brareto.del.subtitle.databinding.VmActivityDelWatermarkMainBinding
import com.brareto.del.subtitle.vm.DelWaterMarkViewModel
import com.brareto.pay.verify_checker.VerifyCheckerFactory
import com.brareto.route.provider.UserDataProvider
import com.brareto.ui.dialog.CompoundDialog
import com.brareto.utils_standard.util.MediaInfoUtils
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.ThreadUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DelMarkMainAct : LibActivity<VmActivityDelWatermarkMainBinding>() {
    val mViewModel by viewModels<DelWaterMarkViewModel>()
    /**
     * Set on each videoPath emission; createVideo reads its path with !!, so it must be non-null
     * by the time Next is tapped.
     */
    var mVideoInfo: MediaInfoUtils.FullMediaInfo? = null

    override fun initData() {
        // Each emission is either the close signal "finish" or a file path to load.
        mViewModel.videoPath.observe(this) {
            if (it == "finish") {
                finish()
                return@observe
            }
            // A null result means the file could not be read as video, so the screen shows a toast
            // and closes instead of building the views.
            val videoFullInfo = MediaInfoUtils.getVideoFullInfo(it)
            mVideoInfo = videoFullInfo
            if (videoFullInfo == null) {
                ToastUtils.showShort("视频异常")
                finish()
            } else {
                initVideo(videoFullInfo)
            }
        }
        // Starts selection; the observer above reacts to the path it produces.
        mViewModel.selectVideo()
    }


    private fun initVideo(videoInfo: MediaInfoUtils.FullMediaInfo) {
        binding.let { binding ->
            binding.videoView.setVideoPath(videoInfo.path)
            binding.tvTime.text = TimeUtils.convertSecondsToTime(0)
            binding.tvTotalTime.text = TimeUtils.convertSecondsToTime(videoInfo.getDurationS().toLong())
            // On completion only the button icon and isfinish are reset; the VideoView itself is
            // left as it is.
            binding.videoView.setOnCompletionListener {
                binding.ivPlay.setSelected(false);
                binding.ivPlay.setImageResource(R.drawable.vm_black_play);
                isfinish = true
            }
            playVideo()
            // Posted so mVideoCover has been measured. getMaxSize fits the video's width and
            // height into the screen width by the cover height, and the one LayoutParams object is
            // given to both the overlay and the VideoView so they share one size.
            binding.mVideoCover.post {
                val screenWidth = ScreenUtils.getScreenWidth()
                ScreenUtils.getScreenHeight()
                val measuredHeight: Int = binding.mVideoCover.measuredHeight
                val maxSize: IntArray = mViewModel.getMaxSize(
                    videoInfo.width,
                    videoInfo.height,
                    screenWidth,
                    measuredHeight
                )
                val layoutParams: ViewGroup.LayoutParams = binding.ivCover1.layoutParams
                layoutParams.width = maxSize[0]
                layoutParams.height = maxSize[1]
                binding.ivCover1.layoutParams = layoutParams
                binding.videoView.layoutParams = layoutParams
            }
            binding.thumbnailScrollView.loadVideo(videoInfo.path ,videoInfo.getDurationS())
            // A blank ARGB_8888 bitmap of the video's own width and height gives the overlay an
            // image of the same pixel size as the frames.
            binding.ivCover1.setImageBitmap(
                Bitmap.createBitmap(
                    videoInfo.width, videoInfo.height, Bitmap.Config.ARGB_8888
                )
            )
            binding.ivCover1.postDelayed(
                {
                    binding.ivCover1.videodelogo()
                },
                200
            )
        }


    }

    override fun initView() {
        // Keeps the screen on while watching and while composing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.title.text = intent.getStringExtra("moduleName")

        binding.btnNext.onClick {
            //跳转到处理页面
            checkVip() {
                pauseVideo()
                createVideo()
            }
        }
        binding.ivClose.onClick {
            finish()
        }
        binding.ivPlay.onClick {
            if(binding.videoView.isPlaying){
                pauseVideo()
            }else{
                playVideo()
            }

        }
        binding.ivBox.onClick {
            // Caps the overlay at three boxes; a fourth tap only shows a toast.
            if(binding.ivCover1.cropNum >= 3){
                ToastUtils.showShort("最多可添加3个选框")
                return@onClick
            }
            binding.ivCover1.addcontroller()
        }
    }

    private fun checkVip(sucess: () -> Unit) {
        // Level 11 is the same value passed as userLevel to the publish route in createVideo.
        val verifyChecker = VerifyCheckerFactory.createByVipLevel(
            11,
            DataCenter.getInstance().create<UserDataProvider>(UserDataProvider::class.java)
                .userId,
            lifecycle
        )
        verifyChecker.checkQualification(CheckVipCallback(this@DelMarkMainAct, sucess))
    }

    private var timeJob: Job? = null

    private fun startTimer() {
        // Cancelling first keeps repeated plays from leaving several loops updating the same
        // views.
        stopTimer() // 先确保停止已有定时器

        // viewModelScope runs on the main dispatcher, so views can be touched in the loop; the
        // loop ends only when stopTimer cancels the job.
        timeJob = mViewModel.viewModelScope.launch {
            while (isActive) {  // 检查协程是否活跃
                binding.let { binding ->
                    val currentPosition = binding.videoView.currentPosition
                    binding.thumbnailScrollView.seekTo(currentPosition.toLong())
                    // Example: 65400 ms becomes 65 s for the label, while the strip gets the raw
                    // milliseconds.
                    binding.tvTime.text = TimeUtils.convertSecondsToTime((currentPosition / 1000).toLong())
                }
                // A 50 ms pause gives about twenty updates per second.
                delay(50)
            }
        }
    }

    private fun stopTimer() {
        timeJob?.cancel()
        timeJob = null
    }

    /**
     * -1 means no saved position.
     */
    private var saveVideoPosition = -1
    /**
     * Empty body, so any call to it does nothing in this activity.
     */
    override fun setLoadingDialog(show: Boolean, msg: String) {
    }

    override fun onPause() {
        super.onPause()
        // The binding may be absent, so every access is guarded.
        if (getBinding() != null) {
            if (getBinding()!!.videoView.isPlaying) {
                pauseVideo()
            }
            // Saved so onResume can seek back; onResume restores only the position and does not
            // resume playback.
            saveVideoPosition = getBinding()!!.videoView.currentPosition
        }
    }

    override fun onResume() {
        super.onResume()
        if (getBinding() != null) {
            // The saved position is used once and then cleared back to -1.
            if (saveVideoPosition != -1) {
                getBinding()!!.videoView.seekTo(saveVideoPosition)
                saveVideoPosition = -1
            }
        }
    }

    private var isfinish = false
    fun pauseVideo() {
        binding.let { binding ->
            if (binding.videoView != null) {
                if (binding.videoView.isPlaying) {
                    binding.videoView.pause()
                }
                binding.ivPlay.setSelected(false);
                binding.ivPlay.setImageResource(R.drawable.vm_black_play);
                stopTimer()
            }
        }

    }

    fun playVideo() {
        binding.let { binding ->
            if (binding.videoView != null) {
                // isfinish is only cleared here; start() then plays from the current position.
                if (isfinish) {
                    isfinish = false
                }
                binding.videoView.start()
                binding.ivPlay.setSelected(true);
                binding.ivPlay.setImageResource(R.drawable.vm_black_pause);
                startTimer()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // stopPlayback stops the VideoView and releases its player when the screen is destroyed.
        binding?.let { binding ->
            binding.videoView.stopPlayback()
        }
    }

    internal fun createVideo() {
        // The overlay's current rect is passed to the task that the compose runs.
        val imageRect = binding.ivCover1.imageRect
        val dialog = CompoundDialog(this@DelMarkMainAct)
        var processTask: DelSubtitlTask =
            DelSubtitlTask(null, imageRect,false)
        // The task takes the main-subtitle switch state as it is when Next is tapped.
        processTask.setRetainMainSubtitle(binding.switchMainSubtitle.isChecked())
        val compose = DelSubtitleCompose(mVideoInfo!!.path)
        compose.setProcessTask(processTask)
        compose.setOutListener(
            object : IComposeListener {
                override fun onComplete(videoPath: String) {
                    dialog.dismiss();
                    ARouter.getInstance().build("/app/videoPublish").withInt("userLevel", 11)
                        .withString("filePath", videoPath).navigation();
                }

                override fun onProgress(progress: Int) {
                    super.onProgress(progress)
                    // Posted to the UI thread before the dialog is touched.
                    ThreadUtils.runOnUiThread {
                        dialog.setProgress(progress);
                    }
                }

                override fun onError(code: Int, msg: String) {
                    super.onError(code, msg)
                    dialog.setComposeError();
                }

            }
        )
        // Composing starts before the dialog is shown; progress and errors reach the dialog
        // through the listener above.
        compose.start()
        dialog!!.show()
    }
}
