/*
 * Installs a Meishe asset package from a downloaded file or folder and, when installation succeeds
 * or was already done, reports the package id through a listener.
 */
package com.brareto.lib.videoremoveduplicates.processors_nv

import com.blankj.utilcode.util.ZipUtils
import com.meicam.sdk.NvsStreamingContext
import java.io.File

/**
 * 安装下载的美摄素材包
 */
object AssetLoader {

    interface OnAssetLoadListener {
        fun onAssetLoaded(packageId: String)
    }

    /**
     * assetDir 为素材包文件、压缩包或其所在目录，在其中找以 assetId 开头的素材包安装（targetTrackIndex 为美摄素材类型，0 为视频特效）。
     * 安装成功或已安装时回调 listener
     */
    fun loadAsset(targetTrackIndex: Int, assetId: String, assetDir: File, listener: OnAssetLoadListener) {
        // Returns silently when the streaming context is not created, so the listener is then
        // never called.
        val manager = NvsStreamingContext.getInstance()?.assetPackageManager ?: return
        val dir = if (assetDir.isFile && assetDir.extension.equals("zip", true)) {
            // A zip is extracted into a sibling folder named after it and then searched like any
            // directory.
            File(assetDir.parentFile, assetDir.nameWithoutExtension).also { ZipUtils.unzipFile(assetDir, it) }
        } else {
            assetDir
        }
        // walk() searches recursively and the first match wins; license files with the lic
        // extension are excluded.
        val packageFile = dir.walk().firstOrNull { it.isFile && it.name.startsWith(assetId, true) && it.extension != "lic" } ?: return
        // The license must lie in the same folder as the package; if none is found an empty path
        // is passed.
        val license = packageFile.parentFile?.listFiles()?.firstOrNull { it.extension == "lic" }?.absolutePath ?: ""
        val packageId = StringBuilder()
        // The SDK writes the installed package id into the StringBuilder.
        val result = manager.installAssetPackage(packageFile.absolutePath, license, targetTrackIndex, true, packageId)
        // 0 成功，2 已安装
        if (result == 0 || result == 2) {
            listener.onAssetLoaded(packageId.toString())
        }
    }
}
