/*
 * Bridges SimpleDownloadCallback events to a suspended coroutine. Success resumes with the local
 * path and name given at construction. Cancel and both failure variants also resume normally, with
 * a fixed marker in the first field and a message in the second.
 */
package com.brareto.magicimage.edit.vm

import com.brareto.magicimage.edit.ui.font.bean.DownloadResult
import com.brareto.middle.transmit.SimpleDownloadCallback

/**
 * 下载资源回调：结果通过 [coroutine] resume 回到协程。
 *
 * 取消和失败时同样以 `Result.success` 正常 resume，不走异常路径。
 */
internal class DownloadResCallback(
    private val coroutine: kotlinx.coroutines.CancellableContinuation<DownloadResult>,
    private val localFilePath: String,
    private val localFileName: String,
) : SimpleDownloadCallback() {

    /**
     * The requests list is ignored, and the result comes entirely from the constructor's path and
     * name.
     */
    override fun onSuccess(requests: MutableList<com.brareto.network.optional.transmit.DownloadRequest>?) {
        coroutine.resumeWith(Result.success(DownloadResult(localFilePath, localFileName, "")))
    }

    override fun onCancel() {
        coroutine.resumeWith(Result.success(DownloadResult("0", "资源下载取消", "")))
    }

    override fun onFail(e: Exception) {
        coroutine.resumeWith(Result.success(DownloadResult("-1", "资源下载失败\n${e.message}", "")))
    }

    override fun onFail() {
        coroutine.resumeWith(Result.success(DownloadResult("-1", "资源下载失败", "")))
    }
}
