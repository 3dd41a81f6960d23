/*
 * Fills a QuickComposeConfig for a compose pass with the output file, frame size, frame timing,
 * progress forwarding and element setup, and is passed as a suspending configuration block.
 * Compose progress is rescaled into the 0.4 to 0.99 band of the caller's callback. The element
 * initializer gets the unscaled callback together with the video info, parts and processor.
 */
package com.brareto.lib.videoremoveduplicates.processors_v2

import android.util.Size
import com.brareto.engine.avu.compose.QuickComposeConfig
import com.brareto.lib.videoremoveduplicates.MediaInfo
import com.brareto.lib.videoremoveduplicates.VideoPartBean
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import java.io.File

internal class ComposeConfigBlock(
    private val videoComposeOutFile: File,
    private val width: Int,
    private val height: Int,
    private val fps: Int,
    private val durationMs: Long,
    private val onProgress: ((Float) -> Unit)?,
    private val videoInfo: MediaInfo,
    private val videoParts: ArrayList<VideoPartBean>,
    private val processor: FuncProcessor8_V3,
    private val originalVideoPart: List<DuplicatesVideoPart>,
    private val frameDuration: Float
) : suspend (QuickComposeConfig) -> Unit {
    override suspend fun invoke(config: QuickComposeConfig) {
        config.apply {
                        outputFile = videoComposeOutFile
                        outputVideoSize = Size(width, height)
                        // QuickComposeConfig has its own fps/durationMs, which would shadow these here
                        config(frameTiming(this@ComposeConfigBlock.fps, this@ComposeConfigBlock.durationMs))
                        // A compose progress of 0.5 is reported as 0.4 + 0.5 × 0.59 = 0.695. When
                        // onProgress is null, updates are dropped.
                        progress { progress ->
                           onProgress?.invoke(0.4f + progress * 0.59f)
                        }
                        // Passes this config so the initializer builds its elements against it.
                        initElements(elementsInitializer(
                            videoInfo,
                            this,
                            videoParts,
                            processor,
                            onProgress,
                            originalVideoPart,
                            frameDuration
                        ))
                    }
    }
}
