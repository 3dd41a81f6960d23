/*
 * Hosts the editing screen for a digital-human video on the Meicam streaming SDK. It reads the
 * compose parameters from the launch arguments and overlays a saved draft on them. It then has the
 * view model build a timeline, binds that timeline to the live window and starts playback. While
 * the screen is resumed it is the streaming context's capture, seeking and playback callback;
 * position callbacks feed the view model's time, progress and current scene. Setting changes made
 * through view-model LiveData are pushed into the timeline by the observers in paramsObserver.
 * Export saves the parameters, composes and hands the output path to the Flutter provider; back
 * press offers save-and-exit.
 */
package com.brareto.magicimage.digitalman.aty

import android.os.Bundle
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.brareto.architecture.base.application as libApplication
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.parcelableArg
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.ui.BaseActivity
import com.brareto.magicimage.common.ui.dialog.DoubleDialog
import com.brareto.magicimage.common.ui.dialog.showAndWaitResult
import com.brareto.magicimage.common.ui.widget.ItemFourDecorator
import com.brareto.magicimage.digitalman.R
import com.brareto.magicimage.digitalman.bean.SceneInfo
import com.brareto.magicimage.digitalman.databinding.DigitalmanDigitalEditActivityBinding
import com.brareto.magicimage.digitalman.databinding.DigitalmanScenePreviewImageItemBinding
import com.brareto.magicimage.digitalman.dialog.BackgroundLayerDialog
import com.brareto.magicimage.digitalman.dialog.BackgroundMusicDialog
import com.brareto.magicimage.digitalman.dialog.ColorMattingConfigDialog
import com.brareto.magicimage.digitalman.dialog.SubtitleConfigDialog
import com.brareto.magicimage.digitalman.dialog.VolumeDialog
import com.brareto.magicimage.digitalman.draft.DigitalDraftHelper
import com.brareto.magicimage.digitalman.vm.DigitalEditViewModel
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.videoedit.DigitalMainComposeParams
import com.brareto.magicimage.providers.videoedit.VideoEditProvider
import com.brareto.provider.center.imageloader.load
import com.brareto.provider.center.logger.logD
import com.brareto.provider.center.toast.toast
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import com.brareto.magicimage.providers.videoedit.DigitalManComposeType

/**
 * Implements the four streaming callback interfaces so the shared NvsStreamingContext instance can
 * report to this screen. The capture callbacks only log, while the seeking and playback callbacks
 * drive view-model state.
 */
class DigitalNvsEditActivity : BaseActivity<DigitalmanDigitalEditActivityBinding>(),
    NvsStreamingContext.CaptureDeviceCallback,
    NvsStreamingContext.SeekingCallback,
    NvsStreamingContext.PlaybackCallback, NvsStreamingContext.PlaybackCallback2 {

    /**
     * Parcelable launch argument. When it is null, initData returns right after binding the view
     * model, so no timeline is built; the title then falls back to the generic name.
     */
    private val data: DigitalMainComposeParams? by parcelableArg()

    val viewModel by viewModels<DigitalEditViewModel>()

    /**
     * A LiveData value that is not yet set counts as not playing.
     */
    private val isPlaying: Boolean
        get() = viewModel.isPlaying.value ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reuses the cached VideoEditProvider, or else creates the registered class, inits it with
        // the application context and caches it. The lock keeps two callers from each creating
        // one. Any creation failure is printed and becomes null, which then throws.
        val provider = synchronized(ProviderManager) {
            ProviderManager.providers[VideoEditProvider::class.java] as? VideoEditProvider
                ?: ProviderManager.providerClassMap[VideoEditProvider::class.java]?.let { providerClass ->
                    try {
                        (providerClass.newInstance() as VideoEditProvider).also {
                            it.init(libApplication.applicationContext)
                            ProviderManager.providers[VideoEditProvider::class.java] = it
                        }
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
        } ?: throw NullPointerException("not found provider impl : VideoEditProvider , please check @Provider")
        // Runs on every onCreate, whether the provider was just created or taken from the cache,
        // and always before super.onCreate.
        provider.init(application)
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        binding.vm = viewModel
        val data = data ?: return
        // 读取草稿文件
        viewModel.params = data
        viewModel.draftHelper = DigitalDraftHelper(data.taskId)
        // A saved draft replaces the incoming params, but its default matting color is first
        // overwritten with the talker background color from the launch arguments, so that value
        // from the current launch wins over the draft.
        viewModel.draftHelper.loadDraft()?.let { savedParams ->
            savedParams.talker.defaultMattingColor = data.talker.talkerBackgroundColor
            viewModel.params = savedParams
        }
        // Clearing loadingStatus near the end of this coroutine is what later lets showExitDialog
        // proceed.
        lifecycleScope.launch {
            setLoadingDialog(true)

            // 初始化时间轴
            val timeLine = viewModel.createTimeLine()
            // On failure the screen waits for the dialog result and finishes whichever button is
            // pressed.
            if (timeLine == null) {
                DoubleDialog
                    .build("错误", "数据异常，时间轴创建失败", "好的", "取消")
                    .showAndWaitResult(supportFragmentManager)
                finish()
                return@launch
            }

            binding.nvsLiveWindow.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Example: a 1080 by 1920 canvas gives the ratio "1080:1920", so the live window
                // keeps the canvas's portrait shape.
                dimensionRatio = "${data.canvas.width}:${data.canvas.height}"
            }

            // Observers are attached before initParams runs, so the values it sets reach the
            // timeline through them.
            paramsObserver()
            viewModel.initParams()
            NvsStreamingContext.getInstance().apply {
                binding.nvsLiveWindow.setFillMode(1)
                connectTimelineWithLiveWindow(timeLine, binding.nvsLiveWindow)
            }
            viewModel.readScenePreviewImage()
            updatePreviewRv()
            viewModel.loadingStatus.value = ""
            delay(500)
            viewModel.resumePlay()
        }
    }

    override fun onResume() {
        // The callbacks are set again on every resume because the streaming context is a single
        // shared instance, and another screen registering its own callbacks would replace these.
        NvsStreamingContext.getInstance().setCaptureDeviceCallback(this)
        NvsStreamingContext.getInstance().setPlaybackCallback(this)
        NvsStreamingContext.getInstance().setPlaybackCallback2(this)
        NvsStreamingContext.getInstance().setSeekingCallback(this)
        super.onResume()
    }

    override fun onDestroy() {
        // Every callback is detached and cached resources are cleared before the view model
        // removes the timeline and recycles the cover.
        NvsStreamingContext.getInstance().setCaptureDeviceCallback(null)
        NvsStreamingContext.getInstance().setSeekingCallback(null)
        NvsStreamingContext.getInstance().setPlaybackCallback(null)
        NvsStreamingContext.getInstance().setPlaybackCallback2(null)
        NvsStreamingContext.getInstance().setCompileCallback(null)
        NvsStreamingContext.getInstance().setCompileCallback2(null)
        NvsStreamingContext.getInstance().clearCachedResources(true)
        viewModel.removeTimeline()
        viewModel.recycleCover()
        super.onDestroy()
    }

    override fun initView() {
        attachBaseVMEvent(viewModel)
        binding.previewTouchView.setBoundProcess(viewModel)
        binding.colorCollectView.setBoundProcess(viewModel)

        binding.exitColorCollectMode.onClick {
            viewModel.colorCollectMode.value = false
            ColorMattingConfigDialog.show(supportFragmentManager)
        }
        binding.colorCollectView.setOnColorChangeListener {
            viewModel.colorKey.value = it
        }

        // The adapter is backed directly by viewModel.scenes, so updatePreviewRv only has to
        // notify it after readScenePreviewImage fills that list.
        binding.rvScene.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvScene.addItemDecoration(ItemFourDecorator(10, 0, 10, 0))
        binding.rvScene.adapter =
            object : BaseQuickAdapter<SceneInfo, BaseDataBindingHolder<DigitalmanScenePreviewImageItemBinding>>(
                R.layout.digitalman_scene_preview_image_item, viewModel.scenes
            ) {
                override fun convert(
                    holder: BaseDataBindingHolder<DigitalmanScenePreviewImageItemBinding>,
                    item: SceneInfo
                ) {
                    holder.dataBinding?.apply {
                        lifecycleOwner = this@DigitalNvsEditActivity
                        vm = viewModel
                        this.item = item
                        root.onClick(block = SceneItemClickListener(this@DigitalNvsEditActivity, item))
                        ivCover.load(item.cover)
                    }
                }
            }

        binding.llHeadRoot.apply {
            title = mutableListOf(
                "融图数字人", "口播数字人", "混剪数字人"
            ).getOrNull(data?.composeType ?: -1) ?: "数字人"

            setRightBtnText("导出")
            btnHeadRightBtn.onClick {
                compose()
            }
            tvHeadTitle.onClick {
                // The layer-sharing explanation is shown only for the MIX compose type; a tap on
                // the title does nothing for other types.
                if (data?.composeType != DigitalManComposeType.MIX) return@onClick
                DoubleDialog.build(
                    "混剪数字人多场景图层移动说明",
                    "数字人图层：所有场景共享位置\n\n背景图层：所有场景共享位置\n\n好物视频图层：同类型场景共享位置",
                    "知道了", ""
                ).show(supportFragmentManager, "mixAlert")
            }
        }

        binding.bottomMenu.tvMenuSubtitle.onClick {
            SubtitleConfigDialog.show(supportFragmentManager)
        }
        binding.bottomMenu.tvMenuBackgroundLayer.onClick {
            BackgroundLayerDialog.show(supportFragmentManager)
        }
        binding.bottomMenu.tvMenuBgm.onClick {
            BackgroundMusicDialog.show(supportFragmentManager)
        }
        binding.bottomMenu.tvMenuColorMatting.onClick {
            ColorMattingConfigDialog.show(supportFragmentManager)
        }
        binding.bottomMenu.tvMenuVolume.onClick {
            VolumeDialog.show(supportFragmentManager)
        }
        binding.playControl.run {
            vm = viewModel
            sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                var needResumePlay: Boolean = false
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    if (fromUser) {
                        // The timeline duration is in microseconds and is divided by 1000 into
                        // milliseconds, then scaled by the bar fraction. Example: a duration of
                        // 20,000,000 µs, a max of 1000 and a progress of 250 give 20000 × 0.25 =
                        // 5000 ms.
                        val time =
                            (viewModel.timeline.duration / 1000 * (progress.toDouble() / sbProgress.max)).toLong()
                        viewModel.currentTimeMs.value = time
                        viewModel.seekTo(time)
                        // Any selection bound drawn on the preview is cleared, because the frame
                        // under it has changed.
                        binding.previewTouchView.clearBound()
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // Remembers whether playback was running when the drag began, so
                    // onStopTrackingTouch resumes it only in that case.
                    needResumePlay = viewModel.isPlaying.value == true
                    pause()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    if (needResumePlay)
                        viewModel.resumePlay()
                }
            })
            ivSmallPlayStatusBtn.onClick {
                resumePlayOrPause()
            }
        }
        // Each event flow is collected in its own coroutine for as long as the lifecycle scope
        // lives.
        lifecycleScope.launchWhenCreated {
            viewModel.previewAdaptHeightEvent.collect(LiveWindowHeightCollector(this@DigitalNvsEditActivity))
        }
        lifecycleScope.launchWhenCreated {
            viewModel.previewRestoreEvent.collect(LiveWindowResetCollector(this@DigitalNvsEditActivity))
        }
    }

    /**
     * 进入页面，需要对参数进行设置，根据参数来初始化预览等
     */
    private fun paramsObserver() {
        viewModel.isPlaying.observe(this) {
            if (it) {
                // Starting playback drops the editing bound shown on the preview.
                binding.previewTouchView.clearBound()
            }
        }
        viewModel.colorCollectMode.observe(this) {
            // Entering color-collect mode pauses playback and loads the talker layer bound into
            // the picker view.
            if (it) {
                pause()
                binding.colorCollectView.loadTalkerLayerBound()
            }
        }
        viewModel.bgmEnable.observe(this) { isEnable ->
            viewModel.bgmEnable(isEnable)
        }
        viewModel.bgmVolume.observe(this) { volume ->
            viewModel.updateVolume(bgmVolume = volume / 100f)
        }
        viewModel.currentBgmId.observe(this) { id ->
            viewModel.params.audio.bgmId = id
        }
        viewModel.currentBackgroundImageId.observe(this) { id ->
            viewModel.params.background.resId = id
        }
        viewModel.audioVolume.observe(this) { volume ->
            viewModel.updateVolume(talkerVolume = volume / 100f)
        }
        viewModel.subtitleOpen.observe(this) {
            lifecycleScope.launch {
                // Each change launches a separate coroutine, so quick successive changes can run
                // their updates concurrently.
                SubtitleEnableUpdater(this@DigitalNvsEditActivity, it).update()
            }
        }
        viewModel.subtitleSize.observe(this) {
            lifecycleScope.launch {
                SubtitleSizeUpdater(this@DigitalNvsEditActivity, it).update()
            }
        }
        viewModel.maxWordsLine.observe(this) {
            lifecycleScope.launch {
                // A null max-words value is skipped and no update is made.
                MaxWordsLineUpdater(this@DigitalNvsEditActivity, it ?: return@launch).update()
            }
        }
        viewModel.verticalSubtitle.observe(this) { isVertical ->
            lifecycleScope.launch {
                VerticalSubtitleUpdater(this@DigitalNvsEditActivity, isVertical).update()
            }
        }
        viewModel.currentBackgroundPath.observe(this) { path ->
            viewModel.updateBackgroundLayer(path ?: return@observe)
            binding.previewTouchView.clearBound()
        }
        viewModel.currentScene.observe(this) {
            val index = viewModel.scenes.indexOf(it)
            // Auto-scroll to the current scene happens only while the user is not scrolling the
            // strip, so it does not fight a user's drag.
            if (binding.rvScene.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                binding.rvScene.smoothScrollToPosition(index)
            }
        }
        viewModel.colorKey.observe(this) {
            viewModel.updateTalkerMasterKeyer(colorString = it)
        }
        viewModel.shrinkIntensity.observe(this) {
            // The shrink value of 0–100 is mapped to 0.0–1.0; for example, 40 gives 0.4.
            viewModel.updateTalkerMasterKeyer(shrinkIntensity = it / 100.0)
        }
        viewModel.softnessAmendment.observe(this) {
            // The softness value is centred on 50, so 0 gives -1.0, 50 gives 0.0 and 100 gives
            // 1.0.
            viewModel.updateTalkerMasterKeyer(softnessAmendment = (it - 50) / 50.0)
        }
    }

    /**
     * 合成
     */
    private fun compose() {
        // Params are saved before composing, and each progress message from compose replaces the
        // loading dialog text.
        lifecycleScope.launch {
            try {
                setLoadingDialog(true, "正在保存数据")
                viewModel.saveComposeParams()
                setLoadingDialog(true, "即将开始合成")
                val composeResult = viewModel.compose { _, message ->
                    setLoadingDialog(true, message)
                }
                setLoadingDialog(false)
                if (composeResult.isSuccess) {
                    // A success that carries a null path is handled the same way as an empty one:
                    // a toast is shown and publishing is skipped.
                    val pathOutput = composeResult.getOrNull() ?: ""
                    if (pathOutput.isEmpty()) {
                        "合成地址为空".toast()
                        return@launch
                    }
                    // The provider is looked up or created with the same locked cache logic as in
                    // onCreate.
                    val flutterProvider = synchronized(ProviderManager) {
                        ProviderManager.providers[FlutterProvider::class.java] as? FlutterProvider
                            ?: ProviderManager.providerClassMap[FlutterProvider::class.java]?.let { providerClass ->
                                try {
                                    (providerClass.newInstance() as FlutterProvider).also {
                                        it.init(libApplication.applicationContext)
                                        ProviderManager.providers[FlutterProvider::class.java] = it
                                    }
                                } catch (e: InstantiationException) {
                                    e.printStackTrace()
                                    null
                                } catch (e: IllegalAccessException) {
                                    e.printStackTrace()
                                    null
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                            }
                    } ?: throw NullPointerException("not found provider impl : FlutterProvider , please check @Provider")
                    flutterProvider.toPublish(pathOutput, "数字人", true, "DIGITAL_HUMAN")
                } else {
                    "${composeResult.exceptionOrNull()?.message}".toast()
                }
            } catch (e: Throwable) {
                // Any throwable from save, compose or publish hides the loading dialog and shows
                // its message.
                setLoadingDialog(false)
                "合成失败\n\n${e.message}".toast()
            }
        }
    }

    private fun pause() {
        // isPlaying is set false right away instead of waiting for onPlaybackStopped, so observers
        // react at once.
        NvsStreamingContext.getInstance().pausePlayback()
        viewModel.isPlaying.value = false
    }

    private fun resumePlayOrPause() {
        if (isPlaying) {
            pause()
        } else {
            viewModel.resumePlay()
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused whenever the screen leaves the foreground.
        pause()
    }

    private fun updatePreviewRv() {
        binding.rvScene.adapter?.notifyDataSetChanged()
    }

    override fun onCaptureDeviceCapsReady(deviceIdx: Int) {
        "onCaptureDeviceCapsReady".logD()
    }

    override fun onCaptureDevicePreviewResolutionReady(deviceIdx: Int) {
        "onCaptureDevicePreviewResolutionReady".logD()
    }

    override fun onCaptureDevicePreviewStarted(deviceIdx: Int) {
        "onCaptureDevicePreviewStarted".logD()
    }

    override fun onCaptureDeviceError(deviceIdx: Int, errorCode: Int) {
        "onCaptureDeviceError".logD()
    }

    override fun onCaptureDeviceStopped(deviceIdx: Int) {
        "onCaptureDeviceStopped".logD()
    }

    override fun onCaptureDeviceAutoFocusComplete(deviceIdx: Int, success: Boolean) {
        "onCaptureDeviceAutoFocusComplete".logD()
    }

    override fun onCaptureRecordingFinished(code: Int) {
        "onCaptureRecordingFinished".logD()
    }

    override fun onCaptureRecordingError(error: Int) {
        "onCaptureRecordingError".logD()
    }

    override fun onSeekingTimelinePosition(timeline: NvsTimeline, us: Long) {
        // The seeking position is given in microseconds; it is converted to milliseconds and the
        // current scene is updated on the main scope.
        lifecycleScope.launch {
            viewModel.currentTimeMs.value = us / 1000
            viewModel.maxTimeMs.value = timeline.duration / 1000
            viewModel.selectCurrentScene()
        }
    }

    override fun onPlaybackPreloadingCompletion(p0: NvsTimeline?) {
        viewModel.isPlaying.value = true
    }

    override fun onPlaybackStopped(p0: NvsTimeline?) {
        "onPlaybackStopped".logD()
        viewModel.isPlaying.value = false
    }

    override fun onPlaybackEOF(p0: NvsTimeline?) {
        "播放结束".logD()
        // The EOF flag is set before resumePlay is called; the next position callback clears it.
        viewModel.playEOF = true
        viewModel.resumePlay()
    }

    override fun onPlaybackTimelinePosition(timeline: NvsTimeline, us: Long) {
        viewModel.playEOF = false
        // isPlaying is derived from the SDK's paused state and written only when it changes, so
        // observers are not triggered again on every position tick.
        val isPlaying = !NvsStreamingContext.getInstance().isPlaybackPaused
        if (viewModel.isPlaying.value != isPlaying) viewModel.isPlaying.value = isPlaying
        viewModel.currentTimeMs.value = us / 1000
        viewModel.maxTimeMs.value = timeline.duration / 1000
        // Progress is in thousandths of the duration. Example: 5,000,000 µs of 20,000,000 µs gives
        // 5,000,000,000 / 20,000,000 = 250.
        viewModel.playerProgress.value = ((us.toDouble() * 1000) / timeline.duration).toInt()
        viewModel.selectCurrentScene()
    }

    override fun onPageBackPressed(): Boolean {
        // In color-collect mode, back leaves that mode and reopens the matting dialog, just as the
        // exit button does, instead of leaving the screen.
        if (viewModel.colorCollectMode.value == true) {
            viewModel.colorCollectMode.value = false
            ColorMattingConfigDialog.show(supportFragmentManager)
            return true
        }
        showExitDialog()
        return true
    }

    private fun showExitDialog() {
        // Exit is refused while loadingStatus is non-empty, which is the case until initData
        // finishes loading.
        if (!viewModel.loadingStatus.value.isNullOrEmpty()) {
            "草稿加载中，请耐心等待".toast()
            return
        }
        lifecycleScope.launch {
            val result = DoubleDialog
                .build("提示", "是否保存后退出？", "保存并退出", "退出")
                .showAndWaitResult(supportFragmentManager)
            // True saves first and finishes only if the save reports success; false finishes
            // without saving; any other result keeps the screen open.
            if (result == true) {
                if (viewModel.saveComposeParams())
                    finish()
            } else if (result == false) finish()
        }
    }
}
