/*
 * Adapts a download callback to a suspended coroutine: success resumes it with the first
 * downloaded file's absolute path, while cancel and either failure resume it with null.
 */
package com.brareto.magicimage.edit

import com.brareto.middle.transmit.DownloadCallback
import com.brareto.network.optional.transmit.DownloadRequest
import kotlinx.coroutines.CancellableContinuation

internal class DownloadResToCallback(
    private val continuation: CancellableContinuation<String?>
) : DownloadCallback {
    override fun onSuccess(downloadFiles: List<DownloadRequest>?) {
        // Resuming only while active avoids resuming a continuation that was already cancelled or
        // resumed.
        if (continuation.isActive)
            continuation.resume(downloadFiles?.firstOrNull()?.downloadFile?.absolutePath) {}
    }

    override fun onCancel() {
        if (continuation.isActive)
            continuation.resume(null) {}
    }

    override fun onFail() {
        if (continuation.isActive)
            continuation.resume(null) {}
    }

    override fun onFail(t: Exception) {
        if (continuation.isActive)
            continuation.resume(null) {}
    }

    override fun onProgress(p: Int) {}
}
