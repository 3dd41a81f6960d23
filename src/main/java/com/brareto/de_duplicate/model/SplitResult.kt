/*
 * Pairs a segment's time range with its media info and source clip data; mirror sits outside the
 * constructor, so equals, hashCode and copy ignore it.
 */
package com.brareto.de_duplicate.model

import com.brareto.de_duplicate.engine.bean.VideoItemData
import com.brareto.utils_standard.util.MediaInfoUtils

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
