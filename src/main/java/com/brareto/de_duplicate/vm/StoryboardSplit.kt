/*
 * Helpers for StoryboardVM's split flow. Scene ranges from vm.splitVideoSuspend are clipped to the
 * clip's trim window, then become either SplitResult segments or split start times, while loading
 * events report progress. CmdTask runs one ffmpeg command on the IO dispatcher in the ViewModel's
 * scope, collects log lines and reports through the handler.
 */
package com.brareto.de_duplicate.vm

import androidx.lifecycle.viewModelScope
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.brareto.architecture.base.VMEvent
import com.brareto.de_duplicate.engine.bean.VideoItemData
import com.brareto.de_duplicate.model.GroupVideo
import com.brareto.de_duplicate.model.SpilteMode
import com.brareto.de_duplicate.model.SplitResult
import com.brareto.de_duplicate.model.VideoSplit
import com.brareto.de_duplicate.util.ExecuteBinaryResponseHandler
import com.brareto.utils_standard.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * 拆分视频（StoryboardVM）用到的步骤：按场景切分、进度、结果回调、ffmpeg 命令执行。
 */

/** 场景切分片段裁到素材的 [trimIn, trimOut)，去掉裁完后为空的 */
private fun clipToTrim(splits: List<VideoSplit>, eleData: VideoItemData): List<Pair<Long, Long>> {
    // Each scene is intersected with the trim window. With trim 1000–5000 and scenes 0–2000,
    // 2000–6000 and 6000–8000, the result is 1000–2000 and 2000–5000; the last scene is dropped as
    // empty.
    val trimIn = eleData.axis.trimInMs
    val trimOut = eleData.axis.trimOutMs
    return splits.map { maxOf(it.trimInTimeMs, trimIn) to minOf(it.trimOutTimeMs, trimOut) }
        .filter { it.second > it.first }
}

/**
 * 按场景拆分：每个场景一段（只取当前片段的素材范围）；mirrorStep > 0 时每隔 mirrorStep 段镜像一段。
 * 只有 1 段时提示，不回调。
 */
suspend fun spilteModeGroup(
    group: GroupVideo,
    vm: StoryboardVM,
    eleData: VideoItemData,
    param: SpilteMode,
    callback: (List<SplitResult>) -> Unit
) {
    val ranges = clipToTrim(vm.splitVideoSuspend(group.videoPath), eleData)
    // The loading dialog is closed as soon as detection returns, whether or not the result is
    // usable.
    vm.loadingEvent.value = VMEvent(false)
    val list = ranges.map { SplitResult(group.info, it.first, it.second, eleData) }
    if (list.size > 1) {
        if (param.mirrorStep > 0) {
            // Every (mirrorStep+1)-th segment is mirrored; for example, mirrorStep 2 over six
            // segments mirrors indexes 2 and 5.
            list.forEachIndexed { index, splitResult ->
                splitResult.mirror = ((index + 1) % (param.mirrorStep + 1)) == 0
            }
        }
        callback(list)
    } else {
        ToastUtils.showShort("场景判断失败  只有1个场景")
    }
}

/**
 * 多画面拆分：回调各场景在当前片段素材里的开始时间（毫秒，不含片段开头）。
 */
suspend fun spilteMultiGroup(
    group: GroupVideo,
    vm: StoryboardVM,
    eleData: VideoItemData,
    callback: (List<Long>) -> Unit
) {
    val ranges = clipToTrim(vm.splitVideoSuspend(group.videoPath), eleData)
    vm.loadingEvent.value = VMEvent(false)
    // The first clipped range starts exactly at trimInMs, so it never yields a split point; the
    // values stay in source-media milliseconds.
    callback(ranges.map { it.first }.filter { it > eleData.axis.trimInMs })
}

/** 场景分割进度：第 index 个分割点（倒序处理）处理完 */
fun splitVideoStep(vm: StoryboardVM, times: MutableList<Float>, index: Int) {
    // Because points are handled in reverse, the counter still runs upward: with 4 points, index 3
    // shows 1/4 and index 0 shows 4/4.
    vm.loadingEvent.value = VMEvent("正在处理场景 ${times.size - index}/${times.size}")
}

/** 交出分割结果（加载框由等待结果的一方关闭） */
fun deliverSplits(callback: (List<VideoSplit>) -> Unit, list: List<VideoSplit>) {
    callback(list)
}

/**
 * ffmpeg 命令任务：在 IO 线程执行，日志每行记进 infoList；被取消（255）时重试一次。
 * 成功回调 onSuccess 和 infoCallback（主线程），失败回调 onFailure。
 */
class CmdTask internal constructor(
    private val handler: ExecuteBinaryResponseHandler,
    private val infoList: MutableList<String>,
    private var count: Int,
    private val vm: StoryboardVM,
    private val infoCallback: (List<String>) -> Unit
) {
    fun execute(command: Array<String>) {
        vm.viewModelScope.launch {
            var rc: Int
            do {
                rc = withContext(Dispatchers.IO) {
                    // The log callback is global to Config, so it is set only for this run and
                    // removed in finally, even if execute throws.
                    Config.enableLogCallback { message ->
                        synchronized(infoList) { infoList.add(message.text) }
                    }
                    try {
                        FFmpeg.execute(command)
                    } finally {
                        Config.enableLogCallback(null)
                    }
                }
                // count starts from the constructor value. With 0, a 255 result runs once more;
                // with 1 or more, there is no retry.
                count++
            } while (rc == 255 && count < 2)
            if (rc == 0) {
                handler.onSuccess("")
                // The log list is copied under the same lock the log callback uses, back on the
                // scope's main dispatcher.
                infoCallback(synchronized(infoList) { infoList.toList() })
            } else {
                handler.onFailure("ffmpeg exit $rc")
            }
        }
    }
}

fun executeCmdTask(
    handler: ExecuteBinaryResponseHandler,
    infoList: MutableList<String>,
    count: Int,
    vm: StoryboardVM,
    infoCallback: (List<String>) -> Unit
): CmdTask = CmdTask(handler, infoList, count, vm, infoCallback)
