/*
 * Function object that overwrites an AVU project config's canvas with a custom aspect ratio, 720p
 * resolution and the given frame rate, and sets the export duration in milliseconds.
 */
package com.brareto.lib.videoremoveduplicates.processors_v2

import com.brareto.engine.avu.engine.AVUCanvasConfig
import com.brareto.engine.avu.engine.AVUProjectConfig

internal class ProjectConfigAction(
    private val fps: Int,
    private val durationMs: Long,
) : (AVUProjectConfig) -> Unit {

    override fun invoke(config: AVUProjectConfig) {
        config.canvasConfig.ratio = AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE
        config.canvasConfig.resolution = AVUCanvasConfig.Resolution.P720
        config.canvasConfig.fps = fps
        config.exportDurationMs = durationMs
    }
}
