/*
 * Drives the preview and export of a composed video. loadData waits for any existing AVUProject to
 * clear, then creates one tied to the given lifecycle, loads its elements and an audio track split
 * from the source video, and mirrors the project's time controller into LiveData for progress,
 * time text and play state. Play and pause drive the timeline and the MediaPlayer together; before
 * starting, the player is moved to the timeline's current millisecond. A single cancellable job
 * handles the delayed hiding of the controller. saveVideo needs loadData to have finished, because
 * play, seek and save return early while avuProject is null.
 */
package com.brareto.magicimage.videoedit.vm

import android.media.MediaPlayer
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.engine.avu.compose.composeVideo
import com.brareto.engine.avu.engine.AVUCanvasConfig
import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.avu.engine.AVUProjectConfig
import com.brareto.magicimage.common.ui.BaseViewModel
import com.brareto.magicimage.common.utils.FileManager
import com.brareto.magicimage.common.utils.MediaStoreUtil
import com.brareto.magicimage.providers.account.AccountProvider
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.imagesplice.VideoComposeDataBean
import com.brareto.magicimage.videoedit.VideoEditProviderImpl
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.provider.center.toast.toast
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class ComposePreviewViewModel : BaseViewModel() {
    /**
     * 是否显示控制栏
     */
    val showControllerView: MutableLiveData<Boolean> = MutableLiveData(true)
    // 延迟隐藏控制栏任务
    private var delayHideControllerJob: Job? = null

    /**
     * 播放时长 ms
     */
    val curDurationMs = MutableLiveData(0L)
    /**
     * 视频总时长 ms
     */
    val maxDurationMs = MutableLiveData(0L)

    /**
     * Formatted through durationMsToStr, so 75_000 ms shows as "01:15".
     */
    val curDurationMsStr: LiveData<String> = curDurationMs.map { durationMs ->
        durationMsToStr(durationMs)
    }
    val maxDurationMsStr: LiveData<String> = maxDurationMs.map { durationMs ->
        durationMsToStr(durationMs)
    }

    /**
     * 是否正在播放
     */
    val isPlaying: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * 是否正在准备
     */
    val isPreparing: MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * 播放进度
     */
    val playerProgress: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * 视频预览 Project 数据
     */
    val avuProject: MutableLiveData<AVUProject?> = MutableLiveData()
    /**
     * 预览比例
     */
    val previewAspectRatio = MutableLiveData<String>()
    /**
     * 从原视频分离出的音频文件路径
     */
    val voiceFilePath = MutableLiveData<String?>()
    /**
     * 音轨
     */
    private var mediaPlayer = MutableLiveData<MediaPlayer?>()

    /**
     * Starts two coroutines: one builds the project, and the other holds isPreparing true until
     * that build job ends. The build job may also end early, on timeout.
     */
    fun loadData(lifecycleOwner: LifecycleOwner, bean: VideoComposeDataBean) {
        val initProjectJob = viewModelScope.launch {
            try {
                // Polls AVUProject.curProject every 100 ms until it is null. If it is still set
                // after 3 s, withTimeout throws and the catch closes the page.
                withTimeout(3_000L) {
                    while (AVUProject.curProject != null) {
                        delay(100L)
                    }
                }
            } catch (e: Throwable) {
                // After this early return, avuProject stays null, so playback, seek and save calls
                // do nothing.
                closePageEvent.setValue(event(true))
                toast("初始化失败，请稍后重试")
                return@launch
            }
            // A 1080 by 1920 bean gives "1080:1920".
            previewAspectRatio.value = "${bean.width}:${bean.height}"
            val project = AVUProject.createByLifecycleAndWaitStart(
                AVUProjectConfig(
                    projectSliceClipEndTimeMs = bean.durationMs,
                    previewCanvasConfig = AVUCanvasConfig(
                        aspectRatio = AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE
                    )
                ),
                lifecycleOwner
            )
            avuProject.value = project
            // loadVoice suspends, so elements are loaded only after audio separation has finished
            // or failed.
            loadVoice(bean.oriVideoPath)
            VideoEditProviderImpl.loadElements(project, bean)
            // Progress is ignored while the renderer is in compose mode, so an export does not
            // move the preview UI. A progress of 0.456 is stored as 45.
            project.timeController.addProgressListener { progress ->
                if (project.coreRender.isComposeMode()) return@addProgressListener
                val progressNum = (progress * 100).toInt()
                playerProgress.setValue(progressNum)
                curDurationMs.setValue(project.timeController.curTimeMs)
            }
            maxDurationMs.value = bean.durationMs
            // When playback stops at or past maxTimeMs, the timeline is rewound to 0 so the next
            // play starts from the beginning.
            project.timeController.addPlayListener { isPlaying, curTimeMs ->
                this@ComposePreviewViewModel.isPlaying.value = isPlaying
                if (!isPlaying) {
                    if (curTimeMs >= project.timeController.maxTimeMs) {
                        seekTo(0f)
                    }
                }
            }
        }
        // join also returns when the build job exits early, so isPreparing always ends false.
        viewModelScope.launch {
            isPreparing.value = true
            initProjectJob.join()
            isPreparing.value = false
        }
    }

    /**
     * Clears the old path and player first, so a null from audioSeparation leaves no stale track,
     * and saveVideo then keeps the composed video without added audio.
     */
    private suspend fun loadVoice(videoFilePath: String) {
        voiceFilePath.value = null
        mediaPlayer.value = null
        val ffmpegProvider = findProvider<FFmpegProvider>()
        val audioPath = ffmpegProvider.audioSeparation(videoFilePath) ?: return
        voiceFilePath.value = audioPath
        // The player is kept even if setDataSource or prepare throws; every later call on it is
        // wrapped in try.
        mediaPlayer.value = MediaPlayer().apply {
            try {
                setDataSource(audioPath)
                prepare()
                isLooping = false
            } catch (e: Throwable) {
                // 音频加载失败时仍保留播放器
            }
        }
    }

    /**
     * progress is a fraction of the timeline: 0.25 with maxTimeMs 8000 seeks to 2000 ms.
     * requestRender refreshes the frame while paused.
     */
    fun seekTo(progress: Float) {
        val project = avuProject.value ?: return
        val maxTimeMs = project.timeController.maxTimeMs
        project.timeController.seekTo((progress * maxTimeMs).toLong())
        project.coreRender.requestRender()
    }

    /**
     * 暂停/继续
     */
    fun pauseOrResumePlay() {
        // Toggling is ignored until loadData has finished preparing.
        if (isPreparing.value == true) return
        if (isPlaying.value == true) {
            pausePlay()
        } else {
            resumePlay()
        }
    }

    fun pausePlay() {
        val project = avuProject.value ?: return
        if (isPreparing.value == true || isPlaying.value != true) return
        // Stops the timeline before pausing audio, then keeps the controller shown by cancelling
        // any pending hide.
        project.timeController.stop()
        mediaPlayer.value?.run {
            try {
                pause()
            } catch (e: Throwable) {

            }
        }
        isPlaying.value = false
        showController()
    }

    fun resumePlay() {
        val project = avuProject.value ?: return
        if (isPreparing.value == true || isPlaying.value == true) return
        // Starting from the end would play nothing, so playback restarts at 0.
        if (project.timeController.curTimeMs >= project.timeController.maxTimeMs) {
            seekTo(0f)
        }
        project.timeController.play(false)
        isPlaying.value = true
        mediaPlayer.value?.run {
            try {
                // MediaPlayer.seekTo takes an Int of milliseconds; this lines the audio up with
                // the timeline before start.
                seekTo(project.timeController.curTimeMs.toInt())
                start()
            } catch (e: Throwable) {

            }
        }
        // The controller hides 2 s after play starts, unless another show or hide cancels the job.
        hideController(2_000L)
    }

    fun showOrHideController() {
        // Cancels any pending delayed hide so it cannot undo this toggle.
        delayHideControllerJob?.cancel()
        if (showControllerView.value == true) {
            hideController()
        } else {
            showController()
        }
    }

    private fun showController() {
        delayHideControllerJob?.cancel()
        showControllerView.setValue(true)
    }

    /**
     * A delay of 0 or less hides at once; otherwise a new job replaces the previous one, so only
     * the latest delay takes effect.
     */
    private fun hideController(delay: Long = 0L) {
        delayHideControllerJob?.cancel()
        if (delay <= 0L) {
            showControllerView.setValue(false)
        } else {
            delayHideControllerJob = viewModelScope.launch {
                delay(delay)
                showControllerView.setValue(false)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops and releases the audio player when the ViewModel is cleared; errors from a player
        // in a bad state are swallowed.
        mediaPlayer.value?.run {
            try {
                stop()
                release()
            } catch (e: Throwable) {

            }
        }
    }

    // ------------- 私有方法-----------------
    private fun durationMsToStr(durationMs: Long): String {
        // Whole seconds only, truncated. 3_725_000 ms gives sec 3725, then "05" seconds, minuteAll
        // 62 so "02", and hourAll 1, for "01:02:05". Hours appear only when at least one full hour
        // has passed.
        val sec = durationMs / 1000
        var secStr = (sec % 60).toString()
        secStr = secStr.padStart(2, '0')
        val minuteAll = sec / 60
        var minuteStr = (minuteAll % 60).toString()
        minuteStr = minuteStr.padStart(2, '0')
        val hourAll = minuteAll / 60
        return if (hourAll > 0) {
            var hourStr = hourAll.toString()
            hourStr = hourStr.padStart(2, '0')
            "$hourStr:$minuteStr:$secStr"
        } else {
            "$minuteStr:$secStr"
        }
    }

    /**
     * 获取模块 Provider，未缓存时通过注册的实现类创建并初始化
     */
    private inline fun <reified T : ModuleProvider> findProvider(): T {
        // Locks on ProviderManager so concurrent lookups create at most one instance per type. The
        // instance is cached once init has run.
        val provider = synchronized(ProviderManager) {
            // Returns the cached instance if one exists for this type.
            var provider = ProviderManager.providers[T::class.java] as? T
            if (provider == null) {
                // Falls back to the class registered for the type; if none is registered, provider
                // stays null.
                val clazz = ProviderManager.providerClassMap[T::class.java]
                if (clazz != null) {
                    provider = try {
                        // Created by reflection and initialised with the application context
                        // before caching, so an instance whose init throws is never stored.
                        val instance = clazz.newInstance() as T
                        instance.init(application.applicationContext)
                        ProviderManager.providers[T::class.java] = instance
                        instance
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
            }
            provider
        }
        // Throws when the type has no registered class or its creation failed.
        return provider
            ?: throw NullPointerException("not found provider impl : ${T::class.java.simpleName} , please check @Provider")
    }

    /**
     * Runs only when the Flutter provider's useFreeCredits returns true; otherwise it opens the
     * VIP page with the source label.
     */
    suspend fun saveVideo() {
        val flutterProvider = findProvider<FlutterProvider>()
        val consume = flutterProvider.useFreeCredits("video_save_number")
        if (consume) {
            // 保存视频
            val project = avuProject.value ?: return
            // The timestamp in the name keeps each export in the cache directory distinct.
            val videoFile = File(
                FileManager.getCacheComposeVideoDir(),
                "videoSplice_${System.currentTimeMillis()}.mp4"
            )
            // Exports at 720p with a custom aspect ratio. The callbacks use postValue so they can
            // set loading text from any thread; a progress of 0.37 shows as "37%".
            composeVideo(
                project = project,
                videoMp4FilePath = videoFile.absolutePath,
                onStart = {
                    loadingEvent.postValue(event("正在合成视频..."))
                },
                onProgress = { progress ->
                    loadingEvent.postValue(event("正在合成视频...\n${(progress * 100).toInt()}%"))
                },
                onComplete = { success ->
                    if (success) {
                        // On IO, adds the separated audio when a path exists. A null from
                        // addAudio2Video becomes an exception, so the failure toast shows and
                        // nothing is saved to the album.
                        val job = viewModelScope.launch(Dispatchers.IO) {
                            runCatching {
                                val voicePath = voiceFilePath.value
                                val avPath = if (voicePath.isNullOrEmpty()) {
                                    videoFile.absolutePath
                                } else {
                                    findProvider<FFmpegProvider>().addAudio2Video(voicePath, videoFile.absolutePath)
                                        ?: throw IllegalArgumentException()
                                }
                                MediaStoreUtil.saveToAlbum(
                                    avPath,
                                    "Magic_${System.currentTimeMillis()}"
                                )
                            }.onFailure {
                                toast("保存视频失败")
                            }.onSuccess {
                                toast("已保存视频至相册")
                            }
                        }
                        // Shows the saving message on the main thread and clears it once the IO
                        // job ends, whether it succeeded or failed.
                        viewModelScope.launch {
                            loadingEvent.value = event("正在保存视频...")
                            job.join()
                            loadingEvent.value = event(false)
                        }
                    } else {
                        // Clears the loading state and reports the failure, and nothing is
                        // written.
                        loadingEvent.postValue(event(false))
                        toast("视频合成失败，请稍后重试")
                    }
                },
                canvasConfig = AVUCanvasConfig(
                    aspectRatio = AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE,
                    resolution = AVUCanvasConfig.Resolution.P720
                )
            )
            // Stops here so that having a credit never also opens the VIP page.
            return
        }
        // 打开会员界面
        findProvider<AccountProvider>().toVipPage(
            bundleOf(
                "from" to "视频拼接预览"
            )
        )
    }

}
