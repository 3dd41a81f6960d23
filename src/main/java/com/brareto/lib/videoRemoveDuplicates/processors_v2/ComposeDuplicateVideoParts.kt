/*
 * Builds a layered composition from processed video parts inside an AVUProject. A group element
 * with a random offset holds, for each part, a main video element and a faint copy shifted two
 * frames later. Parts after the first fade in from 0.2 alpha over three frames. After each
 * addition the code launches and joins an empty job in the render scope, so the steps go one at a
 * time. If funcProcessor gives a subtitle file, a looping semi-transparent video element is added,
 * with a DynamicParameterEffect attached last.
 */
package com.brareto.lib.videoremoveduplicates.processors_v2

import com.brareto.engine.avu.compose.QuickComposeConfig
import com.brareto.engine.avu.effect.doOnParamGenerated
import com.brareto.engine.avu.effect.dynamic.DynamicParameterEffect
import com.brareto.engine.avu.element.AVUElementOffset
import com.brareto.engine.avu.element.OffsetKeyFrame
import com.brareto.engine.avu.element.updateOffsetData
import com.brareto.engine.avu.element.updateScaleData
import com.brareto.engine.avu.element.group.AVUGroupElement
import com.brareto.engine.avu.element.video.AVUVideoElement
import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.avu.engine.suspendRequireScope
import com.brareto.engine.avu.keyframe.FloatKeyFrame
import com.brareto.lib.videoremoveduplicates.MediaInfo
import com.brareto.lib.videoremoveduplicates.VideoPartBean
import com.brareto.lib.videoremoveduplicates.loadFromVideoPartBean
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun composeDuplicateVideoParts(
    project: AVUProject,
    videoInfo: MediaInfo,
    quickComposeConfig: QuickComposeConfig,
    videoPartBeanProcess: ArrayList<VideoPartBean>,
    funcProcessor: FuncProcessor8_V3,
    onProgress: ((Float) -> Unit)?,
    originalVideoPart: List<DuplicatesVideoPart>,
    perFrame: Float
) {
    val scaleRangeX = videoInfo.width * 0.1f
    val scaleRangeY = videoInfo.height * 0.1f

    // 相对于视频宽高的像素值
    val pixelX = videoInfo.width / 15.0f
    val pixelY = pixelX

    // 以像素为准，最大偏移量
    val scaleDeviationX = scaleRangeX / pixelX // 缩放范围，偏移量
    // For 1080x1920 input, scaleRangeX is 108, scaleRangeY is 192 and pixelX is 72, so
    // scaleDeviationX is 1.5 and scaleDeviationY is about 2.67; X always comes out as 1.5 because
    // width cancels.
    val scaleDeviationY = scaleRangeY / pixelY // 缩放范围，偏移量

    // 处理后的视频的宽高 /  合成视频的宽高 / 画布宽
    val ratio = quickComposeConfig.outputVideoSize.width / project.coreRender.glCW
    // glCH is the canvas height that keeps the output aspect ratio: output 1080x1920 with glCW 540
    // gives ratio 2 and glCH 960.
    val glCH = quickComposeConfig.outputVideoSize.height / ratio

    // 群组视频
    val groupElement = AVUGroupElement()
    groupElement.elementData.updateScaleData(groupScaleUpdate)
    groupElement.elementData.addOffsetKeyFrame(
        OffsetKeyFrame(
            data = AVUElementOffset(
                /**
                 * 位置偏移
                 * 将偏移量的范围从 [0, scaleDeviation) 调整到 [-scaleDeviation / 2, scaleDeviation / 2)。
                 */
                x = kotlin.random.Random.nextFloat() * scaleDeviationX - scaleDeviationX / 2,
                y = kotlin.random.Random.nextFloat() * scaleDeviationY - scaleDeviationY / 2,
            ),
            timestamp = 0L
        )
    )
    project.addElement(groupElement)



    // 切到渲染作用域并等待其执行完成
    project.coreRender.suspendRequireScope().launch {
    }.join()

    videoPartBeanProcess.forEachIndexed { j, t ->
        val avuVideoElement = AVUVideoElement.create(t.filePath)?.apply { loadFromVideoPartBean(t) }
        if (avuVideoElement != null) {
            groupElement.addElement(avuVideoElement)

            // The first part shows fully from its start; later parts begin at 0.2 alpha, so cuts
            // between parts blend in.
            if (j != 0) {
                avuVideoElement.elementData.addAlphaKeyFrame(
                    FloatKeyFrame(
                        data = 0.2f,
                        timestamp = avuVideoElement.elementData.inShowTime
                    )
                )
                // With perFrame 33.3, the fade reaches full alpha 99.9 ms after inShowTime,
                // truncated to a Long.
                avuVideoElement.elementData.addAlphaKeyFrame(
                    FloatKeyFrame(
                        data = 1f,
                        timestamp = (avuVideoElement.elementData.inShowTime + 3 * perFrame).toLong()
                    )
                )
            }

            project.coreRender.suspendRequireScope().launch {
            }.join()
        }

        val duplicateVideoElement = AVUVideoElement.create(t.filePath)?.apply { loadFromVideoPartBean(t) }
        if (duplicateVideoElement != null) {
            // Both in and out times move by the same amount, so the copy keeps the part's duration
            // and only lags it by two frames.
            duplicateVideoElement.elementData.inShowTime += (2 * perFrame).toLong()
            duplicateVideoElement.elementData.outShowTime += (2 * perFrame).toLong()
            groupElement.addElement(duplicateVideoElement)
            duplicateVideoElement.elementData.alpha = 0.25f

            project.coreRender.suspendRequireScope().launch {
            }.join()
        }

        /**
         * 这里设置分段进度
         */
        onProgress?.invoke(0.3f + (j.toFloat() / originalVideoPart.size) * 0.1f)
    }
    // Returning here leaves the group and all parts already added, with no subtitle layer.
    val subtitlePath = funcProcessor.getSubtitleFilePath() ?: return
    val newPartVideoElement = AVUVideoElement.create(subtitlePath) ?: return
    newPartVideoElement.elementData.alpha = 0.5f
    /** 字幕缩放 */
    newPartVideoElement.elementData.updateScaleData(elementScaleUpdate)
    newPartVideoElement.elementData.updateOffsetData(elementOffsetUpdate(newPartVideoElement, videoInfo, glCH))

    newPartVideoElement.loop = true

    project.addElement(newPartVideoElement)

    val dynamicEffect = DynamicParameterEffect(type = 127)
    project.coreRender.requestRender()
    project.coreRender.suspendRequireScope().launch {
    }.join()

    // The pauses and render requests let the render side run before the parameter callback is set
    // and the effect is attached.
    delay(100)
    dynamicEffect.doOnParamGenerated(
        block = paramGeneratedUpdate
    )
    project.coreRender.requestRender()
    project.coreRender.suspendRequireScope().launch {
    }.join()

    project.coreRender.requestRender()
    delay(100)

    // The effect is added last, after its callback is registered and rendering has been requested
    // twice.
    newPartVideoElement.addEffect(dynamicEffect)
}
