/*
 * Contract for the de-duplication module. Callers list the available methods, pass a chosen id to
 * one of the compose calls, and get a Result back. The scene helpers produce cut times and
 * DuplicatesVideoPart lists, the element type that composeByVideoPartV3 and
 * composeByVideoPartTimeline take. With the defaults on a 10 s video, getVideoScenesTime may only
 * return times from 1 s to 9 s that are at least 1 s apart.
 */
package com.brareto.provider.center.videoremoveduplicates

import com.brareto.architecture.provider.ModuleProvider

/**
 * 视频去重。funcId 取自 [getRemoveDuplicatesFunList] 各项的 id；onProgress 为 0~1。
 */
interface VideoRemoveDuplicatesProvider : ModuleProvider {

    /**
     * 可用的去重方式
     */
    suspend fun getRemoveDuplicatesFunList(): List<RemoveDuplicatesFunListBean>

    /**
     * 按片段路径合成并去重，成功时为输出视频路径
     */
    suspend fun composeByVideoPart(
        originalVideoPart: List<String>,
        oriAudio: String,
        funcId: String,
        width: Int,
        height: Int,
        onProgress: (Float) -> Unit
    ): Result<String>

    /**
     * Same parameters as composeByVideoPart, except that each part carries its trim range and
     * output position.
     */
    suspend fun composeByVideoPartV3(
        originalVideoPart: List<DuplicatesVideoPart>,
        oriAudio: String,
        funcId: String,
        width: Int,
        height: Int,
        onProgress: (Float) -> Unit
    ): Result<String>

    /**
     * audio：要在其上合成的时间线（NvsTimeline），可为 null
     */
    suspend fun composeByVideoPartTimeline(
        audio: Any?,
        originalVideoPart: List<DuplicatesVideoPart>,
        oriAudio: String,
        funcId: String,
        width: Int,
        height: Int,
        onProgress: (Float) -> Unit
    ): Result<String>

    /**
     * 原创度检测：editedVideo 与每个 contrastVideos 的相似度
     */
    suspend fun videoSimilarityDetect(
        editedVideo: String,
        contrastVideos: List<String>,
        onProgress: ((Float, String) -> Unit)?
    ): Result<List<List<Double>>>

    /**
     * 转场时间点（秒）：场景变化超过 threshold 的时间，彼此及与首尾至少相隔 intervalS 秒
     */
    suspend fun getVideoScenesTime(
        videoPath: String,
        videoDurationS: Double?,
        intervalS: Double = 1.0,
        threshold: Double = 0.3
    ): Result<List<Double>>

    /**
     * Works on one whole video instead of prepared parts, with funcId and onProgress used as in
     * the compose calls.
     */
    suspend fun startRemoveDuplicatesByV3(
        videoPath: String,
        funcId: String,
        onProgress: (Float) -> Unit
    ): Result<String>

    /**
     * 按转场或时间把视频切成片段，每段首尾各去掉 removeTimeInVideoStart / removeTimeInVideoEnd 秒
     */
    suspend fun videoScenesSplit(
        videoPath: String,
        splitType: VideoScenesSplitType,
        removeTimeInVideoStart: Double,
        removeTimeInVideoEnd: Double,
        videoDurationS: Double? = null,
        scenesMaxCount: Int = 15
    ): Result<List<DuplicatesVideoPart>>
}
