/*
 * Exports an AVUProject to an MP4 file. The public composeVideo overloads take the output size and
 * fps from the GL surface's viewport and the canvas config. When an AVC encoder exists, its
 * capabilities adjust these under a ComposeMode. A private composeVideo then builds MovieParams
 * and runs ExcuteVideo on its own thread, whose IMovieListener callbacks swap in an encoding
 * surface, seek and render each frame, and restore the old surface at the end. A coroutine on the
 * render's lifecycle scope holds preview state until it is cancelled, and the shared composeJob
 * lets a new composition cancel the previous one.
 */
package com.brareto.engine.avu.compose

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.util.Size
import android.view.Surface

import androidx.lifecycle.Lifecycle

import com.brareto.engine.avu.element.AVUElement
import com.brareto.engine.avu.element.audio.AVUAudioElement
import com.brareto.engine.avu.element.group.AVUGroupElement
import com.brareto.engine.avu.engine.AVUCanvasConfig
import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.avu.engine.AVUProjectConfig
import com.brareto.engine.avu.engine.suspendRequireDispatcher
import com.brareto.engine.avu.engine.suspendRequireScope
import com.brareto.engine.base.render.GLSurface
import com.brareto.engine.utils.FakeLifecycleOwner
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.LogUtils

import java.util.concurrent.CancellationException

import kotlin.concurrent.thread
import kotlin.coroutines.resume
import kotlin.math.min
import kotlin.random.Random

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Extras for the next composition only: a non-empty map is handed to MovieParams and reset to
 * null, while an empty one is ignored and left in place.
 */
internal var composeExtras: Map<String, Any>? = null

// 保存合成的协程，当需要停止的时候取消它
private var composeJob: Job? = null

/**
 * Runs in EXACT mode and drops the exception from the detailed callback; the returned lambda
 * cancels the export.
 */
fun AVUProject.composeVideo(
	outVideoPath: String, onStart: () -> Unit, onProgress: (progress: Float) -> Unit, onFinish: (success: Boolean) -> Unit, canvasConfig: AVUCanvasConfig = this.config.canvasConfig
): () -> Unit {
	return composeVideo(outVideoPath, onStart, onProgress, { success, _ -> onFinish(success) }, canvasConfig, ComposeMode.EXACT)
}

/**
 * Resolves width, height and fps, then starts the export. Each failure path calls onFinish with an
 * exception synchronously and returns a no-op cancel.
 */
fun AVUProject.composeVideo(
	outVideoPath: String, onStart: () -> Unit, onProgress: (progress: Float) -> Unit, onFinish: (success: Boolean, exception: Exception?) -> Unit, canvasConfig: AVUCanvasConfig = this.config.canvasConfig, mode: ComposeMode
): () -> Unit {
	val curSurface = coreRender.glSurface
	if (curSurface == null) {
		onFinish(false, IllegalArgumentException("没有找到 Surface"))
		return {}
	}

	var width = curSurface.viewport.width
	var height = curSurface.viewport.height
	var fps = canvasConfig.fps

	// Scales so the short side matches the target and keeps the aspect ratio: a 1000x1500 viewport
	// at 720 gives scale 0.72 and 720x1080.
	if (canvasConfig.resolution != AVUCanvasConfig.Resolution.MAX) {
		val curShort = min(height, width)
		val resolution = canvasConfig.resolution.resolution.toFloat()
		val scale = resolution / curShort
		width = (width * scale).toInt()
		height = (height * scale).toInt()
	}
	// Rounds each side down to an even number, so 1001 becomes 1000.
	width = width / 2 * 2
	height = height / 2 * 2

	// Starts the composition with the final width, height and fps.
	val start = {
		composeVideo(outVideoPath, width, height, fps, canvasConfig.bitrateMulti, onStart, onProgress) { suc ->
			onFinish(
				suc, if (!suc && composeJob?.isCancelled != true) {
					RuntimeException("合成失败，编解码异常，请降低分辨率后重试")
				} else {
					null
				}
			)
		}
	}

	val codecInfo = AvCapability.getCodecInfo("video/avc")
	if (codecInfo == null) {
		// 没有硬件编码器（如 JVM 上）：由 ExcuteVideo 交给 ffmpeg 编码，尺寸和帧率不受编码器限制
		return start()
	}

	// Only the AUTO branch uses these capabilities, to step the size down.
	val videoCapabilities = codecInfo.getCapabilitiesForType("video/avc").videoCapabilities
	when (mode) {
		ComposeMode.FPS_PRIORITY -> {
			// 帧率优先时，只要拿到推荐尺寸就行了
			val size = AvCapability.getRecommendSize(width, height, fps, "video/avc")
			if (size == null) {
				onFinish(false, IllegalArgumentException("获取推荐视频尺寸失败"))
				return {}
			}
			width = size.width
			height = size.height
		}

		ComposeMode.SIZE_PRIORITY -> {
			// 尺寸优先时，只要拿到推荐帧率就行
			val recommendFrameRate = AvCapability.getRecommendFps(width, height, fps, "video/avc")
			if (recommendFrameRate == null) {
				onFinish(false, IllegalArgumentException("获取推荐帧率失败"))
				return {}
			}
			fps = recommendFrameRate
		}

		ComposeMode.AUTO -> {
			// 自动模式，逐步降低尺寸，直到拿到推荐帧率
			var curSize: Size? = Size(width, height)
			var recommendFps: Int? = null
			// Each round asks for an fps at the current size; on failure the size is lowered, and
			// the loop ends once an fps is found or no lower size remains.
			while (curSize != null && recommendFps == null) {
				recommendFps = AvCapability.getRecommendFps(curSize.width, curSize.height, fps, "video/avc")
				if (recommendFps == null) {
					curSize = AvCapability.getLowerDownSize(curSize, videoCapabilities)
				}
			}
			if (recommendFps == null || curSize == null) {
				onFinish(false, IllegalArgumentException("获取推荐帧率/推荐尺寸失败"))
				return {}
			}
			fps = recommendFps
			width = curSize.width
			height = curSize.height
		}

		else -> {}
	}

	// EXACT reaches here with the canvas-derived values unchanged, so it fails rather than
	// adapting when the encoder can't take them.
	if (!AvCapability.isSupportedConfig(width, height, fps, "video/avc")) {
		onFinish(false, IllegalArgumentException("无法导出指定尺寸和 Fps 的视频：width = $width , height = $height , fps = $fps"))
		return {}
	}

	return start()
}

/**
 * Builds the encoding params and frame listener, then launches a job that freezes preview state
 * and starts the encoder thread. The returned lambda stops the encoder and cancels that job.
 */
private fun AVUProject.composeVideo(
	outVideoPath: String, videoWidth: Int, videoHeight: Int, fps: Int, bitrateMulti: Int, onStart: () -> Unit, onProgress: (progress: Float) -> Unit, onFinish: (success: Boolean) -> Unit
): () -> Unit {
	// Only one composition runs at a time; starting a new one cancels the previous job, which stops its encoder.
	composeJob?.cancel()
	// The old output is deleted first, so the success check, which needs the file to exist, can't
	// pass on a stale file.
	if (FileUtils.isFileExists(outVideoPath)) {
		FileUtils.delete(outVideoPath)
	}
	LogUtils.d("最终合成参数 width:$videoWidth height:$videoHeight fps$fps")
	// Duration goes in seconds: 12500 ms becomes 12.5.
	val builder = MovieParams.Builder().setTotalTimeS(config.exportDurationMs / 1000F).setWidth(videoWidth, videoHeight).setFrameRate(fps).setBitrateMulti(bitrateMulti).setDstMp4Path(outVideoPath)
	composeExtras.let {
		val exsit = if (it == null || it.isEmpty()) {
			null
		} else {
			it
		}
		if (exsit != null) {
			builder.setExtras(exsit)
			composeExtras = null
		}
	}
	// Audio comes from all render elements, including those nested in groups.
	builder.setAudioTracks(collectAudioTracks(coreRender.avuEles))
	val params = builder.build()
	val video = ExcuteVideo()
	// Read by onFinished on the encoder thread, which only starts inside this job after a 500 ms
	// delay.
	lateinit var newComposeJob: Job
	val listener = object : IMovieListener {
		// 旧的 Surface，需要在结束时恢复
		var oldSurface: GLSurface<*>? = null
		var composeSurface: GLSurface<*>? = null
		// 上一帧的进度，用于在播放结束时回调
		var lastPercent: Int = 0
		// 上一次汇报的进度
		var oldProgress = 0F

		/**
		 * 准备好了 Surface 时回调
		 */
		override fun onCreateSurface(mediaCodec: MediaCodec?): Surface? {
			// Saved so onFinished can put it back.
			oldSurface = coreRender.glSurface
			// Without a hardware encoder (mediaCodec null) the frames are read back, so an offscreen target is enough.
			val newSurface = if (mediaCodec != null) {
				GLSurface.createBySurface(mediaCodec.createInputSurface(), videoWidth, videoHeight)
			} else {
				GLSurface.createByTexture(SurfaceTexture(0), videoWidth, videoHeight)
			}
			// exportScale is output width over preview width, with 720 used when there is no
			// previous surface: a 720-wide export from a 1080-wide preview gives about 0.667.
			newSurface.surfaceScale = oldSurface?.surfaceScale ?: 1F
			val oldWidth = oldSurface?.viewport?.width?.toFloat() ?: 720F
			newSurface.exportScale = videoWidth.toFloat() / oldWidth
			coreRender.addSurface(newSurface)
			composeSurface = newSurface
			// Blocks the encoder thread until the render dispatcher has run this block.
			runBlocking {
				withContext(coreRender.suspendRequireDispatcher()) {
					LogUtils.d("合成前等待一下渲染线程")
				}
			}
			return null
		}

		/**
		 * 绘制一帧 GL
		curTimeS 	= 渲染的进度(0.0 - xx.0S)
		percent 	= 当前进度百分比(0 - 100)
		 */
		override fun onDrawFrame(curTimeS: Float, percent: Int) {
			// Kept so onFinished can judge success by the last percent drawn.
			lastPercent = percent
			// Runs on the encoder thread and blocks it until this frame is rendered, keeping
			// rendering in step with encoding.
			runBlocking {
				val curProgress = percent.toFloat() / 100F
				// Progress is forwarded only when it changes, so 0.42 is reported once however
				// many frames map to 42 percent.
				if (oldProgress != curProgress) {
					onProgress(curProgress)
					oldProgress = curProgress
				}
				// Converts seconds to milliseconds: 1.25 s seeks to 1250.
				timeController.seekTo((curTimeS * 1000).toLong())
				coreRender.renderFrame()
			}
		}

		override fun onReadFrame(): Bitmap? = coreRender.getCurFrameCapture()

		/**
		 * 合成结束
		dstVideoPath 	= 合成的视频路径
		 */
		override fun onFinished(dstVideoPath: String) {
			// The previous surface is added back if there was one; otherwise the composing surface
			// is removed.
			if (oldSurface != null) {
				coreRender.addSurface(oldSurface!!)
			} else if (composeSurface != null) {
				coreRender.removeSurface(composeSurface!!)
			}
			// Success needs at least 99 percent drawn and the output file present.
			onFinish(lastPercent >= 99 && FileUtils.isFileExists(dstVideoPath))
			// Cancelling this composition's own job (not a newer one's) triggers its finally block, so
			// the preview state comes back once encoding ends.
			newComposeJob.cancel()
		}
	}

	newComposeJob = coreRender.launchOnLifecycleScope {
		timeController.stop()
		onStart.invoke()
		// The playhead is saved before seeking to 0, and the finally block restores it.
		val curTimeMs = timeController.curTimeMs
		timeController.seekTo(0)
		coreRender.composeMode = true
		coreRender.renderFrame()
		// Gives the render time after the first frame before encoding starts.
		delay(500)
		// createMp4 runs on this new thread and drives the listener callbacks.
		thread(name = "AVUComposeEncoder") { video.createMp4(params, listener) }
		try {
			// Suspends forever; the job ends only by cancellation, which runs the finally block to
			// stop the encoder and restore the playhead and composeMode.
			while (true) {
				delay(Long.MAX_VALUE)
			}
		} finally {
			video.stopEncode()
			timeController.seekTo(curTimeMs)
			coreRender.composeMode = false
		}
	}
	// Published so the next composition and the caller's failure check see this job.
	composeJob = newComposeJob
	return {
		video.stopEncode()
		newComposeJob.cancel()
	}
}

/**
 * 工程里（含组内）的音频元素，按各自的显示区间、音量和循环设置混进成片。
 */
private fun collectAudioTracks(elements: List<AVUElement<*, *>>): List<MovieParams.AudioTrack> {
	val tracks = ArrayList<MovieParams.AudioTrack>()
	// Groups are walked recursively in depth-first order. Audio elements with an empty sourcePath
	// and all other element types add nothing.
	elements.forEach { element ->
		when (element) {
			is AVUAudioElement -> if (element.sourcePath.isNotEmpty()) {
				val data = element.elementData
				tracks.add(MovieParams.AudioTrack(element.sourcePath, data.inShowTime, data.outShowTime, element.volume, element.isLoop))
			}
			is AVUGroupElement -> tracks.addAll(collectAudioTracks(element.elements))
		}
	}
	return tracks
}

/**
 * 顶层写法：导出 project 到 videoMp4FilePath，onComplete(是否成功)。返回取消动作。
 */
@JvmName("composeProjectVideo")
fun composeVideo(
	project: AVUProject,
	videoMp4FilePath: String,
	onStart: () -> Unit,
	onProgress: (progress: Float) -> Unit,
	onComplete: (success: Boolean) -> Unit,
	canvasConfig: AVUCanvasConfig = project.config.canvasConfig,
): () -> Unit {
	// Delegates to the EXACT-mode overload.
	return project.composeVideo(videoMp4FilePath, onStart, onProgress, onComplete, canvasConfig)
}

/**
 * 导出到 outPutFilePath：progressCallback(进度)，successCallback(是否成功)；调用返回的取消动作时先回调 cancelCallback。
 */
fun AVUProject.composeVideo(
	outPutFilePath: String,
	cancelCallback: () -> Unit,
	progressCallback: (progress: Float) -> Unit,
	successCallback: (success: Boolean) -> Unit,
): () -> Unit {
	// Nothing runs on start, and the cancel callback fires before the export is stopped.
	val cancel = composeVideo(outPutFilePath, {}, progressCallback, successCallback, config.canvasConfig)
	return {
		cancelCallback()
		cancel()
	}
}

/**
 * Runs a one-off export with its own lifecycle and project. It suspends until the export ends and
 * returns the output path or a failure.
 */
suspend fun quickComposeSuspend(configFactory: suspend QuickComposeConfig.(QuickComposeConfig) -> Unit): Result<String> {
	// 检测下是否有合成中的 Project
	try {
		// Polls every 100 ms, for up to 3 s, until no current project remains; a timeout returns
		// as a failure.
		withTimeout(3000) {
			while (AVUProject.curProject != null) {
				delay(100)
			}
		}
	} catch (e: Throwable) {
		return Result.failure(e)
	}
	// The fake owner is moved to STARTED so the project can start, and to STOP and DESTROY
	// afterwards to tear it down.
	val lifecycleOwner = FakeLifecycleOwner()
	lifecycleOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
	lifecycleOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
	val quickComposeConfig = QuickComposeConfig()
	var quickComposeExceptionRes: Throwable? = null
	// null means an exception was caught, and false means the export failed.
	val isSuccess: Boolean? = kotlin.run fx@{
		try {
			val project = AVUProject.createByLifecycleAndWaitStart(AVUProjectConfig(), lifecycleOwner)
			quickComposeConfig.project = project
			// configFactory gets the config as both receiver and argument, after the project
			// exists.
			configFactory.invoke(quickComposeConfig, quickComposeConfig)
			project.config.apply {
				quickComposeConfig.projectConfigFactory?.invoke(this)
			}
			// The offscreen surface has the requested output size, and composeVideo takes its base
			// size from this viewport.
			val glSurface = GLSurface.createByTexture(SurfaceTexture(Random.nextInt()), quickComposeConfig.outputVideoSize.width, quickComposeConfig.outputVideoSize.height)
			project.coreRender.addSurface(glSurface)
			// Launching and joining an empty job waits until the render scope runs a task.
			project.coreRender.suspendRequireScope().launch {}.join()
			quickComposeConfig.initFactory?.invoke(project, project)
			val outputPath = quickComposeConfig.outputFile.absolutePath
			// The single-Boolean onFinish resolves the EXACT-mode overload with the project's
			// canvas config, and the isActive check avoids resuming a cancelled continuation.
			suspendCancellableCoroutine<Boolean> { continuation ->
				project.composeVideo(
					outVideoPath = outputPath,
					onStart = {},
					onProgress = { progress -> quickComposeConfig.progressCallback?.also { it(progress, "视频合成中") } },
					onFinish = { isSuccess: Boolean ->
						if (isSuccess) {
							quickComposeConfig.successCallback?.also { it.invoke(quickComposeConfig.outputFile.absolutePath) }
						} else {
							quickComposeConfig.failureCallback?.also { it(-1, "合成失败") }
						}
						if (continuation.isActive) {
							continuation.resume(isSuccess)
						}
					}
				)
			}
		} catch (e: Throwable) {
			// Cancellation is caught here as well, so the teardown below still runs.
			quickComposeExceptionRes = e
			return@fx null
		}
	}
	// runCatching keeps a cancelled delay from skipping the lifecycle teardown.
	runCatching { delay(300) }
	lifecycleOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
	lifecycleOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	val exception = quickComposeExceptionRes
	// Cancellation is returned as itself; any other failure becomes a generic one.
	if (exception is CancellationException) {
		return Result.failure(exception)
	}
	return if (isSuccess == true) {
		Result.success(quickComposeConfig.outputFile.absolutePath)
	} else {
		Result.failure(IllegalArgumentException("合成失败"))
	}
}

/**
 * Launches on a new main scope. The Result is discarded, and the Job only allows cancelling.
 */
fun quickCompose(configFactory: suspend QuickComposeConfig.(QuickComposeConfig) -> Unit): Job {
	return MainScope().launch {
		quickComposeSuspend(configFactory)
	}
}

/**
 * EXACT falls into the empty branch, so the supported-config check is the only limit applied to
 * it.
 */
enum class ComposeMode {
	EXACT,  // 必须和画布尺寸、fps一样

	FPS_PRIORITY, // fps 优先

	SIZE_PRIORITY, // 尺寸优先

	AUTO // 自动
}
