/*
 * Turns local image paths into FileProvider content URIs, then starts either the system chooser or
 * a fixed activity in a target app. Every route goes through toUri, which drops missing files and
 * paths outside the provider's shared roots. Every route also goes through start, which adds
 * NEW_TASK because the launch uses the application context, plus a read grant so the receiver can
 * open the URIs.
 */
package com.brareto.magicimage.common.utils

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.brareto.architecture.base.application
import com.brareto.magicimage.common.R
import com.brareto.utils_standard.util.AppUtils
import com.brareto.utils_standard.util.StringUtils
import com.brareto.utils_standard.util.ToastUtils
import java.io.File

/**
 * 通过系统分享把图片发给其他应用；文件经 MyProvider（FileProvider）授权读取。
 */
object ShareUtil {

    private const val WECHAT = "com.tencent.mm"
    private const val QQ = "com.tencent.mobileqq"

    /**
     * 系统分享面板，分享一张或多张图片
     */
    fun shareImages(paths: ArrayList<String>) {
        // Unusable paths are dropped without notice. For example, three paths with one missing
        // share two images through SEND_MULTIPLE, and if every path is dropped nothing is shown.
        val uris = ArrayList(paths.mapNotNull { toUri(it) })
        if (uris.isEmpty()) return
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }.setType("image/*")
        start(Intent.createChooser(intent, StringUtils.getString(R.string.common_share)))
    }

    fun shareWechatFriend(path: String) {
        shareToApp(path, WECHAT, "com.tencent.mm.ui.tools.ShareImgUI", R.string.common_uninstall_wechat)
    }

    fun shareWechatMoment(path: String) {
        shareToApp(path, WECHAT, "com.tencent.mm.ui.tools.ShareToTimeLineUI", R.string.common_uninstall_wechat)
    }

    fun shareImageToQQ(path: String) {
        shareToApp(path, QQ, "com.tencent.mobileqq.activity.JumpActivity", R.string.common_uninstall_qq)
    }

    private fun shareToApp(path: String, pkg: String, activity: String, notInstalledMsg: Int) {
        // The install check comes first so the user sees a toast naming the missing app, rather
        // than a launch failure that start would only log.
        if (!AppUtils.isAppInstalled(pkg)) {
            ToastUtils.showShort(StringUtils.getString(notInstalledMsg))
            return
        }
        val uri = toUri(path) ?: return
        val intent = Intent(Intent.ACTION_SEND)
            .setComponent(ComponentName(pkg, activity))
            .putExtra(Intent.EXTRA_STREAM, uri)
            .setType("image/*")
        start(intent)
    }

    /**
     * 文件不存在或不在 file_paths 共享目录内时返回 null
     */
    private fun toUri(path: String): Uri? {
        val file = File(path)
        if (!file.isFile) return null
        return try {
            // The authority is the package name plus .fileprovider and has to match the provider's
            // declared authority; files outside its roots throw and become null.
            FileProvider.getUriForFile(application, application.packageName + ".fileprovider", file)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            null
        }
    }

    private fun start(intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            // Launch failures are only logged, so callers get no sign that nothing opened.
            application.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
