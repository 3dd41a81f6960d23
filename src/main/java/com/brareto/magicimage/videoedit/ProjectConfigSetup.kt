/*
 * Mutates the supplied AVUProjectConfig in place, setting a custom-ratio 720p canvas, the
 * constructor's frame rate and the export length in milliseconds.
 */
package com.brareto.magicimage.videoedit

import com.brareto.engine.avu.engine.AVUCanvasConfig
import com.brareto.engine.avu.engine.AVUProjectConfig

/**
 * AVUProject 配置：画布比例、分辨率、帧率与导出时长
 */
internal class ProjectConfigSetup(
        private val fps: Int,
        private val durationMs: Long
) : (AVUProjectConfig) -> Unit {
    override fun invoke(config: AVUProjectConfig) {
        config.canvasConfig.ratio = AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE
        config.canvasConfig.resolution = AVUCanvasConfig.Resolution.P720
        config.canvasConfig.fps = fps
        config.exportDurationMs = durationMs
    }
}
