/*
 * Bridges a compile job to a suspended coroutine. Progress is forwarded as a tip string. Finishing
 * or failing removes the timeline from the shared streaming context and resumes with outPath or
 * null.
 */
package com.brareto.magicimage.videoedit

import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class SellGoodsPreComposeCallback(
    private val onProgress: ((tip: String) -> Unit)?,
    private val timeline: NvsTimeline,
    private val continuation: CancellableContinuation<String?>,
    private val outPath: String
) : NvsStreamingContext.CompileCallback {
    override fun onCompileProgress(compiledTimeline: NvsTimeline?, progress: Int) {
        onProgress?.invoke("视频预处理:${progress}%")
    }

    override fun onCompileFinished(compiledTimeline: NvsTimeline?) {
        NvsStreamingContext.getInstance().removeTimeline(timeline)
        // Skips resuming a cancelled or already-resumed continuation, since a second resume would
        // throw.
        if (continuation.isActive){
            continuation.resume(outPath)
        }
    }

    override fun onCompileFailed(compiledTimeline: NvsTimeline?) {
        NvsStreamingContext.getInstance().removeTimeline(timeline)
        if (continuation.isActive){
            continuation.resume(null)
        }
    }
}
