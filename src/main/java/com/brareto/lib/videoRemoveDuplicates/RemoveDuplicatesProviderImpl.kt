/*
 * Implements the video de-duplication provider. It lists the available methods and sends a method
 * id to one of three families of processors, which take plain file paths, part descriptors, or an
 * NvsTimeline. It also scores how similar one video is to others. File work goes through a lazily
 * obtained FFmpeg provider: frames are pulled at one per second into a fresh timestamped cache
 * directory and hashed with PHash, and scene changes are read from an ffmpeg metadata dump.
 * startRemoveDuplicatesByV3 chains these steps in order: video info, audio separation, scene
 * splitting into parts, then V3 composition at the source width and height.
 */
package com.brareto.lib.videoremoveduplicates

import android.content.Context

import com.meicam.sdk.NvsTimeline
import com.brareto.architecture.base.getApplication
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.lib.videoremoveduplicates.processors.FuncProcessor1
import com.brareto.lib.videoremoveduplicates.processors.FuncProcessor2
import com.brareto.lib.videoremoveduplicates.processors.FuncProcessor3
import com.brareto.lib.videoremoveduplicates.processors.FuncProcessor4
import com.brareto.lib.videoremoveduplicates.processors.FuncProcessor5
import com.brareto.lib.videoremoveduplicates.processors.FuncProcessor6
import com.brareto.lib.videoremoveduplicates.processors.FuncProcessor7
import com.brareto.lib.videoremoveduplicates.processors_nv.FuncProcessor1_Nv
import com.brareto.lib.videoremoveduplicates.processors_nv.FuncProcessor2_Nv
import com.brareto.lib.videoremoveduplicates.processors_nv.FuncProcessor3_Nv
import com.brareto.lib.videoremoveduplicates.processors_nv.FuncProcessor4_Nv
import com.brareto.lib.videoremoveduplicates.processors_nv.FuncProcessor5_Nv
import com.brareto.lib.videoremoveduplicates.processors_nv.FuncProcessor6_Nv
import com.brareto.lib.videoremoveduplicates.processors_nv.FuncProcessor7_Nv
import com.brareto.lib.videoremoveduplicates.processors_nv.FuncProcessor8_Nv
import com.brareto.lib.videoremoveduplicates.processors_v2.FuncProcessor1_V3
import com.brareto.lib.videoremoveduplicates.processors_v2.FuncProcessor2_V3
import com.brareto.lib.videoremoveduplicates.processors_v2.FuncProcessor3_V3
import com.brareto.lib.videoremoveduplicates.processors_v2.FuncProcessor4_V3
import com.brareto.lib.videoremoveduplicates.processors_v2.FuncProcessor5_V3
import com.brareto.lib.videoremoveduplicates.processors_v2.FuncProcessor6_V3
import com.brareto.lib.videoremoveduplicates.processors_v2.FuncProcessor7_V3
import com.brareto.lib.videoremoveduplicates.processors_v2.FuncProcessor8_V3
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.brareto.provider.center.videoremoveduplicates.RemoveDuplicatesFunListBean
import com.brareto.provider.center.videoremoveduplicates.VideoRemoveDuplicatesProvider
import com.brareto.provider.center.videoremoveduplicates.VideoScenesSplitType
import com.brareto.utils_standard.util.FileUtils

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveDuplicatesProviderImpl : VideoRemoveDuplicatesProvider {

    override fun init(context: Context) {
        super.init(context)
    }

    /**
     * Resolved on first use through ModuleProviderLazy; every ffmpeg command and the audio
     * separation in this class run through it.
     */
    internal val ffmpegProvider: FFmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)

    /**
     * Returns one bean per FuncEnum value in declaration order, including FUNC_0, which all three
     * compose methods treat as a request for a random method.
     */
    override suspend fun getRemoveDuplicatesFunList(): List<RemoveDuplicatesFunListBean> {
        return FuncEnum.values()
            .map { it.toFuncListBean() }
    }

    /**
     * Maps funcId to a v1 processor over plain file paths. A new processor is built on each call
     * and its Result is returned as is, while an unknown id yields a failed Result holding
     * IllegalArgumentException rather than a thrown exception.
     */
    override suspend fun composeByVideoPart(
        originalVideoPart: List<String>,
        oriAudio: String,
        funcId: String,
        width: Int,
        height: Int,
        onProgress: (Float) -> Unit
    ): Result<String> {
        return when {
            FuncEnum.FUNC_0.id == funcId -> {
                // FUNC_0 is filtered out before the random pick, so the recursive call never lands
                // on FUNC_0 again and recursion stops after one step. v1 has no FUNC_8.
                val randomId = FuncEnum.values().filterNot { it == FuncEnum.FUNC_0 || it == FuncEnum.FUNC_8 }
                    .map { it.id }.random()
                composeByVideoPart(originalVideoPart, oriAudio, randomId, width, height, onProgress)
            }
            FuncEnum.FUNC_1.id == funcId -> FuncProcessor1()
                .processor(originalVideoPart, oriAudio, width, height, onProgress)
            FuncEnum.FUNC_2.id == funcId -> FuncProcessor2()
                .processor(originalVideoPart, oriAudio, width, height, onProgress)
            FuncEnum.FUNC_3.id == funcId -> FuncProcessor3()
                .processor(originalVideoPart, oriAudio, width, height, onProgress)
            FuncEnum.FUNC_4.id == funcId -> FuncProcessor4()
                .processor(originalVideoPart, oriAudio, width, height, onProgress)
            FuncEnum.FUNC_5.id == funcId -> FuncProcessor5()
                .processor(originalVideoPart, oriAudio, width, height, onProgress)
            FuncEnum.FUNC_6.id == funcId -> FuncProcessor6()
                .processor(originalVideoPart, oriAudio, width, height, onProgress)
            FuncEnum.FUNC_7.id == funcId -> FuncProcessor7()
                .processor(originalVideoPart, oriAudio, width, height, onProgress)
            else -> Result.failure(IllegalArgumentException("不支持的去重方法"))
        }
    }

    override suspend fun composeByVideoPartV3(
        originalVideoPart: List<DuplicatesVideoPart>,
        oriAudio: String,
        funcId: String,
        width: Int,
        height: Int,
        onProgress: (Float) -> Unit
    ): Result<String> {
        return when {
            FuncEnum.FUNC_0.id == funcId -> {
                // Unlike the v1 path, FUNC_8 stays in the random pool here because a V3 processor
                // exists for it.
                val randomId = FuncEnum.values().filterNot { it == FuncEnum.FUNC_0 }
                    .map { it.id }.random()
                composeByVideoPartV3(originalVideoPart, oriAudio, randomId, width, height, onProgress)
            }
            FuncEnum.FUNC_1.id == funcId -> FuncProcessor1_V3()
                .processor(originalVideoPart, oriAudio, width, height, onProgress)
            FuncEnum.FUNC_2.id == funcId -> FuncProcessor2_V3()
                .processor(originalVideoPart, oriAudio, width, height, onProgress)
            FuncEnum.FUNC_3.id == funcId -> FuncProcessor3_V3()
                .processor(originalVideoPart, oriAudio, width, height, onProgress)
            FuncEnum.FUNC_4.id == funcId -> FuncProcessor4_V3()
                .processor(originalVideoPart, oriAudio, width, height, onProgress)
            FuncEnum.FUNC_5.id == funcId -> FuncProcessor5_V3()
                .processor(originalVideoPart, oriAudio, width, height, onProgress)
            FuncEnum.FUNC_6.id == funcId -> FuncProcessor6_V3()
                .processor(originalVideoPart, oriAudio, width, height, onProgress)
            FuncEnum.FUNC_7.id == funcId -> FuncProcessor7_V3()
                .processor(originalVideoPart, oriAudio, width, height, onProgress)
            FuncEnum.FUNC_8.id == funcId -> FuncProcessor8_V3()
                .processor(originalVideoPart, oriAudio, width, height, onProgress)
            else -> Result.failure(IllegalArgumentException("不支持的去重方法"))
        }
    }

    /**
     * Same dispatch, against processors that also receive the timeline. An argument that is not an
     * NvsTimeline becomes null through the safe cast, and that null is handed on to the processor
     * rather than rejected here.
     */
    override suspend fun composeByVideoPartTimeline(
        timeline: Any?,
        originalVideoPart: List<DuplicatesVideoPart>,
        oriAudio: String,
        funcId: String,
        width: Int,
        height: Int,
        onProgress: (Float) -> Unit
    ): Result<String> {
        val nvsTimeline = timeline as? NvsTimeline
        // 处理器会就地改写片段列表
        val parts = originalVideoPart.toMutableList()
        return when {
            FuncEnum.FUNC_0.id == funcId -> {
                val randomId = FuncEnum.values().filterNot { it == FuncEnum.FUNC_0 }
                    .map { it.id }.random()
                // The recursive call receives the untouched originalVideoPart, not parts, and
                // makes its own copy, so a random pick behaves like a direct call with that id.
                composeByVideoPartTimeline(nvsTimeline, originalVideoPart, oriAudio, randomId, width, height, onProgress)
            }
            FuncEnum.FUNC_1.id == funcId -> FuncProcessor1_Nv()
                .processor(nvsTimeline, parts, oriAudio, width, height, onProgress)
            FuncEnum.FUNC_2.id == funcId -> FuncProcessor2_Nv()
                .processor(nvsTimeline, parts, oriAudio, width, height, onProgress)
            FuncEnum.FUNC_3.id == funcId -> FuncProcessor3_Nv()
                .processor(nvsTimeline, parts, oriAudio, width, height, onProgress)
            FuncEnum.FUNC_4.id == funcId -> FuncProcessor4_Nv()
                .processor(nvsTimeline, parts, oriAudio, width, height, onProgress)
            FuncEnum.FUNC_5.id == funcId -> FuncProcessor5_Nv()
                .processor(nvsTimeline, parts, oriAudio, width, height, onProgress)
            FuncEnum.FUNC_6.id == funcId -> FuncProcessor6_Nv()
                .processor(nvsTimeline, parts, oriAudio, width, height, onProgress)
            FuncEnum.FUNC_7.id == funcId -> FuncProcessor7_Nv()
                .processor(nvsTimeline, parts, oriAudio, width, height, onProgress)
            FuncEnum.FUNC_8.id == funcId -> FuncProcessor8_Nv()
                .processor(nvsTimeline, parts, oriAudio, width, height, onProgress)
            else -> Result.failure(IllegalArgumentException("不支持的去重方法"))
        }
    }

    /**
     * Returns one row per contrast video whose frames could be extracted, each row holding one
     * value per hashed frame of the edited video. Progress runs 0 to 0.2 while hashing the edited
     * video, 0.2 to 0.9 over the contrast videos and 0.9 to 1.0 during comparison.
     */
    override suspend fun videoSimilarityDetect(
        editedVideo: String,
        contrastVideos: List<String>,
        onProgress: ((Float, String) -> Unit)?
    ): Result<List<List<Double>>> {
        onProgress?.invoke(0f, "正在进行原创度检测...")
        val editedVideoFramesHashList = ArrayList<Long>()
        val editedVideoFrames =
            getVideoFrames(editedVideo).takeIf { !it.isNullOrEmpty() } ?: return Result.failure(
                IllegalArgumentException("解析视频内容失败")
            )
        editedVideoFrames.forEachIndexed { index, editedVideoFrame ->
            onProgress?.invoke(index.toFloat() / editedVideoFrames.size * .2f, "正在进行解析视频内容...")
            val itemHash = PHash.getImageHash(editedVideoFrame)
            // Frames whose hash is null are dropped, so the hash list can be shorter than the
            // frame list and later indices shift by one per dropped frame.
            itemHash?.let { editedVideoFramesHashList.add(it) }
        }
        if (editedVideoFramesHashList.isEmpty()) {
            return Result.failure(IllegalArgumentException("解析视频内容失败"))
        }

        onProgress?.invoke(.2f, "正在进行画面对比检测...")
        val contrastVideosHashList = ArrayList<List<Long>>()
        contrastVideos.forEachIndexed { index, contrastVideo ->
            onProgress?.invoke(index.toFloat() / contrastVideos.size * .7f + .2f, "正在进行画面对比检测...")
            val frames = getVideoFrames(contrastVideo)
            // A contrast video without frames adds no row, so result rows line up with
            // contrastVideos only when every video yields frames.
            if (frames.isNullOrEmpty()) {
                return@forEachIndexed
            }
            val framesHashList = frames.mapNotNull { PHash.getImageHash(it) }
            contrastVideosHashList.add(framesHashList)
        }
        if (contrastVideosHashList.isEmpty()) {
            return Result.failure(IllegalArgumentException("获取对比视频画面失败"))
        }

        val results = ArrayList<List<Double>>()
        onProgress?.invoke(.9f, "正在进行原创度计算...")
        val total = contrastVideosHashList.size * editedVideoFramesHashList.size
        contrastVideosHashList.forEachIndexed { videoIndex, contrastVideoFramesHashList ->
            val result = ArrayList<Double>()
            // Hash i of the edited video is compared with hash i of each contrast video, which is
            // roughly the same second at one frame per second. When the contrast video has fewer
            // hashes the lookup gives null, and any null distance is recorded as 1.0.
            editedVideoFramesHashList.forEachIndexed { imageIndex, editedVideoFrameHash ->
                val similarity = PHash.hammingDistanceDouble(
                    contrastVideoFramesHashList.getOrNull(imageIndex),
                    editedVideoFrameHash
                ) ?: 1.0
                result.add(similarity)
                // Example: with 2 contrast rows and 10 edited hashes, total is 20, so videoIndex 1
                // and imageIndex 5 report 15 / 20 * 0.1 + 0.9 = 0.975.
                onProgress?.invoke(
                    (videoIndex * editedVideoFramesHashList.size + imageIndex).toFloat() / total * .1f + .9f,
                    "正在进行原创度计算..."
                )
            }
            results.add(result)
        }
        return Result.success(results)
    }

    /**
     * Every call creates a new videoFramesCache_<millis> directory under ffmpegCache. A plain file
     * sitting at either path is deleted first so the directory can be created. Callers therefore
     * see no files from an earlier run, unless two calls fall in the same millisecond.
     */
    internal fun getCacheDir(): File {
        val cacheDir = File(getApplication().cacheDir, "ffmpegCache")
        if (cacheDir.exists() && cacheDir.isFile) {
            cacheDir.delete()
        }
        FileUtils.createOrExistsDir(cacheDir)
        val frameDir =
            File(cacheDir.absolutePath, "videoFramesCache_${System.currentTimeMillis()}")
        if (frameDir.exists() && frameDir.isFile) {
            frameDir.delete()
        }
        FileUtils.createOrExistsDir(frameDir)
        return frameDir
    }

    private suspend fun getVideoFrames(videoPath: String): List<String>? =
        withContext(Dispatchers.IO) {
            val cacheDir = getCacheDir()
            //1s截图一张
            val result = ffmpegProvider.execute(arrayOf("-i", videoPath, "-vf", "fps=1/1", "${cacheDir.absolutePath}/frame_%d.jpg"))
            // Sorting on the numeric suffix keeps frame_10 after frame_9, where a plain name sort
            // would not. The list is returned only when ffmpeg succeeded, and a null from
            // listFiles also gives null.
            cacheDir.listFiles()?.sortedBy { file -> file.nameWithoutExtension.substringAfter("frame_").toIntOrNull() }
                ?.mapNotNull { file -> file.absolutePath }?.takeIf { result.isSuccess }
        }

    /**
     * Runs ffmpeg scene detection, which collects the pts_time of every frame whose scene score
     * exceeds threshold, then thins those times by intervalS. Any thrown error, including a
     * missing duration, comes back as a failed Result.
     */
    override suspend fun getVideoScenesTime(
        videoPath: String,
        videoDurationS: Double?,
        intervalS: Double,
        threshold: Double
    ): Result<List<Double>> {
        return withContext(Dispatchers.IO) {
            runCatching {
                val duration = videoDurationS ?: getVideoInfo(videoPath)?.durationS
                    ?: throw IllegalArgumentException("获取视频信息失败")

                val scenesInfoFile = File(getCacheDir(), "VideoScenesInfo_${System.currentTimeMillis()}.txt")
                val cmd = arrayOf(
                    "-i", videoPath,
                    "-vf", "select='gt(scene,$threshold)',showinfo,metadata=print:file=${scenesInfoFile.absolutePath}",
                    "-f", "null", "-"
                )
                ffmpegProvider.execute(cmd)
                    .onFailure {
                        throw it ?: IllegalStateException("场景识别失败")
                    }

                // Each pts_time printed by the metadata filter is one detected scene change in
                // seconds, read in file order.
                val scenesTimeList =
                    Regex("pts_time:[0-9.]*").findAll(scenesInfoFile.readText())
                        .map { it.value.substringAfter("pts_time:").toDouble() }
                        .toList()

                //按照间隔过滤
                val filteredScenesTimeList = ArrayList<Double>()
                // Example with intervalS 1 and duration 10: scenes 0.5, 1.2, 1.8, 3.0 and 9.5 keep
                // only 1.2 and 3.0. 0.5 is too near the start, 1.8 is too near 1.2 and 9.5 is too
                // near the end. The first kept time is checked only against the start, not against
                // the end.
                scenesTimeList.forEach {
                    when {
                        filteredScenesTimeList.isEmpty() -> {
                            if (it < intervalS) {
                                return@forEach
                            }
                            filteredScenesTimeList.add(it)
                        }
                        it - filteredScenesTimeList.last() < intervalS -> {
                            return@forEach
                        }
                        duration - it < intervalS -> {
                            return@forEach
                        }
                        else -> {
                            filteredScenesTimeList.add(it)
                        }
                    }
                }
                filteredScenesTimeList
            }
        }
    }

    /**
     * Runs the whole V3 pipeline on one file. The parts are cut on transitions, trimmed by 1/30 s
     * (about 33 ms) at each end and capped at 15.
     */
    override suspend fun startRemoveDuplicatesByV3(
        videoPath: String,
        funcId: String,
        onProgress: (Float) -> Unit
    ): Result<String> {
        return runCatching {
            val videoInfo = getVideoInfo(videoPath)
                ?: throw IllegalArgumentException("获取视频信息失败")
            val audio = withContext(Dispatchers.IO) {
                ffmpegProvider.audioSeparation(videoPath)
            } ?: throw IllegalArgumentException("获取视频音频信息失败")
            val splitVideoPart = videoScenesSplit(
                videoPath,
                VideoScenesSplitType.TRANSITIONS,
                1.0 / 30,
                1.0 / 30,
                videoInfo.durationS,
                15
            ).getOrThrow()
            // This return leaves the function from inside the inline runCatching, so the
            // processor's Result is passed back unwrapped, while an exception thrown while
            // producing it is still caught.
            return composeByVideoPartV3(
                splitVideoPart,
                audio,
                funcId,
                videoInfo.width,
                videoInfo.height,
                onProgress
            )
        }
    }

    /**
     * Turns detected scene times into cut points, either by thinning them (TRANSITIONS) or by
     * padding long gaps with one-second cuts (TIME). It then converts each pair of consecutive cut
     * points into a part measured in milliseconds.
     */
    override suspend fun videoScenesSplit(
        videoPath: String,
        splitType: VideoScenesSplitType,
        removeTimeInVideoStart: Double,
        removeTimeInVideoEnd: Double,
        videoDurationS: Double?,
        scenesMaxCount: Int
    ): Result<List<DuplicatesVideoPart>> {
        return runCatching {
            val duration = videoDurationS ?: getVideoInfo(videoPath)?.durationS
                ?: throw IllegalArgumentException("获取视频信息失败")
            val cutTimeList = ArrayList<Double>()
            val scenesTimeList = getVideoScenesTime(videoPath, duration).getOrThrow()

            when (splitType) {
                // Because the divisor is held at 1 or more, a scenesMaxCount of 1 or less puts all
                // scenes in one chunk, which gives one cut and two parts.
                VideoScenesSplitType.TRANSITIONS -> {
                    //转场分割
                    if ((scenesTimeList.size + 1) > scenesMaxCount) {
                        //如果场景数量大于最大切割场景数,则按照最大切割场景数来加入切割时间
                        // 切点不超过 scenesMaxCount - 1 个，片段数才不超过 scenesMaxCount
                        val average = Math.ceil(scenesTimeList.size.toDouble() / (scenesMaxCount - 1).coerceAtLeast(1)).toInt()
                        // Example: 30 scenes with a maximum of 15 give chunks of 3, so every third
                        // scene time is kept: 10 cuts, 11 parts.
                        scenesTimeList.chunked(average).forEach { cutTimeList.add(it.first()) }
                    } else {
                        //如果场景数量小于最大切割场景数,则直接加入切割
                        cutTimeList.addAll(scenesTimeList)
                    }
                }
                VideoScenesSplitType.TIME -> {
                    //时间分割
                    if (duration <= 0) {
                        throw IllegalArgumentException("错误：当前视频时长为0")
                    }
                    var videoTotalTime = 0.0
                    cutTimeList.addAll(scenesTimeList)
                    // Gaps longer than 2 s, both before each scene and after the last one, get a
                    // cut every second. Example: a scene at 5.0 in an 8 s video adds cuts 1, 2, 3
                    // and 6, giving parts 0–1, 1–2, 2–3, 3–5, 5–6 and 6–8.
                    scenesTimeList.forEach { sceneTime ->
                        while (sceneTime - videoTotalTime > 2) {
                            videoTotalTime += 1
                            cutTimeList.add(videoTotalTime)
                        }
                        videoTotalTime = sceneTime
                    }
                    while (duration - videoTotalTime > 2) {
                        videoTotalTime += 1
                        cutTimeList.add(videoTotalTime)
                    }
                    // The sort is needed because the scene times were added before the filler
                    // cuts.
                    cutTimeList.sort()
                }
            }

            //转换为视频分段
            if (cutTimeList.isEmpty()) {
                // With no cuts the whole video becomes one part, and the start and end trims are
                // not applied.
                val durationMs = (duration * 1000).toLong()
                listOf(DuplicatesVideoPart(videoPath, 0, durationMs, 0, durationMs))
            } else {
                //在两头添加切割点
                val tempList = ArrayList<Double>()
                // Adding 0 and the duration turns n cuts into n + 1 parts. The last index has no
                // successor and maps to null, which filterNotNull drops.
                tempList.add(0.0)
                tempList.addAll(cutTimeList)
                tempList.add(duration)
                tempList.sort()
                tempList.mapIndexed { index, they ->
                    if (index == tempList.size - 1) {
                        return@mapIndexed null
                    }
                    val nextThey = tempList[index + 1]
                    // Each part starts removeTimeInVideoStart after its cut and ends
                    // removeTimeInVideoEnd before the next one, truncated to whole ms. Example:
                    // with a cut at 2.0, duration 5 and both trims 1/30, the parts are 33–1966 and
                    // 2033–4966 ms.
                    DuplicatesVideoPart(
                        videoPath,
                        ((they + removeTimeInVideoStart) * 1000).toLong(),
                        ((nextThey - removeTimeInVideoEnd) * 1000).toLong(),
                        ((they + removeTimeInVideoStart) * 1000).toLong(),
                        ((nextThey - removeTimeInVideoEnd) * 1000).toLong()
                    )
                }.filterNotNull()
            }
        }
    }

    /**
     * Removes every video track after the first, appends a new track and lays the parts end to end
     * on it. Multiplying by 1000 turns the parts' milliseconds into the microseconds the timeline
     * uses.
     */
    private fun rebuildTimeline(
        timeline: NvsTimeline,
        originalVideoPart: List<DuplicatesVideoPart>
    ) {
        while (timeline.videoTrackCount() > 1) {
            timeline.removeVideoTrack(timeline.videoTrackCount() - 1)
        }
        val videoTrack = timeline.appendVideoTrack()
        //添加视频
        var totalTime = 0L
        originalVideoPart.forEach {
            val clip = videoTrack.addClip(it.path, totalTime, it.trimIn * 1000, it.trimOut * 1000)
            // Speed is the source span divided by the timeline span, so a part trimmed 0–2000 ms
            // but placed over 1000 ms plays at 2.0 and fills its slot.
            val speed = (it.trimOut * 1000 - it.trimIn * 1000).toDouble() / (it.endTimeMs * 1000 - it.startTimeMs * 1000)
            clip.changeSpeed(speed,true)
            // totalTime advances by the timeline span, so the next clip starts exactly where this
            // one ends.
            totalTime += (it.endTimeMs - it.startTimeMs) * 1000
        }
    }
}
