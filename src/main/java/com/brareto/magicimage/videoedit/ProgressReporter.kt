/*
 * Turns 0–1 progress into percent text scaled by 99, so 1.0 yields "99%".
 */
package com.brareto.magicimage.videoedit

/**
 * 导出进度上报，将 0~1 的进度转换为百分比文本
 */
internal class ProgressReporter(
        private val onProgress: ((String) -> Unit)?
) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        onProgress?.invoke("${(progress * 99).toInt()}%")
    }
}
