package com.brareto.lib.videoremoveduplicates.processors_v2

import com.brareto.engine.avu.compose.QuickComposeConfig
import com.brareto.engine.avu.effect.AVUEffectParam
import com.brareto.engine.avu.element.AVUElementOffset
import com.brareto.engine.avu.element.AVUElementScale
import com.brareto.engine.avu.element.video.AVUVideoElement
import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.avu.engine.AVUProjectConfig
import com.brareto.lib.videoremoveduplicates.MediaInfo
import com.brareto.lib.videoremoveduplicates.VideoPartBean
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart

// FUNC_8 合成（ComposeConfigBlock / composeDuplicateVideoParts）用到的配置块

/** 群组放大 1.1 倍 */
internal val groupScaleUpdate: (AVUElementScale) -> Unit = GroupScaleUp

/** 叠加视频缩小到 0.75 */
internal val elementScaleUpdate: (AVUElementScale) -> Unit = ShrinkScale

/** 抠像参数 */
internal val paramGeneratedUpdate: (ArrayList<AVUEffectParam>) -> Unit = EffectParamTuner

/** 叠加视频贴到画布左下 */
internal fun elementOffsetUpdate(ele: AVUVideoElement, videoInfo: MediaInfo, glHeight: Float): (AVUElementOffset) -> Unit =
    OffsetUpdater(ele, videoInfo, glHeight)

/** 画布帧率与导出时长 */
internal fun frameTiming(fps: Int, durationMs: Long): AVUProjectConfig.() -> Unit = ProjectConfigAction(fps, durationMs)

/** 由 [composeDuplicateVideoParts] 添加元素 */
internal fun elementsInitializer(
    videoInfo: MediaInfo,
    config: QuickComposeConfig,
    parts: ArrayList<VideoPartBean>,
    processor: FuncProcessor8_V3,
    onProgress: ((Float) -> Unit)?,
    originalVideoPart: List<DuplicatesVideoPart>,
    frameDuration: Float
): suspend AVUProject.(AVUProject) -> Unit = { project ->
    composeDuplicateVideoParts(project, videoInfo, config, parts, processor, onProgress, originalVideoPart, frameDuration)
}
