/*
 * Builds the module's cache and data directories in the app's storage and creates them on every
 * call.
 */
package com.brareto.de_duplicate.util

import com.brareto.utils_standard.util.Utils
import java.io.File

/**
 * 去重模块的目录
 */
object FileDirHelper {
    private const val MODULE = "de_duplicate"

    //内部缓存：合成结果
    fun getInternalCacheModuleDir(): File {
        return File(Utils.getApp().cacheDir, MODULE).apply { mkdirs() }
    }

    //外部缓存：下载的资源包（没有外部存储时用内部）
    fun getExternalCacheModuleDir(): File {
        val root = Utils.getApp().externalCacheDir ?: Utils.getApp().cacheDir
        return File(root, MODULE).apply { mkdirs() }
    }

    //外部数据目录下的子目录：草稿、模版
    fun getExternalDataChildDir(name: String): File {
        val root = Utils.getApp().getExternalFilesDir(null) ?: Utils.getApp().filesDir
        // Example: name draft gives the de_duplicate/draft folder under the external files dir, or
        // under filesDir when there is no external dir.
        return File(File(root, MODULE), name).apply { mkdirs() }
    }
}
