/*
 * Wraps a FullMediaInfo and exposes its path as videoPath, read on every access.
 */
package com.brareto.de_duplicate.model

import com.brareto.utils_standard.util.MediaInfoUtils

/**
 * 一个视频按场景拆分时的信息
 */
class GroupVideo(val info: MediaInfoUtils.FullMediaInfo) {
    val videoPath: String
        get() = info.path
}
