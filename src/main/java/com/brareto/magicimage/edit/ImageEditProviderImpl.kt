/*
 * Opens the splice page, turns a list of images into a slideshow MP4 with optional voice and
 * background music, and renders one edited still image from a source image. Both render paths
 * follow the same sequence: move a FakeLifecycleOwner to STARTED, create an AVUProject bound to
 * it, attach an offscreen GLSurface, join one empty job on the render scope, add elements, then
 * wait 300 ms and stop and destroy the lifecycle. The video path keeps its cancel action in a
 * shared field while a compose runs, then hands the silent video to an FFmpeg provider for audio.
 * The still path downloads remote LUT, sticker and pip resources through downloadResTo, builds one
 * element group, and stamps a tiled text watermark onto the captured frame.
 */
package com.brareto.magicimage.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Shader
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import androidx.activity.result.ActivityResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.LibActivity
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.dp
import com.brareto.architecture.extens.toActivityWaitResult
import com.brareto.architecture.provider.ProviderManager
import com.brareto.engine.avu.compose.composeVideo
import com.brareto.engine.avu.effect.doOnParamGenerated
import com.brareto.engine.avu.effect.dynamic.DynamicParameterEffect
import com.brareto.engine.avu.effect.lut.LutEffect
import com.brareto.engine.avu.element.AVUElement
import com.brareto.engine.avu.element.updateOffsetData
import com.brareto.engine.avu.element.updateScaleData
import com.brareto.engine.avu.element.group.AVUGroupElement
import com.brareto.engine.avu.element.pic.AVUPicElement
import com.brareto.engine.avu.engine.AVUCanvasConfig
import com.brareto.engine.avu.engine.AVUCoreRender
import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.avu.engine.AVUProjectConfig
import com.brareto.engine.avu.engine.suspendRequireScope
import com.brareto.engine.avu.ext.pointRotateX
import com.brareto.engine.avu.ext.pointRotateY
import com.brareto.engine.base.render.GLSurface
import com.brareto.engine.base.render.IDrawable
import com.brareto.engine.utils.FakeLifecycleOwner
import com.brareto.magicimage.edit.engine.ImageEditBackgroundElement
import com.brareto.magicimage.edit.ui.aty.SpliceMainActivity
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.flutter.ImageDuplicateData
import com.brareto.magicimage.providers.flutter.ImageDuplicateOption
import com.brareto.magicimage.providers.imagesplice.ImageEditProvider
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.UIType
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.provider.center.imageloader.toBitmap
import com.brareto.utils_standard.util.ImageUtils
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import org.json.JSONObject

/**
 * The only mutable member is the compose cancel action; each render call builds and tears down its
 * own project and lifecycle owner.
 */
class ImageEditProviderImpl: ImageEditProvider {

    // Cancels the running video compose of flashImageCompose
    private var flashImageComposeCancelAction: (() -> Unit)? = null

    /**
     * Read from the application on first use; the silent video and the exported JPEG are written
     * directly into this directory, with a millisecond timestamp in the file name.
     */
    private val cacheDir by lazy {
        application.cacheDir.absolutePath
    }

    override fun init(context: Context) {
        super.init(context)
    }

    override fun toImageSplicePage(aty: LibActivity<*>) {
        // launchWhenCreated holds the launch until the activity is at least CREATED; the
        // ActivityResult is dropped here, so callers that need it use toImageSplicePageWaitResult.
        aty.lifecycleScope.launchWhenCreated {
            toImageSplicePageWaitResult(aty)
        }
    }

    override suspend fun toImageSplicePageWaitResult(aty: LibActivity<*>): ActivityResult {
        // Starts SpliceMainActivity through the toActivityWaitResult extension and returns the
        // ActivityResult it produces.
        return aty.toActivityWaitResult(SpliceMainActivity::class.java)
    }

    /**
     * Returns the path of an MP4 in the cache directory, or null when composing does not report
     * true or an audio step returns null; cancellation is rethrown after the lifecycle teardown.
     */
    override suspend fun flashImageCompose(
        images: List<String>,
        imageIntervalMs: Long,
        voice: String?,
        bgm: String?
    ): String? {
        // Gives up when the preparation takes longer than 3 seconds
        try {
            withTimeout(3000) {
            }
        } catch (timeout: TimeoutCancellationException) {
            return null
        }

        // A null path or any failure while preparing the MediaPlayer yields 0, which the next line
        // treats as no voice.
        val voiceDurationMs = getMediaFileDurationMs(voice)
        val bgmDurationMs = getMediaFileDurationMs(bgm)
        // The voice length wins; otherwise the bgm length, at most 90 seconds
        val audioMinLength = voiceDurationMs.takeIf { it > 0 } ?: min(90 * 1000L, bgmDurationMs)
        // Example: 5 images at 2000 ms give 10000 ms; with a 14000 ms voice the project runs 14000
        // ms and the last image stays on screen for the extra time, because the frame index is
        // clamped below.
        val videoDuration = max(images.size * imageIntervalMs, audioMinLength)
        val canvasConfig = AVUCanvasConfig(
            aspectRatio = AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE,
            resolution = AVUCanvasConfig.Resolution.P1080
        )
        // videoDuration is also the length, divided by 1000 into seconds, that the bgm is looped
        // to further down, so video and audio share one length.
        val projectConfig = AVUProjectConfig(
            defaultCanvasColor = Color.BLACK,
            defaultProjectDuration = videoDuration,
            defaultCanvasConfig = canvasConfig,
            false,
        )
        // Video without any audio track
        val onlyVideoFilePath = File(cacheDir, "onlyVideo_${System.currentTimeMillis()}.mp4").absolutePath
        // Lifecycle that keeps the project alive while composing
        val lifecycleOwner = FakeLifecycleOwner()
        // The project is bound to this owner, so it is moved to STARTED before
        // createByLifecycleAndWaitStart; the matching STOP and DESTROY after composing end the
        // project's lifecycle.
        lifecycleOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // Stays null unless the compose callback reports a value; anything other than true makes
        // the method return null.
        var composeSuccess: Boolean? = null
        // Catches every failure of the compose block, cancellation included; cancellation is
        // rethrown only after the lifecycle has been stopped and destroyed.
        val composeResult = runCatching {
            val project = AVUProject.createByLifecycleAndWaitStart(
                config = projectConfig,
                lifecycle = lifecycleOwner,
            )
            // Offscreen surface, the texture only serves as render target
            val volatileSurface = GLSurface.createByTexture(
                surfaceTexture = SurfaceTexture(1234),
                surfaceWidth = 1080,
                surfaceHeight = 1920,
            )
            project.coreRender.addSurface(volatileSurface)
            // Let the render scope run once before elements are added
            val jobToPreLoad = project.coreRender.suspendRequireScope().launch {
            }
            jobToPreLoad.join()

            val picElement = AVUPicElement()
            project.addElement(picElement)
            // An empty list throws here; the outer runCatching absorbs it, composeSuccess stays
            // null and the method returns null.
            val firstImage = images.first()
            picElement.picFilePath = firstImage
            // Only the bounds of the first image are read
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(firstImage, options)
            // If the file cannot be decoded, BitmapFactory reports both bounds as -1, which gives
            // a ratio of 1 and the 1080 x 1080 branch below.
            val imageRatio = options.outWidth.toFloat() / options.outHeight
            // 1080 x 1920 canvas
            val targetRatio = 0.5625f
            // Wider than 9:16 fills the width, taller fills the height. Example: a 4000 x 3000
            // photo has ratio 1.333, so 1080 x 810; a 1000 x 2000 image has ratio 0.5, so 960 x
            // 1920.
            val picWidth = if (imageRatio >= targetRatio) 1080.0f else 1920.0f * imageRatio
            val picHeight = picWidth / imageRatio
            // Sizing and image choice run before each frame, so every frame shows the image for
            // its timestamp; the size computed from the first image is used for all images.
            project.coreRender.registerDrawListener(object : IDrawable<AVUCoreRender> {
                override fun onDrawBefore(arg: AVUCoreRender) {
                    // Fit the picture into the canvas
                    updateScaleData(picElement.elementData) {
                        // Scale factors are fractions of the canvas: a 1080 x 810 picture becomes
                        // (1.0, 0.421875).
                        Pair(picWidth / 1080.0f, picHeight / 1920.0f)
                    }
                    // Show the image of the current interval
                    val time = arg.timeController.curTimeMs
                    // Example: at 4500 ms with a 2000 ms interval the index is 2; times past the
                    // last image clamp to lastIndex, and a zero or negative interval pins the
                    // first image.
                    val index = if (imageIntervalMs > 0) {
                        (time / imageIntervalMs).toInt().coerceIn(0, images.lastIndex)
                    } else {
                        0
                    }
                    picElement.picFilePath = images[index]
                }

                override fun onDrawFrame(arg: AVUCoreRender) {
                }

                override fun onDrawAfter(arg: AVUCoreRender) {
                }
            })

            val result = runCatching {
                // Suspends until composeVideo reports through successCallback; the isActive check
                // keeps a late callback from resuming a continuation that was already cancelled.
                suspendCancellableCoroutine<Boolean> { continuation ->
                    flashImageComposeCancelAction = project.composeVideo(
                        outPutFilePath = onlyVideoFilePath,
                        cancelCallback = {},
                        progressCallback = { _ -> },
                        successCallback = { success ->
                            if (continuation.isActive) {
                                continuation.resume(success)
                            }
                        }
                    )
                }
            }
            // On failure, such as cancellation of the waiting coroutine, the stored action stops
            // the running compose before the error reaches the outer runCatching.
            result.onFailure {
                flashImageComposeCancelAction?.invoke()
                throw it
            }
            composeSuccess = result.getOrNull()
        }
        // delay throws when the coroutine is cancelled; wrapping it lets the lifecycle teardown
        // below still run.
        runCatching { delay(300) }
        lifecycleOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // Cleared after teardown, so the field only holds an action while a compose is in
        // progress.
        flashImageComposeCancelAction = null
        // Only cancellation is rethrown; other errors fall through to the composeSuccess check and
        // become a null return.
        composeResult.exceptionOrNull()?.let {
            if (it is CancellationException) {
                throw it
            }
        }
        if (composeSuccess != true) {
            return null
        }

        // With neither voice nor bgm the silent video is the result, and no FFmpeg provider is
        // looked up.
        if (voice.isNullOrEmpty() && bgm.isNullOrEmpty()) {
            return onlyVideoFilePath
        }

        // Returns the cached FFmpegProvider, or creates one from the registered class, initialises
        // it with the application context and caches it; the lock on ProviderManager keeps two
        // callers from creating two instances. A missing registration or a failed creation ends in
        // a NullPointerException.
        val ffmpegProvider: FFmpegProvider = synchronized(ProviderManager) {
            var provider = ProviderManager.providers[FFmpegProvider::class.java] as? FFmpegProvider
            if (provider == null) {
                val providerClass = ProviderManager.providerClassMap[FFmpegProvider::class.java]
                if (providerClass != null) {
                    provider = try {
                        val instance = providerClass.newInstance() as FFmpegProvider
                        instance.init(application.applicationContext)
                        ProviderManager.providers[FFmpegProvider::class.java] = instance
                        instance
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            provider
        } ?: throw NullPointerException("not found provider impl : FFmpegProvider , please check @Provider")
        // Each branch yields the path returned by addAudio2Video, or ends the method with null
        // when an intermediate step returns null.
        val resultVideoFilePath: String? = if (!voice.isNullOrEmpty() && !bgm.isNullOrEmpty()) {
            // Loop the bgm to the video length, lower it and mix it with the voice
            val audioTime = videoDuration / 1000.0f
            val formattedBgmPath = ffmpegProvider.loopAudio2Time(bgm, audioTime) ?: return null
            // The looped bgm is set to 0.25 volume; if that returns null the loop is mixed at its
            // own volume instead, while null from the loop or the mix ends the method with null.
            val bgmLowerVolumePath = ffmpegProvider.resetAudioVolume(formattedBgmPath,0.25f)
            val mixAudioPath = ffmpegProvider.audiosMix(audioTime, arrayOf(voice, bgmLowerVolumePath ?: formattedBgmPath)) ?: return null
            ffmpegProvider.addAudio2Video(mixAudioPath, onlyVideoFilePath)
        } else if (!voice.isNullOrEmpty()) {
            // The voice is passed as it is, without looping it to the video length.
            ffmpegProvider.addAudio2Video(voice, onlyVideoFilePath)
        } else if (!bgm.isNullOrEmpty()) {
            val audioTime = videoDuration / 1000.0f
            val loopBgm = ffmpegProvider.loopAudio2Time(bgm, audioTime) ?: return null
            ffmpegProvider.addAudio2Video(loopBgm, onlyVideoFilePath)
        } else {
            null
        }

        // Same lookup-or-create pattern as for FFmpeg, but a missing provider is not an error
        // here: the video path is returned without a progress report.
        val flutterProvider: FlutterProvider = synchronized(ProviderManager) {
            var provider = ProviderManager.providers[FlutterProvider::class.java] as? FlutterProvider
            if (provider == null) {
                val providerClass = ProviderManager.providerClassMap[FlutterProvider::class.java]
                if (providerClass != null) {
                    provider = try {
                        val instance = providerClass.newInstance() as FlutterProvider
                        instance.init(application.applicationContext)
                        ProviderManager.providers[FlutterProvider::class.java] = instance
                        instance
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            provider
        } ?: return resultVideoFilePath
        // Reached only after the audio step; failed composes return earlier and never report
        // progress.
        flutterProvider.syncProgress(1.0)
        return resultVideoFilePath
    }

    /**
     * Any exception, cancellation included, ends up as a failed Result instead of being thrown; an
     * undecodable source or the preparation timeout give success with a null path.
     */
    override suspend fun imageRemoveDuplicates(data: ImageDuplicateData): Result<String?> = runCatching {
        with(data) {
            // The bitmap is used only for its width and height, which size the surface and the
            // redress vertexes; the picture element loads the image from its path.
            val sourceImageBitmap = image.toBitmap() ?: return Result.success(null)
            // Gives up when the preparation takes longer than 3 seconds
            try {
                withTimeout(3000) {
                }
            } catch (timeout: TimeoutCancellationException) {
                return Result.success(null)
            }

            val canvasConfig = AVUCanvasConfig(
                aspectRatio = AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE,
                resolution = AVUCanvasConfig.Resolution.MAX,
            )
            val projectConfig = AVUProjectConfig(
                defaultCanvasColor = Color.BLACK,
                defaultProjectDuration = 1000,
                defaultCanvasConfig = canvasConfig,
                false,
            )
            // Lifecycle that keeps the project alive while rendering
            val lifecycleOwner = FakeLifecycleOwner()
            lifecycleOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            lifecycleOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
            val composeResult = runCatching {

                val project = AVUProject.createByLifecycleAndWaitStart(
                    config = projectConfig,
                    lifecycle = lifecycleOwner,
                )
                // Offscreen surface in the size of the source image
                val volatileSurface = GLSurface.createByTexture(
                    surfaceTexture = SurfaceTexture(1234),
                    surfaceWidth = sourceImageBitmap.width,
                    surfaceHeight = sourceImageBitmap.height,
                )
                project.coreRender.addSurface(volatileSurface)

                // Let the render scope run once before elements are added
                val jobToPreLoad = project.coreRender.suspendRequireScope().launch {
                }
                jobToPreLoad.join()

                // The LUT and redress effects are attached to this group, which also holds the
                // image, the stickers and the pips.
                val globalGroup = AVUGroupElement()

                // Lut filters
                filters.mapNotNull { getLutFilePath(it) }.forEach { lutPath ->
                    globalGroup.addEffect(LutEffect().apply {
                        lookupTexture = lutPath
                    })
                }

                val rootPic = AVUPicElement().apply {
                    picFilePath = image
                }

                // The image is added first; stickers and then pips are added after it.
                globalGroup.addElement(rootPic)
                // Perspective redress: rotate the image corners slightly around the Y and X axes
                if (redress == true) {
                    val redressEffect = DynamicParameterEffect(436)
                    // Corner order is top-left, top-right, bottom-left, bottom-right, in pixels of
                    // the source image.
                    var currentVertexes = listOf(
                        PointF(0.0f, 0.0f),
                        PointF(sourceImageBitmap.width.toFloat(), 0.0f),
                        PointF(0.0f, sourceImageBitmap.height.toFloat()),
                        PointF(sourceImageBitmap.width.toFloat(), sourceImageBitmap.height.toFloat()),
                    )
                    // currentVertexes is reassigned below, so this reference keeps pointing at the
                    // unrotated list.
                    val originVertexes = currentVertexes
                    val yAxisRotation = redressParams.find { it.id == 1 }
                    val xAxisRotation = redressParams.find { it.id == 2 }


                    // Without a y option the angle is -3 or 3 at random; the pivot sits on the
                    // right edge for a positive angle and on the left edge otherwise, at half
                    // height.
                    val yRotate = yAxisRotation?.currentValue ?: (if (Random.nextBoolean()) -3.0f else 3.0f)
                    currentVertexes = pointRotateY(
                        pointList = currentVertexes,
                        yRotateAngle = yRotate,
                        centerPoint = PointF().apply {
                            y = sourceImageBitmap.height * 0.5f
                            x = if (yRotate > 0) {
                                sourceImageBitmap.width.toFloat()
                            } else {
                                0f
                            }
                        }
                    )

                    // Applied to the already Y-rotated corners; the pivot is the top edge for a
                    // positive angle and the bottom edge otherwise, at half width.
                    val xRotate = xAxisRotation?.currentValue ?: (if (Random.nextBoolean()) -3.0f else 3.0f)
                    currentVertexes = pointRotateX(
                        pointList = currentVertexes,
                        xRotateAngle = xRotate,
                        centerPoint = PointF().apply {
                            x = sourceImageBitmap.width * 0.5f
                            y = if (xRotate > 0) {
                                0f
                            } else {
                                sourceImageBitmap.height.toFloat()
                            }
                        }
                    )
                    globalGroup.addEffect(redressEffect)
                    // The JSON returned here supplies the effect's parameter; both lists are
                    // serialized by transformPointsToString as x,y pairs joined by colons.
                    redressEffect.doOnParamGenerated {
                        // Vertexes normalized to [-1, 1]
                        val redressOptionJson = JSONObject()
                        redressOptionJson.put("originPointList", transformPointsToString(originVertexes) {
                            // Example for a 1000 x 800 image: corner (1000, 0) becomes (1.0, -1.0)
                            // and (0, 800) becomes (-1.0, 1.0).
                            PointF(it.x / sourceImageBitmap.width * 2 - 1, it.y / sourceImageBitmap.height * 2 - 1)
                        })
                        redressOptionJson.put("rotatePointList", transformPointsToString(currentVertexes) {
                            PointF(it.x / sourceImageBitmap.width * 2 - 1, it.y / sourceImageBitmap.height * 2 - 1)
                        })
                        redressOptionJson
                    }
                }
                // Stickers: option 1 is the alpha in percent, option 2 the scale
                val stickerOption1 = stickersParams.find { it.id == 1 }
                val stickerOption2 = stickersParams.find { it.id == 2 }
                // The alpha and scale options apply to every sticker alike; only the random offset
                // differs per sticker.
                stickers.mapNotNull { getStickerFilePath(it) }.forEach { stickerPath ->
                    val stickerPic = AVUPicElement().apply {
                        // Example: a currentValue of 30 gives alpha 0.3; with no option the alpha
                        // is 0.02, and with no scale option the scale is 0.3.
                        elementData.alpha = stickerOption1?.let { option -> option.currentValue / 100 } ?: 0.02f
                        picFilePath = stickerPath
                        val stickerScale = stickerOption2?.currentValue ?: 0.3f
                        updateScaleData(elementData) {
                            Pair(stickerScale, stickerScale)
                        }
                        // Random offset between -7.5 and 7.5 on both axes
                        val minOffsetPercentX = -7.5f
                        val maxOffsetPercentX = 7.5f
                        // nextFloat lies in [0, 1), so the percent lies in [-7.5, 7.5) and the
                        // value handed to updateOffsetData in [-3.75, 3.75).
                        val offsetPercentX = Random.nextFloat() * (maxOffsetPercentX - minOffsetPercentX) + minOffsetPercentX
                        val minOffsetPercentY = -7.5f
                        val maxOffsetPercentY = 7.5f
                        val offsetPercentY = Random.nextFloat() * (maxOffsetPercentY - minOffsetPercentY) + minOffsetPercentY
                        updateOffsetData(elementData) {
                            return@updateOffsetData Pair(0.5f * offsetPercentX, 0.5f * offsetPercentY)
                        }
                    }
                    globalGroup.addElement(stickerPic)
                }
                // Picture-in-picture backgrounds: option 1 is the alpha in percent
                val pipOption = pipsParams.find { it.id == 1 }
                pips.mapNotNull { getPipFilePath(it) }.forEach { pipPath ->
                    val pipPic: AVUElement<*, *> = ImageEditBackgroundElement().apply {
                        // Same percent-to-alpha rule and 0.02 default as the stickers.
                        elementData.alpha = pipOption?.let { option -> option.currentValue / 100 } ?: 0.02f
                        picFilePath = pipPath
                        updateScaleData(elementData) {
                            return@updateScaleData Pair(100.0f, 100.0f)
                        }
                    }
                    globalGroup.addElement(pipPic)
                }

                project.addElement(globalGroup)

                // Joined after the group is added, so the capture below is read once the render
                // scope has run with the complete element tree.
                val jobToExportBitmap = project.coreRender.suspendRequireScope().launch {
                }
                jobToExportBitmap.join()

                // A null capture makes the block's value null, and the method then returns success
                // with a null path.
                project.coreRender.getCurFrameCapture()?.let {
                    it.addTextWatermark(textWatermark, textWatermarkParams)
                }
            }
            runCatching { delay(300) }
            // The lifecycle is stopped even when rendering failed; only afterwards does getOrThrow
            // rethrow, which the outer runCatching turns into a failed Result.
            lifecycleOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            lifecycleOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            composeResult.getOrThrow()?.let {
                // The random suffix below 1000 makes a clash between two saves in the same
                // millisecond unlikely.
                val file = File(cacheDir, "image_${System.currentTimeMillis()}_${Random.nextInt(1000)}.jpg")
                ImageUtils.save(it, file.absolutePath, Bitmap.CompressFormat.JPEG, true)
                file.absolutePath
            }
        }
    }

    /**
     * Example: [(0,0), (1080,0)] with the default interceptor gives "0.0,0.0:1080.0,0.0"; the
     * interceptor maps each point before it is formatted.
     */
    fun transformPointsToString(
        points: List<PointF>,
        pointInterceptor: (PointF) -> PointF = { it }
    ): String {
        return points.joinToString(":") { point ->
            val targetPoint = pointInterceptor(point)
            "${targetPoint.x},${targetPoint.y}"
        }
    }

    /**
     * Returns a new bitmap with the text tiled diagonally over a copy of the receiver, or the
     * receiver itself when the text is null or empty or anything throws.
     */
    private fun Bitmap.addTextWatermark(textWatermark: String?, textWatermarkParam: List<ImageDuplicateOption>): Bitmap {
        try {
            if (textWatermark.isNullOrEmpty()) {
                return this
            }

            // 1: alpha in percent, 2: horizontal spacing, 3: vertical spacing, 4: text size
            val textWatermarkAlpha = textWatermarkParam.find { it.id == 1 }
            val textLeftSpace = textWatermarkParam.find { it.id == 2 }
            val textTopSpace = textWatermarkParam.find { it.id == 3 }
            val textSizeParam = textWatermarkParam.find { it.id == 4 }

            val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            // Spacing and size default to 14 when an option is missing; option values are
            // truncated to Int before the dp extension converts them.
            val eachLeftSpace = (textLeftSpace?.currentValue?.toInt() ?: 14).dp
            val eachTopSpace = (textTopSpace?.currentValue?.toInt() ?: 14).dp
            val textSize = (textSizeParam?.currentValue?.toInt() ?: 14).dp
            textPaint.textSize = textSize.toFloat()
            textPaint.color = Color.WHITE
            // Example: currentValue 40 gives alpha 102; with no option 0.02 * 255 gives 5.
            textPaint.alpha = (255 * (textWatermarkAlpha?.let { it.currentValue / 100 } ?: 0.02f)).toInt()
            // One tile holds the text with its spacing on every side
            val targetWidth = textPaint.measureText(textWatermark).toInt() + 2 * eachLeftSpace
            val targetHeight = 2 * eachTopSpace + textSize
            val readyDrawTextView = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
            Canvas(readyDrawTextView).drawText(textWatermark, eachLeftSpace.toFloat(), (eachTopSpace + textSize).toFloat(), textPaint)

            val mediaBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(mediaBitmap)
            val originTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // REPEAT in both directions lets any rectangle drawn with this paint be filled
                // with copies of the tile.
                this.shader = BitmapShader(readyDrawTextView, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
            }
            // The receiver is drawn at the origin of the new ARGB_8888 bitmap, so the original
            // bitmap is left unchanged.
            canvas.drawBitmap(this, 0f, 0f, originTextPaint)

            val offsetX = this.width / 2
            // Rotated rows reach beyond the bitmap so the whole area stays covered
            val startY = -((this.width / readyDrawTextView.height + 1) * readyDrawTextView.height).toFloat()
            val heightY = this.height * 1.5f
            val startX = -((offsetX / readyDrawTextView.width + 1) * readyDrawTextView.width).toFloat()
            val widthX = max(this.width, this.height) * 1.5f

            var index = 0
            val matrix = Matrix()
            var tempHeightY = startY
            // Each pass draws one strip one tile high; in the example above (1200 + 1008) / 126
            // rounds up to 18 strips.
            while (tempHeightY < heightY) {
                matrix.reset()
                // Every second row is shifted by half a tile
                matrix.postTranslate(if (index % 2 == 1) {-(readyDrawTextView.width / 2.0f)} else { 0.0f }, 0.0f)
                // The rotation follows the half-tile shift and turns each strip 45 degrees about
                // the canvas origin; setMatrix replaces the canvas transform on each pass.
                matrix.postRotate(45.0f)
                canvas.setMatrix(matrix)
                canvas.drawRect(startX, tempHeightY, widthX, tempHeightY + readyDrawTextView.height, originTextPaint)
                index++
                tempHeightY += readyDrawTextView.height
            }
            // The tile bitmap is recycled once all strips are drawn.
            readyDrawTextView.recycle()

            return mediaBitmap
        } catch (e: Throwable) {
            return this
        }
    }

    /**
     * Returns 0 for a null path and for any failure; release runs in finally, so the player is
     * freed even when prepare throws.
     */
    private fun getMediaFileDurationMs(filePath: String?): Long {
        if (filePath == null) return 0L
        try {
            val mediaPlayer = MediaPlayer()
            try {
                mediaPlayer.setDataSource(filePath)
                mediaPlayer.prepare()
                return mediaPlayer.duration.toLong()
            } finally {
                mediaPlayer.release()
            }
        } catch (e: Throwable) {
            return 0L
        }
    }

    /**
     * Stickers, LUTs and pips each use their own subdirectory of the cache directory.
     */
    private suspend fun getStickerFilePath(resUrl: String): String? {
        return downloadResTo(resUrl, File(application.cacheDir, "stickerResCacheDir").absolutePath)
    }

    private suspend fun getLutFilePath(resUrl: String): String? {
        return downloadResTo(resUrl, File(application.cacheDir, "lutCacheDir").absolutePath)
    }

    private suspend fun getPipFilePath(resUrl: String): String? {
        return downloadResTo(resUrl, File(application.cacheDir, "pipCacheDir").absolutePath)
    }

    /**
     * Downloads an http resource into the given directory; other paths are returned as they are.
     * @return the local file path, or null on failure
     */
    private suspend fun downloadResTo(resUrl: String, cacheDir: String): String? = runCatching {
        // For http URLs the continuation is handed to DownloadResToCallback, which resumes it;
        // runCatching turns any exception, cancellation included, into null.
        suspendCancellableCoroutine<String?> { continuation ->
            if (resUrl.startsWith("http").not()) {
                continuation.resume(resUrl)
                return@suspendCancellableCoroutine
            }
            val downloadRequest = DownloadRequest.downloadToDir(resUrl, cacheDir)
            val downloader = Downloader.Builder(downloadRequest)
                .useStandardTemplate()
                .setUiType(UIType.UI_TYPE_NONE)
                .setDownloadCallback(DownloadResToCallback(continuation))
                .build()
            downloader.startDownload(application)
        }
    }.getOrNull()

}
