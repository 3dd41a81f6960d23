/*
 * Shared base for timeline-based deduplication: a subclass builds or reuses a timeline, saves clip
 * volumes before rebuilding the main track, downloads and installs effect assets, then compiles
 * the timeline to a file. Downloads and compilation are callback APIs wrapped in
 * suspendCancellableCoroutine so callers simply await them. volumeData is shared state filled by
 * processBefore and emptied by processEnd, so those two must bracket any use of it.
 * composeProgressListener maps compile progress into the last 70% of a 0 to 1 scale, for example
 * 50 becomes 0.3 + 0.5 * 0.7 = 0.65.
 */
package com.brareto.lib.videoremoveduplicates.processors_nv

import android.graphics.PointF
import com.brareto.architecture.base.application
import com.brareto.lib.videoremoveduplicates.MediaInfo
import com.brareto.lib.videoremoveduplicates.getVideoInfo
import com.brareto.middle.transmit.DownloadCallback
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.UIType
import com.brareto.network.optional.transmit.DownloadRequest
import com.meicam.sdk.NvsAudioResolution
import com.meicam.sdk.NvsClip
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoResolution
import com.meicam.sdk.NvsVideoTrack
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** 美摄时间单位：1 秒 = 1_000_000 */
const val ITC_NV_TIMEBASE = 1_000_000L

/** 同 [ITC_NV_TIMEBASE] */
const val NV_TIME_BASE = ITC_NV_TIMEBASE

/**
 * 美摄时间线去重处理的公共部分：建时间线、保留原片段音量、下载素材、合成
 */
abstract class NvProcessor {

    /** 处理前主轨各片段的音量（x 左声道，y 右声道），按片段序号 */
    val volumeData = ArrayList<PointF>()

    /** 片段取自源文件的长度（trimOut - trimIn），没有片段时为 0 */
    protected val NvsClip?.trimLength: Long
        get() = if (this == null) 0L else trimOut - trimIn

    /**
     * 传入的时间线原样返回；为 null 时按宽高帧率新建
     */
    fun setTimeline(outTimeline: NvsTimeline?, width: Int?, height: Int?, fps: Int?): NvsTimeline {
        // A supplied timeline is returned untouched, keeping its own size and frame rate; width,
        // height and fps matter only when a new one is created.
        if (outTimeline != null) {
            return outTimeline
        }
        // Creating a timeline requires the streaming context to exist already, so this throws
        // instead of returning null.
        val context = NvsStreamingContext.getInstance() ?: throw IllegalStateException("美摄SDK未初始化")
        val videoRes = NvsVideoResolution().apply {
            // A missing width or height throws before the SDK is asked to create anything.
            imageWidth = width ?: throw IllegalArgumentException("缺少视频宽度")
            imageHeight = height ?: throw IllegalArgumentException("缺少视频高度")
        }
        // Frame rate defaults to 30/1 when fps is null, and the audio resolution keeps its default
        // values.
        return context.createTimeline(videoRes, NvsRational(fps ?: 30, 1), NvsAudioResolution())
            ?: throw IllegalArgumentException("创建时间线失败")
    }

    /**
     * 清空主轨前记下各片段的音量
     */
    fun processBefore(outTimeline: NvsTimeline?, videoTrack: NvsVideoTrack) {
        // Cleared first so saved entries describe only the current track; a clip whose volume gain
        // is null is skipped, which shifts later entries down one place relative to clip indices.
        volumeData.clear()
        for (i in 0 until videoTrack.clipCount) {
            val volume = videoTrack.getClipByIndex(i)?.volumeGain ?: continue
            volumeData.add(PointF(volume.leftVolume, volume.rightVolume))
        }
    }

    fun processEnd(outTimeline: NvsTimeline?, videoTrack: NvsVideoTrack) {
        // Dropping the saved volumes keeps one run's values from being read in the next.
        volumeData.clear()
    }

    /**
     * Turns a failed probe into an exception so callers always receive a non-null MediaInfo.
     */
    suspend fun loadVideoInfo(path: String): MediaInfo =
        getVideoInfo(path) ?: throw IllegalArgumentException("获取视频信息失败")

    /**
     * 下载到缓存目录，失败为 null
     */
    suspend fun downloadFile(url: String): String? {
        return try {
            // Downloads into removeDuplicatesAssets under the app cache with no UI, and the
            // callback resumes the wait exactly once.
            suspendCancellableCoroutine { continuation ->
                Downloader.Builder(DownloadRequest.downloadToDir(url, File(application.cacheDir, "removeDuplicatesAssets").absolutePath))
                    .setUiType(UIType.UI_TYPE_NONE)
                    .setDownloadCallback(downloadCallback(continuation))
                    .build()
                    .startDownload(application)
            }
        } catch (e: Throwable) {
            // Any exception while waiting, as well as every failure reported by the callback,
            // surfaces to the caller as the same null.
            null
        }
    }

    /**
     * 下载结果交给 cont：成功为文件路径，失败或取消为 null
     */
    fun downloadCallback(cont: CancellableContinuation<String?>): DownloadCallback = object : DownloadCallback {
        override fun onProgress(progress: Int) {}

        override fun onSuccess(requests: MutableList<DownloadRequest>?) {
            // Only the first request's file path is reported; the isActive check prevents a second
            // resume after cancellation or an earlier callback.
            if (cont.isActive) cont.resume(requests?.firstOrNull()?.downloadFile?.absolutePath)
        }

        override fun onCancel() {
            if (cont.isActive) cont.resume(null)
        }

        // Cancel and both failure overloads all resolve to null, so callers see a single failure
        // value.
        override fun onFail() {
            if (cont.isActive) cont.resume(null)
        }

        override fun onFail(e: Exception?) {
            if (cont.isActive) cont.resume(null)
        }
    }

    /**
     * 素材安装后作为时间线特效铺满主轨
     */
    fun assetLoadListener(timeline: NvsTimeline, videoTrack: NvsVideoTrack): AssetLoader.OnAssetLoadListener =
        object : AssetLoader.OnAssetLoadListener {
            override fun onAssetLoaded(packageId: String) {
                // The effect spans from 0 to the track's duration at the moment of loading, so
                // clips appended afterwards are not covered.
                timeline.addPackagedTimelineVideoFx(0, videoTrack.duration, packageId)
            }
        }

    /**
     * 把时间线合成到 outputPath（高 height，宽按比例），直到完成；onProgress 为 0~100
     */
    suspend fun compose(timeline: NvsTimeline, outputPath: String, height: Int, onProgress: (Int) -> Unit) {
        val context = NvsStreamingContext.getInstance() ?: throw IllegalStateException("美摄SDK未初始化")
        // The callback is registered before compileTimeline starts because progress and completion
        // arrive only through it.
        suspendCancellableCoroutine { continuation ->
            context.setCompileCallback(object : NvsStreamingContext.CompileCallback {
                override fun onCompileProgress(compileTimeline: NvsTimeline?, progress: Int) {
                    onProgress(progress)
                }

                override fun onCompileFinished(compileTimeline: NvsTimeline?) {
                    // Each ending clears the context-wide callback so a later compile does not
                    // report into this finished coroutine.
                    context.setCompileCallback(null)
                    if (continuation.isActive) continuation.resume(Unit)
                }

                override fun onCompileFailed(compileTimeline: NvsTimeline?) {
                    context.setCompileCallback(null)
                    if (continuation.isActive) continuation.resumeWithException(IllegalStateException("合成失败"))
                }
            })
            // Cancelling the awaiting coroutine stops the streaming context, which ends the
            // running compile.
            continuation.invokeOnCancellation { context.stop() }
            // The custom height has to be set before compileTimeline reads it.
            context.setCustomCompileVideoHeight(height)
            // 256：自定义高度
            if (!context.compileTimeline(timeline, 0, timeline.duration, outputPath, 256, 2, null, 0)) {
                // A false return means compilation never started and no callback will come, so the
                // coroutine is failed here directly.
                context.setCompileCallback(null)
                continuation.resumeWithException(IllegalStateException("合成失败"))
            }
        }
    }

    /**
     * 合成进度 0~100 换算到总进度的 0.3~1
     */
    fun composeProgressListener(onProgress: ((Float) -> Unit)?): (Int) -> Unit = { progress ->
        onProgress?.invoke(0.3f + progress / 100f * 0.7f)
    }
}
