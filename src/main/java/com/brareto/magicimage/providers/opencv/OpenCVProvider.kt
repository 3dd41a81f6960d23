/*
 * Module service giving image similarity scores, from Bitmaps or from file paths, plus a video
 * similarity check. Every score is nullable except the one from similarityTest. The video call
 * reports progress through an optional callback and returns a Result wrapping a list of score
 * lists.
 */
package com.brareto.magicimage.providers.opencv

import android.graphics.Bitmap
import com.brareto.architecture.provider.ModuleProvider

interface OpenCVProvider : ModuleProvider {

    /**
     *  相似度比较   Bitmap
     *  recycler 是否清理 Bitmap
     */
    suspend fun similarity(bitmap1: Bitmap, bitmap2: Bitmap, recycler: Boolean = false): Double?

    /**
     * 相似度比较 文件路径比较
     */
    suspend fun similarity(imageFile1: String?, imageFile2: String?, recycler: Boolean = false): Double?

    /**
     * 相似度测试
     */
    suspend fun similarityTest(): Double

    /**
     * 视频相似度检测
     */
    suspend fun videoSimilarityDetect(
        editedVideo: String,
        contrastVideos: List<String>,
        onProgress: ((progress: Float, detectInfo: String) -> Unit)? = null,
    ): Result<List<List<Double>>>
}
