package com.brareto.de_duplicate.model

/**
 * 按场景切出的一段视频
 */
data class VideoSplit(
    val videoPath: String,
    val trimInTimeMs: Long,
    val trimOutTimeMs: Long,
)
