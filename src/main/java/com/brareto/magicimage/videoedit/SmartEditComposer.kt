/*
 * Builds an AVUProject timeline by placing video parts back to back, then overlaying one subtitle
 * text element. A running millisecond cursor, advanced by each part's target duration, sets each
 * part's show window. Each trim range comes from the part's begin and end, or from the file's
 * measured length. After each element is added, an empty job is launched and joined in the render
 * scope before continuing.
 */
package com.brareto.magicimage.videoedit

import android.graphics.Color
import com.brareto.engine.avu.compose.QuickComposeConfig
import com.brareto.engine.avu.effect.doOnParamGenerated
import com.brareto.engine.avu.effect.dynamic.DynamicParameterEffect
import com.brareto.engine.avu.element.txtimg.AVUMutableTxtImgElement
import com.brareto.engine.avu.element.txtimg.MutableTxtData
import com.brareto.engine.avu.element.updateOffsetData
import com.brareto.engine.avu.element.video.AVUVideoElement
import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.avu.engine.suspendRequireScope
import com.brareto.engine.utils.VideoUtils
import com.brareto.magicimage.common.ext.getHexString
import com.brareto.magicimage.providers.flutter.AudioWord
import com.brareto.magicimage.providers.videoedit.VideoPartBean
import kotlinx.coroutines.launch
import com.brareto.engine.avu.effect.EffectType

/**
 * AVU 智能剪辑合成：在 AVUProject 上拼接视频片段并添加字幕
 */
internal class SmartEditComposer(
        private val videoPartList: List<VideoPartBean>,
        private val provider: VideoEditProviderImpl,
        private val audioWordList: List<AudioWord>,
        private val durationMs: Long,
        private val config: QuickComposeConfig
) : suspend (AVUProject) -> Unit {
    override suspend fun invoke(project: AVUProject) {
        // Start time in ms for the next part on the timeline.
        var curMs = 0L
        for (videoPart in videoPartList) {
            // Parts without a target duration are skipped and do not advance the cursor.
            val targetDuration = videoPart.targetDurationMs ?: continue

            // durationS is in seconds; 3.5 becomes 3500 ms, used as the default trim end.
            val realDuration = (VideoUtils.getVideoInfo(videoPart.videoFile).durationS * 1000).toLong()

            val videoEle = AVUVideoElement.create(videoPart.videoFile) ?: continue
            videoEle.elementData.inShowTime = curMs
            videoEle.elementData.trimIn = videoPart.begin ?: 0L
            videoEle.elementData.trimOut = videoPart.end ?: realDuration
            curMs += targetDuration

            // The last part is held until durationMs; with targets 2000 and 3000 and durationMs
            // 6000, the windows are 0–2000 and 2000–6000.
            videoEle.elementData.outShowTime = if (videoPart == videoPartList.lastOrNull()) {
                durationMs
            } else {
                curMs
            }

            project.addElement(videoEle)

            // 在渲染作用域中启动空任务并等待其完成
            project.coreRender.suspendRequireScope().launch { }.join()
        }

        // A null subtitle result ends composition with video only.
        val subtitles = provider.initSubtitle(audioWordList) ?: return
        val textEle = AVUMutableTxtImgElement(
                subtitles.map { data -> MutableTxtData(data.content, data.begin, data.end) }
        )
        textEle.color = Color.WHITE.getHexString()
        textEle.size = 250f

        val dynamicParams = DynamicParameterEffect(EffectType.F_InternalBorder.id)
        // Once the effect's parameters exist, the border colour becomes black and the size 0.02,
        // both as strings; a missing name is ignored.
        dynamicParams.doOnParamGenerated { params ->
            params.firstOrNull { it.name == "b0color" }?.value = Color.BLACK.toString()
            params.firstOrNull { it.name == "b0size" }?.value = 0.02f.toString()
        }

        // 输出尺寸到画布坐标的缩放，字幕纵向偏移 (1/2 - 0.12) 个画布高度
        val scale = (config.outputVideoSize.width / project.coreRender.glCW).toFloat()
        // If width is 1440 and glCW is 720, scale is 2, so height 2560 becomes canvas height 1280.
        val canvasHeight = config.outputVideoSize.height / scale
        textEle.elementData.updateOffsetData {
            // With canvasHeight 1280, the offset is -(640 - 153.6) = -486.4 canvas units.
            offsetY = -(canvasHeight / 2f - canvasHeight * 0.12f)
        }

        textEle.addEffect(dynamicParams)
        project.addElement(textEle)

        // 在渲染作用域中启动空任务并等待其完成
        project.coreRender.suspendRequireScope().launch { }.join()
    }
}
