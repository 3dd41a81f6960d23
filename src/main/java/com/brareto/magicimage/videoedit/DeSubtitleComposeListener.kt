/*
 * Connects the subtitle-removal engine's callbacks to a suspended coroutine: completion resumes it
 * with the output path, error resumes it with null, and progress is forwarded as text. Both
 * terminal callbacks release the Meishe helper before resuming.
 */
package com.brareto.magicimage.videoedit

import com.brareto.del.subtitle.compose.interf.IComposeListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class DeSubtitleComposeListener(
    private val continuation: CancellableContinuation<String?>,
    private val onProgress: ((String) -> Unit)?
) : IComposeListener {
    override fun onComplete(videoPath: String) {
        MeisheContextHelper.release()
        // The isActive check skips resuming a cancelled or already resumed continuation, since
        // resuming twice throws.
        if (continuation.isActive) {
            continuation.resume(videoPath)
        }
    }

    override fun onError(code: Int, msg: String) {
        super.onError(code, msg)
        MeisheContextHelper.release()
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onProgress(progress: Int) {
        super.onProgress(progress)
        // Progress 40 is sent as "去除字幕:40%".
        onProgress?.invoke("去除字幕:${progress}%")
    }
}
