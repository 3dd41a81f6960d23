package com.brareto.de_duplicate.model

import com.brareto.de_duplicate.engine.bean.VideoItemData
import com.brareto.utils_standard.util.MediaInfoUtils

/**
 * 一个视频按场景拆分时的信息
 */
class GroupVideo(val info: MediaInfoUtils.FullMediaInfo) {
    val videoPath: String
        get() = info.path
}

/**
 * 自动拆分方式：mode 0 固定时长（randomTimeS 一段，短于 randomMinTimeS 的尾巴并入最后一段），1 按场景；
 * mirrorStep > 0 时每隔 mirrorStep 段镜像一段
 */
data class SpilteMode(
    var mode: Int = 0,
    var randomTimeS: Double = 3.0,
    var randomMinTimeS: Double = 1.0,
    var mirrorStep: Int = 0,
)

/**
 * 拆分出的一段：源片段 ele 的 [startMs, endMs)（素材时间）
 */
data class SplitResult(
    val info: MediaInfoUtils.FullMediaInfo,
    val startMs: Long,
    val endMs: Long,
    val ele: VideoItemData,
) {
    var mirror: Boolean = false
}

/**
 * 按场景切出的一段视频
 */
data class VideoSplit(
    val videoPath: String,
    val trimInTimeMs: Long,
    val trimOutTimeMs: Long,
)
