/*
 * Saves the file paths listed under the "files" argument into the device album, one at a time, and
 * reports back to Flutter. Each save runs on the IO dispatcher. An empty list, an empty path or a
 * thrown exception ends the call with an error. A save that returns anything other than true is
 * only logged, and the loop continues. Files saved before an error stay saved.
 */
package com.brareto.flutter.bridge

import com.brareto.flutter.tools.getArgMap
import com.brareto.magicimage.common.utils.MediaStoreUtil
import com.brareto.provider.center.logger.logD
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveFilesSuspend(
    private val call: MethodCall,
    private val result: MethodChannel.Result
) {
    suspend fun run() {
        val arg = call.getArgMap()
        @Suppress("UNCHECKED_CAST")
        val files = arg["files"] as? ArrayList<Any>
        if (files.isNullOrEmpty()) {
            result.error("-1", "没有需要保存的文件", null)
            return
        }
        var i = 0
        while (i < files.size) {
            val filePath = files[i].toString()
            if (filePath.isEmpty()) {
                result.error("文件不存在", null, null)
                return
            }
            runCatching {
                withContext(Dispatchers.IO) {
                    MediaStoreUtil.saveToAlbum(
                        filePath,
                        System.currentTimeMillis().let { "Magic_$it" }
                    )
                }
            }.let {
                when {
                    it.isFailure -> {
                        result.error("-1", "保存失败:$filePath", null)
                        return
                    }
                    // Success needs the save to return exactly true; false or null falls to the
                    // else branch.
                    it.isSuccess && it.getOrNull() == true -> ("保存成功:$filePath").logD()
                    else -> ("保存失败:$filePath").logD()
                }
            }
            i++
        }

        // Reached once every entry ran without an exception or empty path, so logged save failures
        // still reply "1".
        result.success("1")
    }
}
