/*
 * Resolves the engine's directories from the app context, creating each one on every lookup so
 * callers can write into it at once.
 */
package com.brareto.engine.utils

import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.Utils
import java.io.File

/**
 * 引擎用到的目录：
 * - 缓存根目录（外部缓存目录，没有时用内部缓存目录）；
 * - 引擎缓存目录：根目录下的 avu_engine_cache，每个工程创建时清空（合成输出、视频封面、文字图片）；
 * - 引擎资源目录：files/avu_engine，assets/res 拷贝到这里（字体等），不清理。
 */
object FileManager {

    /**
     * JvmName keeps the property getter from clashing with getCacheRootDir() on the JVM.
     */
    @get:JvmName("cacheRootDirPath")
    val cacheRootDir: String
        get() = getCacheRootDir()

    fun getCacheRootDir(): String {
        val app = Utils.getApp()
        // The external cache is null when unavailable, so the internal cache is used instead.
        val dir = app.externalCacheDir ?: app.cacheDir
        FileUtils.createOrExistsDir(dir)
        return dir.absolutePath
    }

    fun getEngineCacheDir(): File {
        val dir = File(getCacheRootDir(), "avu_engine_cache")
        FileUtils.createOrExistsDir(dir)
        return dir
    }

    /** 删除引擎缓存目录里的全部文件 */
    fun clearEngineCacheDir() {
        // Each top-level entry goes to FileUtils.delete; a null listing does nothing.
        getEngineCacheDir().listFiles()?.forEach { FileUtils.delete(it) }
    }

    fun getAVUEngineRootDir(): String {
        val dir = File(Utils.getApp().filesDir, "avu_engine")
        FileUtils.createOrExistsDir(dir)
        return dir.absolutePath
    }

    /** 视频封面文件（引擎缓存目录下，文件名带尺寸和时间） */
    fun getVideoCoverFile(width: Int, height: Int): File {
        return File(getEngineCacheDir(), "cover_${width}x${height}_${System.nanoTime()}.png")
    }
}
