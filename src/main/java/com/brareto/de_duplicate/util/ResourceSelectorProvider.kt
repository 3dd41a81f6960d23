/*
 * Opens a Matisse media picker on the top activity and suspends until it returns, then turns the
 * picked content URIs into absolute file paths through UriUtils. Most entry points go through
 * select, which configures Matisse, launches MatisseActivity with toActivityWaitResult and hands
 * back the URIs only on RESULT_OK with data. Picked videos can then be passed to VideoTrimActivity
 * through a Bundle, and the result is read back from its extras. A missing top activity, a
 * cancelled screen or an empty pick makes each entry point return null.
 */
package com.brareto.de_duplicate.util

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.brareto.architecture.extens.toActivityWaitResult
import com.brareto.architecture.tools.ActivityStack
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.UriUtils
import com.brareto.video_trim.VideoTrimActivity
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.ui.MatisseActivity
import com.zhihu.matisse.ui.MatisseActivityOrigin
import java.io.File
import java.util.EnumSet
import java.util.Locale

object ResourceSelectorProvider {
    /**
     * The MPEG and MP4 set serves both the video pickers and the extension check in isVideo.
     */
    fun ofMp4(): Set<MimeType> {
        return EnumSet.of(MimeType.MPEG, MimeType.MP4)
    }

    /**
     * The limits are already in milliseconds and are sent as Long extras. The result is the
     * trimVideoPath extra, so a cancelled trim screen or a missing extra yields null.
     */
    suspend fun trimVideo(videoPath: String, minMills: Int, maxMills: Int): String? {
        val topActivity = ActivityStack.getTopActivity() ?: return null
        val bundle = Bundle()
        bundle.putLong("minTime", minMills.toLong())
        bundle.putLong("maxTime", maxMills.toLong())
        bundle.putString("videoUri", videoPath)
        val toActivityWaitResult = topActivity.toActivityWaitResult(
            VideoTrimActivity::class.java,
            bundle = bundle
        )
        return if (toActivityWaitResult.resultCode == Activity.RESULT_OK && toActivityWaitResult.data != null) {
            toActivityWaitResult.data?.getStringExtra("trimVideoPath")
        } else null
    }

    /**
     * Durations arrive in seconds and are multiplied by 1000. For example, 3 and 60 become
     * minMills 3000 and maxMills 60000.
     */
    suspend fun selectVideoOrPic(minVideoDurationS: Int, maxVideoDurationS: Int): String? {
        if (ActivityStack.getTopActivity() == null){
            return null
        }
        val results =
            select(MimeType.ofAll(), minCount = 1, maxCount = 1)
        if (results.isNullOrEmpty()){
            return null
        }
        val file = UriUtils.uri2File(results[0])
        val path = file.absolutePath
        // isVideo also requires the file to exist, so a non-video path, or one that does not exist
        // on disk, is returned as is without trimming.
        if (!isVideo(path = path)){
            return path
        }
        // The trimmed path is returned here, not the picked one. Cancelling the trim screen
        // therefore gives null even though a file was chosen.
        return trimVideo(path, minMills = minVideoDurationS * 1000, maxMills = maxVideoDurationS * 1000)
    }

    suspend fun selectOnePic(): String?{
        if (ActivityStack.getTopActivity() == null){
            return null
        }
        val results =
            select(MimeType.ofPhoto(), minCount = 1, maxCount = 1)
        if (results.isNullOrEmpty()){
            return null
        }
        val file = UriUtils.uri2File(results[0])
        return file.absolutePath
    }

    suspend fun selectVideoList(count: Int): MutableList<String>? {
        if (ActivityStack.getTopActivity() == null) {
            return null
        }
        val results =
            select(ofMp4(), minCount = 1, maxCount = count)
        if (results.isNullOrEmpty()) {
            return null
        }
        // Every picked URI is converted, and the resulting list keeps the picker's order.
        return results.map { uri: Uri -> UriUtils.uri2File(uri).absolutePath }.toMutableList()
    }

    suspend fun selectOneVideo(): String? {
        if (ActivityStack.getTopActivity() == null) {
            return null
        }
        val results =
            select(ofMp4(), minCount = 1, maxCount = 1)
        if (results.isNullOrEmpty()) {
            return null
        }
        val file = UriUtils.uri2File(results[0])
        return file.absolutePath
    }

    /**
     * Holds the picked source path together with the trim in and out points in milliseconds, taken
     * from VideoTrimActivity's startTrim and endTrim extras.
     */
    data class TrimVideoResult(
        val path: String,
        var trimInMs: Long,
        var trimOutMs: Long
    )

    suspend fun selectTrimVideo(): TrimVideoResult? {
        val topActivity = ActivityStack.getTopActivity() ?: return null
        /**
         * The builder chain is run only for its settings. The picker activity is launched
         * separately on the next statement, so this configuration must come first.
         */
        Matisse.from(topActivity)
            .choose(ofMp4())
            .showSingleMediaType(true)
            .countable(true)
            .thumbnailScale(0.5f)
            .maxSelectable(1)
            .minSelectable(1)
            .originalEnable(false)
            .imageEngine(GlideEngine())

        val toActivityWaitResult =
            topActivity.toActivityWaitResult(MatisseActivityOrigin::class.java)
        return if (
            toActivityWaitResult.resultCode == Activity.RESULT_OK &&
            toActivityWaitResult.data != null
        ) {
            val results = Matisse.obtainResult(toActivityWaitResult.data!!)
            // Exactly one item is selectable, so the first URI is the whole pick.
            val file = UriUtils.uri2File(results[0])
            val path = file.absolutePath
            trimVideoInfo(
                path
            )
        } else {
            null
        }
    }

    suspend fun trimVideoInfo(videoPath: String): TrimVideoResult? {
        val topActivity = ActivityStack.getTopActivity() ?: return null
        val bundle = Bundle()
        // The trim screen is opened with onlyInfoResult and without minTime or maxTime. The answer
        // is read from the trim point extras, not from a trimmed file path.
        bundle.putBoolean("onlyInfoResult", true)
        bundle.putString("videoUri", videoPath)
        val toActivityWaitResult = topActivity.toActivityWaitResult(
            VideoTrimActivity::class.java,
            bundle = bundle
        )
        return if (toActivityWaitResult.resultCode == Activity.RESULT_OK && toActivityWaitResult.data != null) {
            val trimInMs = toActivityWaitResult.data?.getLongExtra("startTrim", -1)?: -1L
            val trimOutMs = toActivityWaitResult.data?.getLongExtra("endTrim", -1)?: -1L
            // A missing extra defaults to -1, so a missing start or end point rejects the result.
            // For example, start 0 and end 5000 give a result, while an end of 0 gives null.
            if (trimInMs >= 0 && trimOutMs > 0) {
                return TrimVideoResult(videoPath, trimInMs, trimOutMs)
            }
            null
        } else null
    }

    suspend fun selectPhotos(minCount: Int, maxCount: Int): MutableList<Uri>? {
        return select(MimeType.ofPhoto(), minCount, maxCount)
    }

    suspend fun selectPicOrVideo(minCount: Int, maxCount: Int): MutableList<Uri>? {
        // The pick mixes JPEG, BMP, PNG and MP4 types, although select also sets
        // showSingleMediaType(true).
        return select(types = MimeType.of(MimeType.JPEG, MimeType.BMP, MimeType.PNG, MimeType.MP4), minCount, maxCount)
    }

    /**
     * minCount and maxCount are passed to Matisse unchanged. The returned list comes straight from
     * Matisse.obtainResult.
     */
    suspend fun select(
        types: Set<MimeType>,
        minCount: Int,
        maxCount: Int
    ): MutableList<Uri>? {
        val topActivity = ActivityStack.getTopActivity() ?: return null
        Matisse.from(topActivity)
            .choose(types)
            .showSingleMediaType(true)
            .countable(true)
            .thumbnailScale(0.5f)
            .maxSelectable(maxCount)
            .minSelectable(minCount)
            .originalEnable(false)
            .imageEngine(GlideEngine())

        val toActivityWaitResult =
            topActivity.toActivityWaitResult(MatisseActivity::class.java)
        // Any result other than RESULT_OK, or a result without data, counts as no selection.
        return if (
            toActivityWaitResult.resultCode == Activity.RESULT_OK &&
            toActivityWaitResult.data != null
        ) {
            Matisse.obtainResult(toActivityWaitResult.data!!)
        } else {
            null
        }
    }

    /**
     * A null, empty or nonexistent path is false. Otherwise the extension is lowercased with the
     * default locale and matched against the MPEG and MP4 extension sets, so "clip.MP4" becomes
     * "mp4" and matches.
     */
    fun isVideo(path: String?): Boolean {
        if (path.isNullOrEmpty()) {
            return false
        }
        val file = File(path)
        if (!file.exists()) {
            return false
        }
        val extension = FileUtils.getFileExtension(path).lowercase(Locale.getDefault())
        ofMp4().forEach {
            if (it.mExtensions.contains(extension)) {
                return true
            }
        }
        return false
    }
}
