/*
 * Resumes a coroutine with the local cache path when the download succeeds. On error it shows a
 * toast, deletes the file at that path and resumes with an empty string, so callers see an empty
 * result on failure.
 */
package com.brareto.magicimage.edit.vm

import com.brareto.network.optional.transmit.TransmitCallback
import com.brareto.provider.center.toast.toast

/**
 * 下载到缓存目录的回调：成功则 resume 带本地路径，失败则 toast + 删除文件 + resume 空字符串。
 */
internal class DownloadToCacheCallback(
    private val continuation: kotlin.coroutines.Continuation<String>,
    private val localPath: String,
) : TransmitCallback {
    override fun onProgress(transmittedBytes: Long, totalBytes: Long) { /* not used */ }

    override fun onSuccess(request: com.brareto.network.optional.transmit.DownloadRequest?) {
        continuation.resumeWith(Result.success(localPath))
    }

    override fun onError(exception: Exception?) {
        toast("下载失败:" + exception?.message)
        com.brareto.utils_standard.util.FileUtils.delete(localPath)
        continuation.resumeWith(Result.success(""))
    }
}
