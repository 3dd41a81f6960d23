/*
 * Post-processes picked media URIs one at a time, choosing a branch by MIME type and backing file:
 * images may be shrunk through the provider, QuickTime videos are transcoded by the provider's
 * ffmpeg runner, and anything else passes through.
 */
package com.brareto.lib.resourceselector

import android.net.Uri
import com.brareto.architecture.base.LibActivity
import com.brareto.architecture.base.application
import com.brareto.utils_standard.util.UriUtils
import java.io.File
import java.util.Locale

/**
 * 处理选择器返回的资源（在 IO 线程调用）：
 * 图片在 enableFilter 时把超过 filterMaxSize 的缩小到缓存；MOV 视频转码为 MP4 到缓存，期间显示进度；
 * 其余原样返回。读不出的资源被去掉，一个都不剩时返回 null。
 */
internal suspend fun List<Uri>.handleMatisseResult(
    enableFilter: Boolean,
    aty: LibActivity<*>,
    provider: ResourceSelectorProviderImpl,
    filterMaxSize: Int,
): List<Uri>? {
    // mapNotNull keeps input order and drops only the items whose branch yields null, so one
    // failed shrink or transcode removes just that URI.
    val result = mapNotNull { uri ->
        val mimeType = application.contentResolver.getType(uri)?.lowercase(Locale.getDefault())
        val file = UriUtils.uri2File(uri)
        when {
            mimeType?.startsWith("image") == true -> {
                if (!enableFilter) return@mapNotNull uri
                val filtered = file?.let { provider.filterBigImage(it, filterMaxSize) }
                    ?: return@mapNotNull null
                // When filterBigImage returns the same file, the image needed no shrinking and the
                // original URI is kept; otherwise a file URI to the new copy replaces it.
                if (filtered == file) uri else Uri.fromFile(filtered)
            }
            file != null && isMov(mimeType, file) -> transcodeToMp4(file, aty, provider)?.let { Uri.fromFile(it) }
            else -> uri
        }
    }
    return result.ifEmpty { null }
}

private fun isMov(mimeType: String?, file: File): Boolean =
    mimeType == "video/quicktime" || file.name.lowercase(Locale.getDefault()).endsWith(".mov")

/**
 * MOV 转 MP4，失败时返回 null
 */
private suspend fun transcodeToMp4(file: File, aty: LibActivity<*>, provider: ResourceSelectorProviderImpl): File? {
    val progress = TrimResultHandler(aty)
    progress(null)
    // Output goes to the provider's cache directory, and -y lets ffmpeg overwrite a file of that
    // name.
    val out = File(provider.cacheDir, "transcode_" + System.currentTimeMillis() + ".mp4")
    val result = provider.ffmpegProvider.execute(
        arrayOf("-i", file.absolutePath, "-y", out.absolutePath),
        progress = { progress("处理素材中...已处理 ${it.toInt()} 秒") },
    )
    // The loading dialog is closed on the UI thread whether or not transcoding succeeded.
    aty.runOnUiThread { aty.setLoadingDialog(false, "") }
    // An empty output counts as failure even when the command reports success.
    return out.takeIf { result.isSuccess && it.length() > 0 }
}
