/*
 * Shows a preview of a composed video and lets the user play, seek and save it. The compose data
 * comes from a parcelable argument or, failing that, from JSON passed as a string argument or as
 * the "data" query parameter of the intent URI. Parsed data goes to ComposePreviewViewModel, which
 * owns playback state. UI controls and lifecycle callbacks forward to the view model, and the
 * aspect-ratio LiveData resizes the preview.
 */
package com.brareto.magicimage.videoedit.ui.aty

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.architecture.extens.parcelableArg
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.extens.useStatusBarHeight
import com.brareto.magicimage.common.ui.BaseActivity
import com.brareto.magicimage.providers.imagesplice.VideoComposeDataBean
import com.brareto.magicimage.videoEdit.databinding.VideoeditActivityComposePreviewBinding
import com.brareto.magicimage.videoedit.vm.ComposePreviewViewModel
import com.brareto.provider.center.toast.toast

/**
 * 视频合成预览页面
 */
@Deprecated("已废弃，flutter 实现预览")
class ComposePreviewActivity : BaseActivity<VideoeditActivityComposePreviewBinding>() {

    private val data by parcelableArg<VideoComposeDataBean>()

    /**
     * 以 JSON 字符串传入的合成数据
     */
    private val dataStr by stringArg()

    internal val viewModel by viewModels<ComposePreviewViewModel>()

    private fun resolveSchemeData(): VideoComposeDataBean? = runCatching {
        // The string argument wins over the URI query. Any parse exception becomes null through
        // runCatching, and Gson also returns null for null input.
        val data = dataStr ?: intent.data?.getQueryParameter("data")
        Gson().fromJson(data, VideoComposeDataBean::class.java)
    }.getOrNull()

    override fun initData() {
        // The parcelable argument is used first; JSON is parsed only when it is absent.
        val data = data ?: resolveSchemeData()

        if (data == null) {
            "参数错误".toast()
            // Returning here keeps the view model from being wired up or loaded without data.
            finish()
            return
        }
        attachBaseVMEvent(viewModel)
        viewModel.loadData(this, data)

        viewModel.previewAspectRatio.observe(this) {
            binding.clPreviewRoot.updateLayoutParams<ConstraintLayout.LayoutParams> {
                dimensionRatio = it
                // The ratio is expected as "W:H". For "16:9", 16 becomes the target preview width,
                // and a non-numeric first part throws.
                binding.previewView.setTargetPreviewWidth(it!!.split(":")[0].toInt())
            }
        }
    }

    override fun initView() {

        binding.vm = viewModel
        binding.ivBigPlayStatusBtn.onClick {
            viewModel.pauseOrResumePlay()
        }
        binding.ivSmallPlayStatusBtn.onClick {
            viewModel.pauseOrResumePlay()
        }
        binding.vControllerBtn.onClickNoAnim {
            viewModel.showOrHideController()
        }
        binding.sbProgress.setOnSeekBarChangeListener(object :
            android.widget.SeekBar.OnSeekBarChangeListener {

            private var needResumePlay = false

            override fun onProgressChanged(
                seekBar: android.widget.SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                if (fromUser)
                    // Only user drags seek, so progress set from code does not loop back. Progress
                    // 50 becomes 0.5.
                    viewModel.seekTo(progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: android.widget.SeekBar) {
                // Remembers whether playback was running, so releasing the thumb resumes only in
                // that case.
                needResumePlay = viewModel.isPlaying.value == true
                viewModel.pausePlay()
            }

            override fun onStopTrackingTouch(seekBar: android.widget.SeekBar) {
                if (needResumePlay) viewModel.resumePlay()
            }
        })
        binding.btnSave.onClick {
            lifecycleScope.launchWhenCreated {
                viewModel.pausePlay()
                viewModel.saveVideo()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Playback follows visibility: it resumes in onStart and pauses in onStop.
        viewModel.resumePlay()
    }

    override fun onStop() {
        super.onStop()
        viewModel.pausePlay()
    }

    override fun initHead() {
        super.initHead()
        titleBinding?.vStatusBar?.useStatusBarHeight()
    }
}
