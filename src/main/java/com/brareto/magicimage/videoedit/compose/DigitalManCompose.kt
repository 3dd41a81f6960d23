/*
 * Builds a talking-head video with the AVU render engine and then optionally lays a voice track,
 * mixed with looped background music, over it through an FFmpeg provider. doCompose picks the
 * duration and output size and starts one quickComposeSuspend run. Inside that run it adds the
 * talker layer, the optional video layer and the subtitles, in that order. Layouts map canvas
 * fractions onto a space 15 units wide and glHeight tall, centred on the origin with Y flipped.
 * Many steps call requestRender and then join an empty job on the render scope, so the next step
 * resumes only after that scope has run the job; mask PNGs are written to the cache dir on the
 * way.
 */
package com.brareto.magicimage.videoedit.compose

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.Size

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.engine.avu.compose.quickComposeSuspend
import com.brareto.engine.avu.effect.doOnParamGenerated
import com.brareto.engine.avu.effect.getDefaultStrValueByType
import com.brareto.engine.avu.effect.dynamic.DynamicParameterEffect
import com.brareto.engine.avu.element.AVUElement
import com.brareto.engine.avu.element.MaskMode
import com.brareto.engine.avu.element.updateOffsetData
import com.brareto.engine.avu.element.updateScaleData
import com.brareto.engine.avu.element.group.AVUGroupElement
import com.brareto.engine.avu.element.pic.AVUPicElement
import com.brareto.engine.avu.element.txtimg.AVUMutableTxtImgElement
import com.brareto.engine.avu.element.txtimg.MutableTxtData
import com.brareto.engine.avu.element.video.AVUVideoElement
import com.brareto.engine.avu.engine.AVUCoreRender
import com.brareto.engine.avu.engine.suspendRequireScope
import com.brareto.engine.utils.VideoUtils
import com.brareto.magicimage.common.ext.getHexString
import com.brareto.magicimage.common.utils.FileManager
import com.brareto.magicimage.providers.videoedit.DigitalMainComposeParams
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.brareto.provider.center.videoremoveduplicates.VideoRemoveDuplicatesProvider
import com.brareto.provider.center.videoremoveduplicates.VideoScenesSplitType
import com.brareto.utils_standard.util.ImageUtils

import java.io.File

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.brareto.magicimage.providers.videoedit.DigitalManComposeType
import com.brareto.magicimage.providers.videoedit.DigitalManSceneType
import com.brareto.engine.avu.effect.EffectType

/**
 * Holds only the compose params; every method reads layout, paths and types from them, and no
 * other state is kept between calls.
 */
class DigitalManCompose(private val params: DigitalMainComposeParams) {

    /**
     * Returns the absolute path of the finished file, or a failure. With MIX and a 12.5 s talker
     * and a 10.2 s video, the duration is min(12500, 10200) = 10200 ms.
     */
    suspend fun doCompose(onProgress: ((Float, String) -> Unit)? = null): Result<String> {
        val talkerInfo = VideoUtils.getVideoInfo(params.talker.path)
        // Fails before any rendering or file creation if the talker clip cannot be probed.
        talkerInfo.takeIf { it.isSuccess } ?: return Result.failure(NullPointerException("数字人数据丢失"))
        // Only ONLY_TALKER skips probing params.video; every other type needs a readable second
        // video or returns a failure.
        val duration = if (params.composeType == DigitalManComposeType.ONLY_TALKER) {
            //音频合成，以数字人长度为准
            (talkerInfo.durationS * 1000).toLong()
        } else {
            val videoInfo = VideoUtils.getVideoInfo(params.video.path)
            videoInfo.takeIf { it.isSuccess } ?: return Result.failure(NullPointerException("视频数据丢失"))
            //混合+音频合成，以最短的时间为准
            min((talkerInfo.durationS * 1000).toLong(), (videoInfo.durationS * 1000).toLong())
        }
        // Output keeps the canvas aspect with 1080 on the short side. A 720x1280 canvas gives
        // ratio 0.5625 and 1080x1920; a square canvas takes the else branches and gives 1080x1080.
        val ratio: Float = params.canvas.width.toFloat() / params.canvas.height
        val width: Int = if (params.canvas.width < params.canvas.height) {
            1080
        } else (1080 * ratio).toInt()
        val height: Int = if (params.canvas.width < params.canvas.height) {
            (1080 / ratio).toInt()
        } else 1080
        // The millisecond timestamp gives each call its own file name in the compose cache dir.
        val videoFile = File(FileManager.getCacheComposeVideoDir(), "onlyVideo_${System.currentTimeMillis()}.mp4")
        //合成视频
        val result = quickComposeSuspend {
            outputFile = videoFile
            outputSize = Size(width, height)
            fps = 30
            durationMs = duration
            progressCallback = onProgress
            // The GL space is always 15 units wide, so its height follows the output aspect;
            // 1080x1920 gives 15 * 1920 / 1080 ≈ 26.67.
            val glHeight = 15f * height / width
            // The layers are added to coreRender in this order: talker group first, then video
            // groups, then the subtitle element.
            createTalkerLayer(coreRender, glHeight, width, height)
            createVideoLayer(coreRender, glHeight, height, width)
            createSubtitleEle(coreRender, glHeight, Size(width, height))
        }
        // Any compose failure is reported as the same generic failure, and the original cause is
        // not passed on.
        if (result.isFailure) {
            return Result.failure(IllegalArgumentException("合成失败"))
        }
        var composeResult: String = videoFile.absolutePath
        val ffmpegProvider = requireInitProviderImpl(FFmpegProvider::class.java)
        // Without a voice path, the silent rendered file is returned as is and any BGM is ignored.
        // With BGM, it is looped to duration / 1000f seconds (10200 ms gives 10.2 s) and mixed
        // with the voice. A null from any provider step turns the whole call into a failure.
        if (params.audio.audioPath.isNotEmpty()) {
            //有配音，需要对配音进行预处理
            val result = if (params.audio.bgmPath.isEmpty()) {
                params.audio.audioPath
            } else {
                val loopedBgm =
                    ffmpegProvider.loopAudio2Time(params.audio.bgmPath, duration / 1000f) ?: return Result.failure(IllegalArgumentException())
                ffmpegProvider.audiosMix(duration / 1000f, loopedBgm, params.audio.audioPath) ?: return Result.failure(IllegalArgumentException())
            }
            //合成
            composeResult = ffmpegProvider.addAudio2Video(result, videoFile.absolutePath) ?: return Result.failure(IllegalArgumentException())
        }
        // Reports completion only after the optional audio step has produced the final path.
        onProgress?.invoke(1f, "即将完成")
        return Result.success(composeResult)
    }

    //数字人层：背景、数字人视频及遮罩
    internal suspend fun createTalkerLayer(coreRender: AVUCoreRender, glHeight: Float, outWidth: Int, outHeight: Int) {
        // The top group collects the background (inserted at index 0), the talker group and the
        // area mask. The render and join happen before the background is built on top of it.
        val groupTopEle = AVUGroupElement().also { coreRender.addElement(it) }
        //布局渲染
        coreRender.requestRender()
        coreRender.suspendRequireScope().launch { }.join()
        createTalkerLayerBackgroundEle(coreRender, groupTopEle, glHeight)
        // A separate group holds the talker video and its bound mask, so both share one layout.
        val talkerEle = AVUGroupElement().also { groupTopEle.addElement(it) }
        //布局渲染
        coreRender.requestRender()
        coreRender.suspendRequireScope().launch { }.join()
        val talkerVideo = AVUVideoElement.create(params.talker.path)
        // If the talker clip cannot be opened, no video or chroma effect is added, but both masks
        // below are still created.
        talkerVideo?.run {
            //数字人位置
            val talkerTranslateX = (15f * (params.talker.x + params.talker.width / 2) - 15f / 2)
            val talkerTranslateY = -(glHeight * (params.talker.y + params.talker.height / 2) - glHeight / 2)
            talkerEle.addElement(this)
            //数字人大小
            val talkerTrueScaleX = 15f * params.talker.width
            val talkerTrueScaleY = glHeight * params.talker.height
            val talkerRatio = talkerTrueScaleX / talkerTrueScaleY
            val fitWidth: Float
            val fitHeight: Float
            if (talkerRatio > 15f / glHeight) {
                fitHeight = 15f / talkerRatio
                fitWidth = 15f
            } else {
                fitWidth = glHeight * talkerRatio
                fitHeight = glHeight
            }
            elementData.updateScaleData {
                setScale(talkerTrueScaleX / fitWidth, talkerTrueScaleY / fitHeight)
            }
            elementData.updateOffsetData {
                setTranslationX(talkerTranslateX).addTranslationY(talkerTranslateY)
            }
            // Lets the render scope run once with the new scale and offset before the chroma key
            // is set up.
            coreRender.suspendRequireScope().launch { }.join()
            //从 param 拿色键颜色
            val backgroundColor = params.talker.talkerBackgroundColor
            // The chroma key effect is created only when a key colour is supplied; otherwise the
            // talker is drawn unkeyed.
            if (!backgroundColor.isNullOrEmpty()) {
                val talkerEffect = DynamicParameterEffect(EffectType.REMOVE_COLOR.id)
                //布局渲染
                coreRender.requestRender()
                coreRender.suspendRequireScope().launch { }.join()
                // The pauses and repeated render-and-join rounds here run before the effect is
                // attached to the element.
                delay(100L)
                //数字人背景颜色
                talkerEffect.doOnParamGenerated {
                    // Inserting FF after '#' turns a #RRGGBB string into opaque #FFRRGGBB for
                    // parseColor. The hex form then has '#' swapped for 0x and is written only
                    // into a parameter named chromaKeyColor, if one exists.
                    val color = Color.parseColor(backgroundColor.replace("#", "#FF"))
                    val colorString = "#" + color.getHexString()
                    it.firstOrNull { p -> p.name == "chromaKeyColor" }?.let { p ->
                        p.value = p.getDefaultStrValueByType(colorString.replace("#", "0x"))
                    }
                }
                //同步10帧
                for (i in 0 until 10) {
                    //布局渲染
                    coreRender.requestRender()
                    coreRender.suspendRequireScope().launch { }.join()
                }
                delay(100L)
                // The effect is attached only after the parameter callback has been registered and
                // the waits above have passed.
                addEffect(talkerEffect)
            }
        }


        //渲染遮罩
        AVUPicElement().let { maskPicEle ->
            maskPicEle.picFilePath = getTalkerLayerMaskImg(
                (outHeight / 3f).toInt(),
                (outWidth / 3f).toInt(),
                ((outHeight / 3f) * params.canvas.talkerArea).toInt(),
                params.canvas.transitionArea
            )
            // The area mask bitmap is a third of output resolution: 1080x1920 with talkerArea 0.6
            // gives 360 x 384 px.
            groupTopEle.addElement(maskPicEle)
            // Moves the mask by half the height it leaves uncovered: talkerArea 0.6 and glHeight
            // 26.67 give 5.33 units.
            val topOffset = ((1f - params.canvas.talkerArea) * glHeight / 2f)
            maskPicEle.elementData.updateOffsetData {
                setTranslationY(topOffset)
            }
            maskPicEle.elementData.maskMode = MaskMode.MASK_ADD
        }


        //数字人边界遮罩
        AVUPicElement().let { maskPicEle ->
            maskPicEle.picFilePath = getTalkerBoundMaskImg(
                (params.talker.width * params.canvas.width).toInt(),
                (params.talker.height * params.canvas.height).toInt(),
            )

            // Uses the same centre and uniform-scale math as the talker video, so this mask lands
            // on exactly the talker's box.
            val talkerTranslateX = (15f * (params.talker.x + params.talker.width / 2) - 15f / 2)
            val talkerTranslateY = -(glHeight * (params.talker.y + params.talker.height / 2) - glHeight / 2)
            // Unlike the area mask, this one goes into the talker group beside the video. Its
            // bitmap is sized in canvas pixels (width 0.5 on a 720-wide canvas gives 360 px), not
            // output pixels.
            talkerEle.addElement(maskPicEle)
            //数字人大小
            val talkerTrueScaleX = 15f * params.talker.width
            val talkerTrueScaleY = glHeight * params.talker.height
            val talkerRatio = talkerTrueScaleX / talkerTrueScaleY
            val fitWidth: Float
            val fitHeight: Float
            if (talkerRatio > 15f / glHeight) {
                fitHeight = 15f / talkerRatio
                fitWidth = 15f
            } else {
                fitWidth = glHeight * talkerRatio
                fitHeight = glHeight
            }
            maskPicEle.elementData.updateScaleData {
                setScale(talkerTrueScaleX / fitWidth, talkerTrueScaleY / fitHeight)
            }
            maskPicEle.elementData.updateOffsetData {
                setTranslationX(talkerTranslateX).addTranslationY(talkerTranslateY)
            }
            maskPicEle.elementData.maskMode = MaskMode.MASK_ADD
        }

        //布局渲染
        coreRender.requestRender()
        // A final render and join, so callers continue only after the whole talker layer has been
        // seen by the render scope.
        coreRender.suspendRequireScope().launch { }.join()
    }

    /**
     * Background type 1 means a looping video; any other type is loaded as a picture from the same
     * path.
     */
    private suspend fun createTalkerLayerBackgroundEle(coreRender: AVUCoreRender, groupTopEle: AVUGroupElement, glHeight: Float) {
        val backgroundEle: AVUElement<*, *>? = if (params.background.type != 1) {
            //渲染背景图
            AVUPicElement().also {
                it.picFilePath = params.background.path
            }
        } else {
            //渲染背景视频
            AVUVideoElement.create(params.background.path)?.apply {
                isLoop = true
            }
        }
        // A video background that cannot be opened leaves the top group with no background at all.
        if (backgroundEle == null) return
        //背景图/视频布局
        backgroundEle.run {
            //背景位置
            val backgroundTranslateX = (15f * (params.background.x + params.background.width / 2) - 15f / 2)
            val backgroundTranslateY = -(glHeight * (params.background.y + params.background.height / 2) - glHeight / 2)
            // Index 0 keeps the background first in the top group, ahead of the talker group added
            // later.
            groupTopEle.addElement(0, backgroundEle)
            //背景大小
            val backgroundTrueScaleX = 15f * params.background.width
            val backgroundTrueScaleY = glHeight * params.background.height
            // Same fit-box and uniform-scale math as the talker, applied to the background box.
            val backgroundRatio = backgroundTrueScaleX / backgroundTrueScaleY
            val fitWidth: Float
            val fitHeight: Float
            if (backgroundRatio > 15f / glHeight) {
                fitHeight = 15f / backgroundRatio
                fitWidth = 15f
            } else {
                fitWidth = glHeight * backgroundRatio
                fitHeight = glHeight
            }
            backgroundEle.elementData.updateScaleData {
                setScale(backgroundTrueScaleX / fitWidth, backgroundTrueScaleY / fitHeight)
            }
            backgroundEle.elementData.updateOffsetData {
                setTranslationX(backgroundTranslateX).addTranslationY(backgroundTranslateY)
            }
            //布局渲染
            coreRender.requestRender()
            coreRender.suspendRequireScope().launch { }.join()
        }
    }

    internal suspend fun createVideoLayer(coreRender: AVUCoreRender, glHeight: Float, outHeight: Int, outWidth: Int) {
        // Nothing is added when there is no second video or the compose type is ONLY_TALKER.
        if (params.video.path.isEmpty()) return
        if (params.composeType == DigitalManComposeType.ONLY_TALKER) return
        val scenes = params.sceneConfig
        // DEFAULT shows the whole video for the full timeline as one scene with the default scene
        // type 0.
        if (params.composeType == DigitalManComposeType.DEFAULT) {
            val firstMaskPicPath = getVideoLayerMaskImg(
                (outHeight / 3f).toInt(),
                (outWidth / 3f).toInt(),
                ((outHeight / 3f) * params.canvas.videoArea).toInt(),
                params.canvas.transitionArea
            )
            createSingleSceneVideoLayer(
                coreRender = coreRender,
                glHeight = glHeight,
                maskImage = firstMaskPicPath
            )
            return
        }
        if (params.composeType == DigitalManComposeType.MIX) {
            // MIX requires at least one scene config; without one it throws instead of returning a
            // failure.
            if (scenes.isNullOrEmpty()) throw IllegalArgumentException("参数错误，无场景配置")
            //智能匹配
            val provider = requireInitProviderImpl(VideoRemoveDuplicatesProvider::class.java)
            // Both splits pass the same two 1/30.0 arguments, and an empty or failed result counts
            // as null.
            val transitionsResult = provider.videoScenesSplit(
                params.video.path,
                VideoScenesSplitType.TRANSITIONS,
                (1 / 30.0),
                (1 / 30.0)
            ).getOrNull()?.takeIf { it.isNotEmpty() }
            //转场切分的片段不足6段时，改为按时间切分
            val sceneSegmentResult = if (transitionsResult != null && transitionsResult.size < 6) {
                provider.videoScenesSplit(
                    params.video.path,
                    VideoScenesSplitType.TIME,
                    (1 / 30.0),
                    (1 / 30.0)
                ).getOrNull()?.takeIf { it.isNotEmpty() }
            } else transitionsResult
            // If no segments are available, the whole video plays once using the first scene
            // config's type.
            if (sceneSegmentResult == null) {
                val firstMaskPicPath = getVideoLayerMaskImg(
                    (outHeight / 3f).toInt(),
                    (outWidth / 3f).toInt(),
                    ((outHeight / 3f) * params.canvas.videoArea).toInt(),
                    params.canvas.transitionArea
                )
                createSingleSceneVideoLayer(
                    coreRender = coreRender,
                    glHeight = glHeight,
                    maskImage = firstMaskPicPath,
                    sceneType = scenes.first().type,
                )
            } else {
                //根据切分片段解析时间线
                var duration = 0L
                // Segments are laid end to end and scene types cycle by index modulo the config
                // count. For segments of 4000, 3000 and 5000 ms with two configs, the types go 0,
                // 1, 0 and the spans are 0–4000, 4000–7000 and 7000 to the timeline end. The last
                // span is stretched to the end.
                sceneSegmentResult.forEachIndexed { index, it ->
                    val sceneType = scenes[index % scenes.size].type
                    val inShowTimeMs = duration
                    val outShowTimeMs = if (index >= sceneSegmentResult.size - 1) {
                        coreRender.timeController.getMaxTimeMs()
                    } else {
                        duration + getDurationMs(it)
                    }
                    // Each segment writes and uses its own mask PNG and gets its own group from
                    // createSingleSceneVideoLayer.
                    val firstMaskPicPath = getVideoLayerMaskImg(
                        (outHeight / 3f).toInt(),
                        (outWidth / 3f).toInt(),
                        ((outHeight / 3f) * params.canvas.videoArea).toInt(),
                        params.canvas.transitionArea
                    )
                    createSingleSceneVideoLayer(
                        coreRender = coreRender,
                        glHeight = glHeight,
                        maskImage = firstMaskPicPath,
                        sceneType = sceneType,
                        inShowTime = inShowTimeMs,
                        outShowTime = outShowTimeMs,
                        trimIn = it.trimIn,
                        trimOut = it.trimOut
                    )
                    duration += getDurationMs(it)
                }
            }
            return
        }
        // Any compose type other than DEFAULT or MIX reaches this throw.
        throw IllegalArgumentException("参数错误，合成类型错误：${params.composeType}")
    }

    /**
     * Segment length comes from its trim points: trimIn 2000 and trimOut 6000 give 4000.
     */
    private fun getDurationMs(videoPart: DuplicatesVideoPart): Long {
        return (videoPart.trimOut - videoPart.trimIn)
    }

    private suspend fun createSingleSceneVideoLayer(
        coreRender: AVUCoreRender,
        glHeight: Float,
        maskImage: String,
        sceneType: Int = 0,
        inShowTime: Long = 0L,
        outShowTime: Long = coreRender.timeController.getMaxTimeMs(),
        trimIn: Long = 0,
        trimOut: Long = coreRender.timeController.getMaxTimeMs(),
    ) {
        // An ONLY_TALKER scene adds nothing, so during its span this video layer shows no element.
        if (sceneType == DigitalManSceneType.ONLY_TALKER) return
        // Each scene gets its own group holding the video and, for playing scenes, its mask.
        val groupEle = AVUGroupElement().also { coreRender.addElement(it) }
        AVUVideoElement.create(params.video.path)?.run {
            groupEle.addElement(this)
            // The show times place the clip on the output timeline, while the trim times pick
            // which part of the source file plays in that window.
            elementData.inShowTime = inShowTime //开始展示时间
            elementData.outShowTime = outShowTime //结束展示时间
            elementData.trimIn = trimIn //视频裁切开始时间
            elementData.trimOut = trimOut //视频裁剪结束时间
            val talkerTargetRatio = 15f / glHeight
            if (sceneType == DigitalManSceneType.ONLY_VIDEO) {
                //策略1：截帧，静帧不动
                val thumbnailSize = runCatching {
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(thumbnail, options)
                    Size(options.outWidth, options.outHeight)
                }.getOrNull()?.takeIf { it.width != 0 && it.height != 0 }
                if (thumbnailSize != null) {
                    //媒体资源等比例缩放，铺满画布
                    val thumbnailRatio = thumbnailSize.width.toFloat() / thumbnailSize.height
                    val fitWidth: Float
                    val fitHeight: Float
                    if (thumbnailRatio > talkerTargetRatio) {
                        fitHeight = 15f / thumbnailRatio
                        fitWidth = 15f
                    } else {
                        fitWidth = thumbnailRatio * glHeight
                        fitHeight = glHeight
                    }
                    // Takes the larger factor so the fit box covers the whole space. A 1920x1080
                    // thumbnail in 15 x 26.67 gives fit 15 x 8.44 and factor max(1, 3.16) = 3.16.
                    val fixRatio = max(15f / fitWidth, glHeight / fitHeight)
                    elementData.updateScaleData {
                        setScale(fixRatio, fixRatio)
                    }
                }
            } else {
                //策略2，播放
                //视频位置
                val videoTranslateX = (15f * (params.video.x + params.video.width / 2) - 15f / 2)
                val videoTranslateY = -(glHeight * (params.video.y + params.video.height / 2) - glHeight / 2)
                //媒体资源等比例缩放
                val videoTrueScaleX = 15f * params.video.width
                val videoTrueScaleY = glHeight * params.video.height
                val videoRatio = videoTrueScaleX / videoTrueScaleY
                val fitWidth: Float
                val fitHeight: Float
                if (videoRatio > talkerTargetRatio) {
                    fitHeight = 15f / videoRatio
                    fitWidth = 15f
                } else {
                    fitWidth = glHeight * videoRatio
                    fitHeight = glHeight
                }
                elementData.updateScaleData {
                    setScale(videoTrueScaleX / fitWidth, videoTrueScaleY / fitHeight)
                }
                elementData.updateOffsetData {
                    setTranslationX(videoTranslateX).addTranslationY(videoTranslateY)
                }
            }
        }
        //布局渲染
        coreRender.requestRender()
        coreRender.suspendRequireScope().launch { }.join()

        // ONLY_VIDEO scenes get no mask, so the covering video is drawn unmasked.
        if (sceneType == DigitalManSceneType.ONLY_VIDEO) return

        AVUPicElement().let { maskPicEle ->
            maskPicEle.picFilePath = maskImage
            groupEle.addElement(maskPicEle)
            // Moves the mask by half the height the video area leaves uncovered: videoArea 0.5
            // with glHeight 26.67 gives 6.67 units.
            val topOffset = (glHeight * (1f - params.canvas.videoArea) / 2f)
            maskPicEle.elementData.updateOffsetData {
                setTranslationY(topOffset)
            }
            maskPicEle.elementData.maskMode = MaskMode.MASK_ADD
        }
        //布局渲染
        coreRender.requestRender()
        coreRender.suspendRequireScope().launch { }.join()
    }

    internal suspend fun createSubtitleEle(coreRender: AVUCoreRender, glHeight: Float, outputVideoSize: Size) {
        // Subtitles need both a non-null word list and the open flag; otherwise nothing is added.
        if (params.text.words == null) return
        if (params.text.open) {
            // The list was checked non-null just above, and each word keeps its own begin and end
            // times.
            val list = params.text.words!!.map {
                MutableTxtData(it.content, it.begin, it.end)
            }
            val mutableTxtImgElement = AVUMutableTxtImgElement(list)
            mutableTxtImgElement.color = Color.WHITE.getHexString()
            // Font size shrinks for landscape output. Portrait gives 720 / 720 * 17 = 17 *
            // fontSize, while 1920x1080 gives ratio 1280 and 720 / 1280 * 17 ≈ 9.56 * fontSize.
            val ratio = if (outputVideoSize.width > outputVideoSize.height) {
                outputVideoSize.width.toFloat() / outputVideoSize.height * 720f
            } else 720f
            mutableTxtImgElement.size = 720f / ratio * 17 * params.text.fontSize
            val subTitleEffect = DynamicParameterEffect(EffectType.F_InternalBorder.id)
            // The border effect is registered with an empty callback, so its generated parameters
            // are left unchanged.
            subTitleEffect.doOnParamGenerated { }
            // centerY is a fraction of canvas height, with Y flipped: 0.8 with glHeight 26.67
            // gives -(21.33 - 13.33) = -8.
            val subtitleTranslateY = -(params.text.centerY * glHeight - glHeight / 2f)
            mutableTxtImgElement.elementData.updateOffsetData {
                setTranslationY(subtitleTranslateY)
            }
            mutableTxtImgElement.addEffect(subTitleEffect)
            coreRender.addElement(mutableTxtImgElement)

            coreRender.suspendRequireScope().launch { }.join()
        }
    }

    /**
     * Fills the whole bitmap with opaque white. canvasHeight and gradientSize play no part here,
     * so the talker area mask has no fade.
     */
    private  fun getTalkerLayerMaskImg(canvasHeight: Int, width: Int, height: Int, gradientSize: Float): String {
        val bitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )
        fun drawBitmap(canvas: Canvas) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = Color.WHITE
            paint.style = Paint.Style.FILL

            // 实色区域
            canvas.drawRect(
                0f, 0f,
                width.toFloat(),
                height.toFloat(),
                paint
            )
        }
        val canvas = Canvas(bitmap)
        drawBitmap(canvas)

        // Mask files are named by millisecond timestamp in the mask cache dir, and the absolute
        // path is what the picture elements load.
        val maskOutFile = File(FileManager.getCacheMaskDir(), "mask_${System.currentTimeMillis()}.png")
        ImageUtils.save(bitmap, maskOutFile, Bitmap.CompressFormat.PNG)
        return maskOutFile.absolutePath
    }

    /**
     * Requires positive sizes, since createBitmap throws on zero. Sides of 4 px or less leave the
     * white rect empty.
     */
    private fun getTalkerBoundMaskImg(talkerWidth: Int, talkerHeight: Int): String {
        val bitmap = Bitmap.createBitmap(
            talkerWidth,
            talkerHeight,
            Bitmap.Config.ARGB_8888
        )
        fun drawBitmap(canvas: Canvas) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = Color.WHITE
            // The white fill stops 2 px short of each edge, so the rim of the talker box is left
            // undrawn.
            paint.style = Paint.Style.FILL
            // 实色区域，四周留出2像素边界
            canvas.drawRect(
                2f,
                2f,
                talkerWidth.toFloat() - 2,
                talkerHeight.toFloat() - 2,
                paint
            )
        }
        val canvas = Canvas(bitmap)
        drawBitmap(canvas)

        val maskOutFile = File(FileManager.getCacheMaskDir(), "mask_${System.currentTimeMillis()}.png")
        ImageUtils.save(bitmap, maskOutFile, Bitmap.CompressFormat.PNG)
        return maskOutFile.absolutePath
    }

    /**
     * Produces a mask whose top trueRadius pixels fade in before the solid white below.
     */
    private  fun getVideoLayerMaskImg(canvasHeight: Int, width: Int, height: Int, gradientSize: Float): String {
        val bitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )
        fun drawBitmap(canvas: Canvas) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = Color.WHITE
            paint.style = Paint.Style.FILL
            // The fade depth is a fraction of canvasHeight: 0.1 of 640 gives 64 px.
            val trueRadius = gradientSize * canvasHeight
            // 实色区域
            canvas.drawRect(
                0f, trueRadius,
                width.toFloat(),
                height.toFloat(),
                paint
            )
            // The gradient runs from transparent at the top to white at trueRadius, and CLAMP
            // keeps it white beyond that.
            paint.shader = LinearGradient(
                width / 2f,
                0f,
                width / 2f,
                trueRadius,
                Color.TRANSPARENT,
                Color.WHITE,
                Shader.TileMode.CLAMP)
            // 渐变区域（透明到白色）
            canvas.drawRect(
                0f, -2f,
                width.toFloat(),
                trueRadius + 2,
                paint
            )
        }
        val canvas = Canvas(bitmap)
        drawBitmap(canvas)

        val maskOutFile = File(FileManager.getCacheMaskDir(), "mask_${System.currentTimeMillis()}.png")
        ImageUtils.save(bitmap, maskOutFile, Bitmap.CompressFormat.PNG)
        return maskOutFile.absolutePath
    }

    //取已注册的模块实现，没有则创建并初始化
    private fun <T : ModuleProvider> requireInitProviderImpl(clazz: Class<T>): T {
        // Locking on ProviderManager makes lookup, creation and registration one step, so two
        // threads do not both create the same provider. A cached entry is used only if it is an
        // instance of clazz.
        val provider: T? = synchronized(ProviderManager) {
            var impl: T? = ProviderManager.providers[clazz]?.let { if (clazz.isInstance(it)) clazz.cast(it) else null }
            if (impl == null) {
                // Falls back to the registered impl class, creates it with newInstance,
                // initialises it with the app context and caches it under clazz, replacing any
                // entry of the wrong type.
                val implClass = ProviderManager.providerClassMap[clazz]
                if (implClass != null) {
                    impl = try {
                        clazz.cast(implClass.newInstance())!!.also {
                            it.init(application.applicationContext)
                            ProviderManager.providers[clazz] = it
                        }
                    } catch (e: InstantiationException) {
                        // Creation errors are printed and turned into null, which the throw below
                        // reports as a missing provider.
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            impl
        }
        return provider ?: throw NullPointerException("not found provider impl : ${clazz.simpleName} , please check @Provider")
    }
}
