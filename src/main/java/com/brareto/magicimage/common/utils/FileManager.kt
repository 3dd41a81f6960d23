/*
 * Builds the app's working folders and hands out file paths inside them. The folders sit under the
 * app's external cache, its internal cache, its data folder or the public Downloads folder. Each
 * getter that builds a File calls FileUtils.createOrExistsDir before returning, so callers can
 * write into the folder at once. The path getters that take fileName and suffix also delete any
 * file already at that path, so the caller starts from an empty spot. newFileInOutCacheDir relies
 * on createID for unique temp names, and getPathByUri copies a media file into the video folder.
 */
package com.brareto.magicimage.common.utils

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.brareto.utils_standard.util.AppUtils
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.SDCardUtils
import com.brareto.utils_standard.util.Utils
import java.io.File

/**
 * 主要提供app包名目录 包名/cache/moshow 目录的管理
 */
object FileManager {
    /**
     * Last id handed out by createID. It starts at 0, so the first call simply uses the clock.
     */
    private var preMills: Long = 0
    fun clearCache() {
        // getExternalCacheModuleDir creates MoShow if it is missing, and then it is deleted. It
        // comes back on the next call to that getter.
        deleteDirectory(getExternalCacheModuleDir())
    }

    /**
     * Removes each direct entry, then the folder itself. File.delete only removes an empty folder,
     * so rootFile goes only once its children are gone. listFiles gives null when rootFile is not
     * a readable folder, and then only the last delete is tried.
     */
    private fun deleteDirectory(rootFile: File) {
        val files = rootFile.listFiles()
        if (files != null) {
            for (temp in files) {
                temp.delete()
            }
        }
        rootFile.delete()
    }

    /**
     * 获取外部缓存目录下的文件路径，已存在的同名文件会被删除
     * 如果不存在，会自动创建目录
     * @param fileName  文件名
     * @param suffix  文件后缀
     * @return 返回文件路径
     */
    fun getExternalCacheFilePath(fileName: String, suffix: String): String {
        // The suffix is appended as given, so ("a", ".jpg") gives <external cache>/MoShow/a.jpg.
        val destFilePath = getExternalCacheModuleDir().absolutePath + "/" + fileName + suffix
        val file = File(destFilePath)
        // An old file at this path is removed so the caller writes a fresh one. The delete result
        // is not checked.
        if (file.exists()) {
            file.delete()
        }
        return destFilePath
    }

    fun getDownloadPath(fileName: String, suffix: String): String {
        // Unlike the other path getters, this neither creates the download folder nor deletes an
        // existing file. It also uses the internal cache, not the external one.
        return Utils.getApp().cacheDir.absolutePath + "/download/" + fileName + suffix
    }

    /**
     * 获取外部日志文件路径，已存在的同名文件会被删除
     * 如果不存在，会自动创建目录
     * @param fileName  文件名
     * @param suffix  文件后缀
     * @return 返回文件路径
     */
    fun getExternalLogPath(fileName: String, suffix: String): String {
        val destFilePath = getExternalLogDir().absolutePath + "/" + fileName + suffix
        val file = File(destFilePath)
        if (file.exists()) {
            file.delete()
        }
        return destFilePath
    }

    /**
     * 获取外部输出PDF文件路径,路径只用于PDF的输出，输出目录是
     * 包名/cache/pdf
     *
     * @param fileName  文件名
     * @param suffix  文件后缀
     * @return 返回文件路径
     */
    fun getExternalOutputPDFFilePath(fileName: String, suffix: String): String {
        val destFilePath = getExternalCachePdfModuleDir().absolutePath + "/" + fileName + suffix
        val file = File(destFilePath)
        if (file.exists()) {
            file.delete()
        }
        return destFilePath
    }

    /**
     * 获取外部输出PDF文件目录,路径只用于PDF的输出，输出目录是
     * 包名/cache/pdf
     *
     * @return 返回输出目录
     */
    fun getExternalCachePdfModuleDir(): File {
        val cacheDir = Utils.getApp().externalCacheDir
        val pdfDir = File(cacheDir, "pdf")
        FileUtils.createOrExistsDir(pdfDir)
        return pdfDir
    }

    /**
     * 获取媒体库中PDF文件的相对目录：
     * Documents/应用名/pdf
     */
    fun getMediaStoreDocPDFDir(): String {
        // Returns a relative path rather than an absolute one, for media-store entries:
        // Documents/<app name>/pdf.
        return Environment.DIRECTORY_DOCUMENTS + "/" + AppUtils.getAppName() + "/pdf"
    }

    /**
     * 获取媒体库中图片的相对目录
     */
    fun getMediaStorePicDir(): String {
        return Environment.DIRECTORY_PICTURES
    }

    /**
     * 获取外部缓存模块根目录，
     * 如果不存在，会自动创建目录
     *
     * @return 返回输出目录
     */
    fun getExternalCacheModuleDir(): File {
        val cacheDir = Utils.getApp().externalCacheDir
        val moShowDir = File(cacheDir, "MoShow")
        FileUtils.createOrExistsDir(moShowDir)
        return moShowDir
    }

    /**
     * 获取外部日志目录
     * 如果不存在，会自动创建目录
     */
    fun getExternalLogDir(): File {
        val cacheDir = Utils.getApp().externalCacheDir
        val logDir = File(cacheDir, "Log")
        FileUtils.createOrExistsDir(logDir)
        return logDir
    }

    /**
     * 获取外部Vague模块根目录，
     * 如果不存在，会自动创建目录
     *
     * @return 返回输出目录
     */
    fun getExternalVagueModuleDir(): File {
        val cacheDir = Utils.getApp().externalCacheDir
        val vagueDir = File(cacheDir, "Vague")
        FileUtils.createOrExistsDir(vagueDir)
        return vagueDir
    }

    /**
     * 获取外部滤镜模块根目录，
     * 如果不存在，会自动创建目录
     *
     * @return 返回输出目录
     */
    fun getExternalFilterModuleDir(): File {
        val cacheDir = Utils.getApp().externalCacheDir
        val filterDir = File(cacheDir, "filter")
        FileUtils.createOrExistsDir(filterDir)
        return filterDir
    }

    /**
     * 获取外部图片模块根目录，
     * 如果不存在，会自动创建目录
     *
     * @return 返回输出目录
     */
    fun getExternalImageModuleDir(): File {
        val cacheDir = Utils.getApp().externalCacheDir
        val imageDir = File(cacheDir, "image")
        FileUtils.createOrExistsDir(imageDir)
        return imageDir
    }

    /**
     * @return 返回输出目录
     */
    fun getHistoryImageDir(): String {
        val cacheDir = Utils.getApp().cacheDir
        val imageDir = File(cacheDir, "historyImage")
        FileUtils.createOrExistsDir(imageDir)
        // A trailing "/" is added so callers can append a file name directly. getUserDirectory
        // returns its path without one.
        return imageDir.absolutePath + "/"
    }

    /**
     * 获取flutter草稿路径
     * @return 返回输出目录
     */
    fun getFlutterDigitalDraftPath(taskId: String): String {
        // dataDir is the app's private data root, not a cache. Each taskId gets its own nested
        // folder, created together with its parents.
        val cacheDir = Utils.getApp().dataDir
        val flutterDraftDir = File(cacheDir, "app_flutter/draft/DIGITAL_HUMAN/${taskId}")
        FileUtils.createOrExistsDir(flutterDraftDir)
        return flutterDraftDir.absolutePath + "/"
    }

    /**
     * 获取外部视频模块根目录，
     * 如果不存在，会自动创建目录
     *
     * @return 返回输出目录
     */
    fun getExternalVideoModuleDir(): File {
        val cacheDir = Utils.getApp().externalCacheDir
        val videoDir = File(cacheDir, "video")
        FileUtils.createOrExistsDir(videoDir)
        return videoDir
    }

    /**
     * 工具箱目录
     *
     * @return 返回输出目录
     */
    fun getExternalOfficeDocDir(): File {
        // This is shared public storage, not the app-specific external cache used elsewhere in
        // this object.
        val downloadDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val videoDir = File(downloadDir, "Scanner")
        FileUtils.createOrExistsDir(videoDir)
        return videoDir
    }

    /**
     * 工具箱目录
     *
     * @return 返回输出目录
     */
    fun getExternalOfficeDocRelateDir(): String {
        // Relative form of the folder that getExternalOfficeDocDir returns.
        return Environment.DIRECTORY_DOWNLOADS + "/Scanner"
    }

    /**
     * 通过uri查询文件路径，并将文件复制到视频目录
     */
    fun getPathByUri(context: Context, uri: Uri): String? {
        // Reads the media DATA column to get a file-system path. A copy with the same file name is
        // made in the video folder, and the copy's path is returned, not the source's.
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = context.contentResolver?.query(uri, proj, null, null, null)
        val hasRow = cursor?.moveToFirst() == true
        val columnIndex = cursor?.getColumnIndex(proj[0]) ?: -1
        val path = if (hasRow && columnIndex >= 0) cursor?.getString(columnIndex) else null
        cursor?.close()
        // No cursor, no row or no DATA column gives no file-system path, and null is returned.
        if (path == null) return null
        val file = File(path)
        val outPutFile = File(getExternalVideoModuleDir(), FileUtils.getFileName(path))
        FileUtils.copy(file, outPutFile)
        return outPutFile.absolutePath
    }


    /**
     * 在缓存目录的temp下生成新的文件路径
     * 如果不存在，会自动创建目录
     *
     * @param endPrefix 文件后缀
     */
    fun newFileInOutCacheDir(endPrefix: String): String {
        val cacheDir = Utils.getApp().externalCacheDir
        // Falls back to the internal cache when external storage is reported as unavailable.
        val cacheRoot = if (!SDCardUtils.isSDCardEnableByEnvironment()) {
            Utils.getApp().cacheDir
        } else {
            cacheDir
        }
        val tempDir = File(cacheRoot, "temp")
        FileUtils.createOrExistsDir(tempDir)
        // For example, endPrefix ".mp4" with id 5001 gives <cache root>/temp/5001.mp4.
        val fileName = "" + tempDir.absolutePath + File.separator + createID() + endPrefix
        val file = File(fileName)
        if (file.exists()) {
            file.delete()
        }
        return fileName
    }

    /**
     * 生成文件名
     */
    @Synchronized
    fun createID(): String {
        val mills = System.currentTimeMillis()
        // Keeps ids strictly rising even when called twice in the same millisecond. With preMills
        // 5000 and a clock of 5000, the id becomes 5001. @Synchronized makes concurrent callers
        // get distinct values.
        val nextId = if (mills <= preMills) preMills + 1 else mills
        preMills = nextId
        return nextId.toString()
    }

    /**
     * 获取临时文本路径
     */
    fun getTempTextComposePath(): String {
        val fileName = "" + getCacheComposeVideoDir().absoluteFile + "/temp.txt"
        if (FileUtils.isFileExists(fileName) || !FileUtils.isFile(fileName)) {
            FileUtils.delete(fileName)
        }
        return fileName
    }

    /**
     * 在缓存路径下创建compose文件夹
     */
    fun getCacheComposeVideoDir(): File {
        val cacheDir = Utils.getApp().cacheDir
        val composeDir = File(cacheDir, "compose")
        FileUtils.createOrExistsDir(composeDir)
        return composeDir
    }

    /**
     * 获取蒙版根目录，
     * 如果不存在，会自动创建目录
     *
     * @return 返回输出目录
     */
    fun getCacheMaskDir(): File {
        val cacheDir = Utils.getApp().cacheDir
        val maskDir = File(cacheDir, "maskImgs")
        FileUtils.createOrExistsDir(maskDir)
        return maskDir
    }

    /**
     * 获取二维码根目录，
     * 如果不存在，会自动创建目录
     *
     * @return 返回输出目录
     */
    fun getCacheQRCodeDir(): File {
        val cacheDir = Utils.getApp().cacheDir
        val qrCodeDir = File(cacheDir, "qrCode")
        FileUtils.createOrExistsDir(qrCodeDir)
        return qrCodeDir
    }

    /**
     * 获取外部用户目录，
     * 如果不存在，会自动创建目录
     *
     * @return 返回输出目录,后面无 /
     */
    fun getUserDirectory(userId: String): String {
        // userId becomes the folder name as given, directly under the external cache.
        val imageDir = File(Utils.getApp().externalCacheDir, userId)
        FileUtils.createOrExistsDir(imageDir)
        return imageDir.absolutePath
    }
}
