package com.brareto.lib.videoremoveduplicates

import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.meicam.sdk.NvsTimeline

/**
 * 约束内容 - 美摄时间线
 */
interface IRemoveDuplicatesProcessorNvs {
    /**
     * 去重方法
     */
    val funcType: FuncEnum

    /**
     * 在时间线上排布去重后的片段；outTimeline 为 null 时按目标宽高帧率新建时间线。
     * originalVideoPart 会被改写为片段在新时间线上的位置
     */
    suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        targetWidth: Int?,
        targetHeight: Int?,
        targetFps: Int?
    ): NvsTimeline

    /**
     * 处理；outTimeline 为 null 时合成到新文件并返回其路径
     */
    suspend fun processor(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String>
}
