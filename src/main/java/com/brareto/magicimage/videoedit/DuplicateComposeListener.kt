/*
 * Connects the de-duplication engine's compose callbacks to a suspended coroutine. Success resumes
 * it with the output file's absolute path, failure resumes it with null, and both release the
 * Meishe helper first.
 */
package com.brareto.magicimage.videoedit

import com.brareto.de_duplicate.engine.intef.IComposeListener
import kotlinx.coroutines.CancellableContinuation
import java.io.File
import kotlin.coroutines.resume

class DuplicateComposeListener(
    private val continuation: CancellableContinuation<String?>,
    private val onProgress: ((String) -> Unit)?
) : IComposeListener {

    override fun onComposeFailed(msg: String, code: Int) {
        MeisheContextHelper.release()
        // isActive guards against resuming after cancellation or a second terminal callback.
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onComposeSuccess(file: File) {
        MeisheContextHelper.release()
        if (continuation.isActive) {
            continuation.resume(file.absolutePath)
        }
    }

    override fun onProgressChange(progress: Int) {
        // The integer progress is sent as a labelled percentage, e.g. "视频处理中:75%".
        onProgress?.invoke("视频处理中:${progress}%")
    }
}
