/*
 * Fills a QuickComposeConfig for smart editing. It sets the output file and size, the project
 * settings, the progress reporter, and then an element builder that delegates to
 * SmartEditComposer.
 */
package com.brareto.magicimage.videoedit

import android.util.Size
import com.brareto.engine.avu.compose.QuickComposeConfig
import com.brareto.magicimage.providers.flutter.AudioWord
import com.brareto.magicimage.providers.videoedit.VideoPartBean
import java.io.File

internal fun applySmartEditingConfig(
    config: QuickComposeConfig,
    outputFile: File,
    outWidth: Number,
    outHeight: Number,
    fps: Int,
    durationMs: Long,
    onProgress: ((String) -> Unit)?,
    videoPartList: List<VideoPartBean>,
    impl: VideoEditProviderImpl,
    audioWordList: List<AudioWord>
) {
    config.outputFile = outputFile
    // toInt truncates fractional sizes, e.g. 720.9 becomes 720.
    config.outputVideoSize = Size(outWidth.toInt(), outHeight.toInt())

    config.config(ProjectConfigSetup(fps, durationMs))

    config.progress(ProgressReporter(onProgress))

    val composer = SmartEditComposer(
        videoPartList = videoPartList,
        provider = impl,
        audioWordList = audioWordList,
        durationMs = durationMs,
        config = config
    )
    // The composer is invoked as a function with the element-initialization receiver, building the
    // elements from the video parts and audio words.
    config.initElements { composer(it) }
}
