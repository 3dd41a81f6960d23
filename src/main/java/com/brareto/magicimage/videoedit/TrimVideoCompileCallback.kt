/*
 * Relays a Meishe timeline compile to a suspended coroutine. It formats progress text, and on
 * finish or failure it detaches the timeline, removes its first tracks and resumes with the output
 * path or null.
 */
package com.brareto.magicimage.videoedit

import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class TrimVideoCompileCallback(
    private val progressHead: String,
    private val onProgress: ((String) -> Unit)?,
    private val timeline: NvsTimeline,
    private val continuation: CancellableContinuation<String?>,
    private val outPath: String
) : NvsStreamingContext.CompileCallback {
    override fun onCompileProgress(compileTimeline: NvsTimeline?, progress: Int) {
        // With an empty head, 55 is sent as "55%"; otherwise the head goes on the line above.
        onProgress?.invoke(if (progressHead.isEmpty()) "$progress%" else "$progressHead\n$progress%")
    }

    override fun onCompileFinished(compileTimeline: NvsTimeline?) {
        // The cleanup runs before resuming, so the timeline is already removed from the streaming
        // context when the caller continues.
        NvsStreamingContext.getInstance().removeTimeline(timeline)
        timeline.removeVideoTrack(0)
        timeline.removeAudioTrack(0)
        if (continuation.isActive) {
            continuation.resume(outPath)
        }
    }

    override fun onCompileFailed(compileTimeline: NvsTimeline?) {
        NvsStreamingContext.getInstance().removeTimeline(timeline)
        timeline.removeVideoTrack(0)
        timeline.removeAudioTrack(0)
        // On failure the caller receives null rather than the output path.
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
