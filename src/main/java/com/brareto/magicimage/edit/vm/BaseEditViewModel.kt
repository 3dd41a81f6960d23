/*
 * Holds the shared state and actions of an image editing screen that draws on an AVUProject
 * engine. initEngine must finish before addText or copyCurEle, because they call requireEngine and
 * throw when avuProject is empty; other methods check avuProject.value and skip the engine step.
 * Added elements go into the engine and also into two observable lists, and most edits (replace,
 * crop, matting, erase, shape mask, perspective correction, LUT) act on curSelectedEle. One-shot
 * UI signals are emitted on shared flows from viewModelScope, providers come from requireProvider,
 * and callback-based downloads are turned into suspend functions.
 */
package com.brareto.magicimage.edit.vm

import kotlin.jvm.internal.Ref
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.SurfaceTexture
import android.net.Uri
import android.util.Size
import android.view.Surface

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.engine.avu.effect.AVUEffect
import com.brareto.engine.avu.effect.doOnParamGenerated
import com.brareto.engine.avu.effect.dynamic.DynamicParameterEffect
import com.brareto.engine.avu.element.AVUElement
import com.brareto.engine.avu.element.updateOffsetData
import com.brareto.engine.avu.element.txtimg.AVUTxtImgElement
import com.brareto.engine.avu.engine.AVUCanvasConfig
import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.avu.engine.AVUProjectConfig
import com.brareto.engine.avu.engine.RenderViewType
import com.brareto.engine.avu.ext.pointRotateX
import com.brareto.engine.avu.ext.pointRotateY
import com.brareto.engine.base.render.GLSurface
import com.brareto.engine.utils.FileManager
import com.brareto.magicimage.common.ui.BaseViewModel
import com.brareto.magicimage.edit.bean.LutBean
import com.brareto.magicimage.edit.bean.ShapeMaskBean
import com.brareto.magicimage.edit.engine.ImageExtElement
import com.brareto.magicimage.edit.engine.ImageSpliceElement
import com.brareto.magicimage.edit.engine.SupportImage
import com.brareto.magicimage.edit.engine.TextExtElement
import com.brareto.magicimage.edit.ui.font.bean.DownloadResult
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.imagesplice.ImageEditFontStyle
import com.brareto.magicimage.providers.resourceselector.ResourceSelectorProvider
import com.brareto.middle.transmit.Downloader
import com.brareto.network.optional.transmit.DownloadManager
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.provider.center.toast.dToast
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.ImageUtils
import com.brareto.utils_standard.util.UriUtils

import java.io.File

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Open so that screens can override the element, image and LUT operations while they share the
 * engine state below.
 */
open class BaseEditViewModel : BaseViewModel() {


    /**
     * 画布宽高比
     */
    val surfaceAspectRatio = MutableLiveData("3:4")

    /*
    * 导出图片的尺寸
    * */
    val exportImageSize = MutableLiveData(Size(720, 720))

    /**
     * 图片元素列表
     */
    val extImagesEleList = ObservableArrayList<AVUElement<*, *>>()

    /**
     * 文本元素列表
     */
    val extTextsEleList = ObservableArrayList<AVUTxtImgElement>()


    /**
     * 引擎
     */
    val avuProject = MutableLiveData<AVUProject>()


    /**
     * 当前选中的元素
     */
    val curSelectedEle = MutableLiveData<AVUElement<*, *>>()




    /**
     * 当前选择的形状蒙版元素
     */
    val curShapeMaskEle = MutableLiveData<AVUElement<*, *>>()

    /**
     * 预览带高度适配事件
     */
    val previewAdaptHeightEvent = MutableSharedFlow<Int>()



    /**
     * 预览页面复位事件
     */
    val previewRestoreEvent = MutableSharedFlow<Boolean>()


    /**
     * 跳转到发布页面
     */
    val toPublishPageEvent = MutableSharedFlow<String>()

    /**
     * 请求预览页面 恢复原始画布与布局
     */
    fun sendPreviewRestoreEvent() {
        // The emit is launched because it suspends, which lets non-suspending UI code call this
        // method.
        viewModelScope.launch {
            previewRestoreEvent.emit(true)
        }
    }

    /**
     * 请求预览适配出高度
     * @param height 适配出的高度
     */
    fun sendPreviewAdaptHeightEvent(height: Int) {
        viewModelScope.launch {
            previewAdaptHeightEvent.emit(height)
        }
    }

    /**
     * Uses a custom canvas aspect ratio at 720p resolution and renders into a TextureView; it is
     * shared by the single project that initEngine creates.
     */
    private val avuProjectConfig = AVUProjectConfig(
        0,
        canvasConfig = AVUCanvasConfig(
            aspectRatio = AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE,
            resolution = AVUCanvasConfig.Resolution.P720,
        ),
        renderViewType = RenderViewType.TextureView,
    )


    /**
     * Suspends until the project is created and started for lifecycleOwner, then starts playback
     * so that frames render before the project is stored. The call must run on the main thread,
     * because it sets LiveData.value.
     */
    suspend fun initEngine(lifecycleOwner: LifecycleOwner) {
        avuProject.value = AVUProject.createByLifecycleAndWaitStart(
            avuProjectConfig,
            lifecycleOwner
        ).apply {
            timeController.play()
        }
    }

    /**
     * 如果引擎未初始化会抛出IllegalStateException
     */
    fun requireEngine(): AVUProject {
        return avuProject.value ?: throw IllegalStateException("avuEngine is not init!")
    }

    /**
     * 获取模块实现，未缓存时按注册的实现类创建并初始化
     */
    private inline fun <reified T : ModuleProvider> requireProvider(): T {
        // Locks on ProviderManager so that two callers cannot each create an instance. A cached
        // instance is returned as is; otherwise the registered class is created by reflection and
        // init is called before it is cached, so every cached instance has been initialised. Any
        // failure is printed and gives null, and this leads to the NullPointerException below.
        val provider = synchronized(ProviderManager) {
            var found = ProviderManager.providers[T::class.java] as? T
            if (found == null) {
                val clazz = ProviderManager.providerClassMap[T::class.java]
                if (clazz != null) {
                    found = try {
                        (clazz.newInstance() as T).also {
                            it.init(application.applicationContext)
                            ProviderManager.providers[T::class.java] = it
                        }
                    } catch (e: InstantiationException) {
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
            found
        }
        return provider
            ?: throw NullPointerException("not found provider impl : ${T::class.java.simpleName} , please check @Provider")
    }



    /**
     * 添加文本元素
     */
    fun addText(content: String, defaultStyle: ImageEditFontStyle? = null): TextExtElement {
        // Stroke, colour and size are copied at once, but the font is applied in a separate
        // coroutine, so the element is added to the engine and selected before its font style is
        // in place. requireEngine throws if the engine is not initialised.
        return TextExtElement().apply {
            this.content = content
            defaultStyle?.let { ds ->
                fontBorderWidth = ds.strokeWidth
                fontBorderColor = ds.strokeColor
                color = ds.color
                size = ds.size.toFloat()
                viewModelScope.launch {
                    this@BaseEditViewModel.applyFontStyle(ds, this@apply)
                }
            }
            requireEngine().addElement(this)
            extTextsEleList.add(this)
            curSelectedEle.value = this
        }
    }



    /**
     * 删除当前选中的元素
     */
    fun delCurEle() {
        delEle(curSelectedEle.value)
    }

    /**
     * 删除元素
     */
    open fun delEle(ele: AVUElement<*, *>?) {
        // A null element is ignored. The selection is cleared only when the deleted element is the
        // selected one, and the engine step is skipped when the engine does not exist.
        if (ele == null) return
        if (ele == curSelectedEle.value) curSelectedEle.value = null
        if (ele in extImagesEleList) extImagesEleList.remove(ele)
        if (ele in extTextsEleList) extTextsEleList.remove(ele)
        avuProject.value?.removeElement(ele)
    }

    /**
     * 添加图片
     */
    fun addImage(path: String? = null) {
        viewModelScope.launch {
            addImageFromPath(path)
        }
    }

    /**
     * 清空全部元素
     */
    suspend fun clearAllExtEle() {
        // Texts are removed before images. After each removal an empty job on the render scope is
        // awaited, so removals reach the render thread one at a time. The lists are cleared only
        // after each loop, not while it iterates over them.
        val engine = avuProject.value
        extTextsEleList.forEach { ele ->
            engine?.removeElement(ele)
            // 在渲染线程排队一次并等待其执行完
            engine?.coreRender?.scope?.launch { }?.join()
        }
        extTextsEleList.clear()
        extImagesEleList.forEach { ele ->
            engine?.removeElement(ele)
            engine?.coreRender?.scope?.launch { }?.join()
        }
        extImagesEleList.clear()
    }

    /**
     * 替换当前图片
     */
    open suspend fun changeCurImage(): String? {
        // Picked URIs that cannot be turned into a file are dropped. When nothing usable is left
        // the method returns null and changes nothing; otherwise it uses only the first path.
        val path = requireProvider<ResourceSelectorProvider>()
            .selectPhotos(1, 1)
            ?.mapNotNull { photo ->
                UriUtils.uri2File(photo)?.absolutePath
            }
        if (path.isNullOrEmpty()) {
            return null
        }
        (curSelectedEle.value as? ImageExtElement)?.apply {
            imagePath = path.first()
        }
        return path.first()
    }

    /**
     * 复制当前选中元素
     */
    open suspend fun copyCurEle() {
        // Only the two image element kinds are copied, and any other selection is ignored. The
        // copy is moved by an offset, joins extImagesEleList and becomes the new selection.
        val ele = curSelectedEle.value
        if (ele is ImageExtElement) {
            ele.clone(true).apply {
                elementData.updateOffsetData(CopyOffsetShiftFirst)
                requireEngine().addElement(this)
                extImagesEleList.add(this)
                curSelectedEle.value = this
            }
        } else if (ele is ImageSpliceElement) {
            // cloneToExtEle may return null, and then nothing is added or selected.
            ele.cloneToExtEle(true)?.apply {
                elementData.updateOffsetData(CopyOffsetShiftSecond)
                requireEngine().addElement(this)
                extImagesEleList.add(this)
                curSelectedEle.value = this
            }
        }

    }

    /**
     * 更新形状蒙版
     * @return 最终使用的形状蒙版id，操作失败或成功移除了形状蒙版返回null
     */
    open suspend fun updateShapeMask(shapeMaskBean: ShapeMaskBean?): String? {
        // Passing null removes the mask and returns null. A bean with no res returns null and
        // keeps the current mask.
        val curEle = curSelectedEle.value

        if (curEle !is ImageExtElement) {
            return null
        }
        if (shapeMaskBean == null) {
            curEle.shapeImagePath = null
            curEle.shapeId = null
            return null
        }
        val url = shapeMaskBean.res ?: return null
        // Goes into the "shape" cache subfolder; an empty result is treated as failure, and the
        // old mask stays.
        val path = downloadToCache(url, "shape")
        if (path.isNotEmpty()) {
            curEle.shapeImagePath = path
            curEle.shapeId = shapeMaskBean.id
            return shapeMaskBean.id
        }
        return null
    }


    /**
     * 更新矫正参数
     * @param direction 矫正方向 x y
     * @param value 矫正值
     */
    open suspend fun updateCorrection(direction: Int, value: Float) {
        // Works in a 1000×1000 space of corners. direction 0 stores the Y angle and 1 stores the X
        // angle; any other value only recomputes. Both stored angles are applied on each call, so
        // the result always reflects both axes.
        val curEle = curSelectedEle.value ?: return
        if (curEle !is ImageExtElement) return
        val pictureElement = curEle.imageEle ?: return
        // 436 为透视矫正效果类型
        var targetEffect: AVUEffect<*>? = pictureElement.elementData.effects.firstOrNull { effect ->
            effect.effectType == 436
        }
        //四个顶点(左上，右上，左下，右下)
        val corners = listOf(PointF(0f, 0f), PointF(1000f, 0f), PointF(0f, 1000f), PointF(1000f, 1000f))
        var lastPoint = corners
        when (direction) {
            0 -> {
                curEle.correctionRotationY = value
            }
            1 -> {
                curEle.correctionRotationX = value
            }
        }
        // The sign picks the pivot: for example a Y angle of -10 rotates about the left edge
        // midpoint (0,500), and +10 rotates about the right edge midpoint (1000,500).
        lastPoint = lastPoint.pointRotateY(
            curEle.correctionRotationY,
            if (curEle.correctionRotationY > 0) PointF(1000f, 500f) else PointF(0f, 500f)
        )
        // A positive X angle pivots on the top edge midpoint (500,0), and zero or a negative angle
        // pivots on the bottom edge midpoint (500,1000).
        lastPoint = lastPoint.pointRotateX(
            curEle.correctionRotationX,
            if (curEle.correctionRotationX > 0) PointF(500f, 0f) else PointF(500f, 1000f)
        )
        // The first call on an image creates the effect and attaches it; later calls reuse it.
        if (targetEffect == null) {
            DynamicParameterEffect(436).also { effect ->
                pictureElement.addEffect(effect)
                targetEffect = effect
            }
        }
        // The updater receives both the unrotated corners and the rotated ones, together with the
        // 1000 edge size, to fill in the effect parameters.
        targetEffect?.doOnParamGenerated {
            CorrectionParamUpdater(this@BaseEditViewModel, corners, Ref.ObjectRef<List<PointF>>().apply { element = lastPoint }, 1000f).invoke(it)
        }

    }

    /**
     * 移除纠偏
     */
    open suspend fun removeCorrection() {
        val curEle = curSelectedEle.value ?: return
        if (curEle !is ImageExtElement) return
        val pictureElement = curEle.imageEle ?: return
        // Both angles go back to 0, so the next updateCorrection starts with no rotation carried
        // over.
        curEle.correctionRotationX = 0f
        curEle.correctionRotationY = 0f
        pictureElement.elementData.effects.firstOrNull { effect ->
            effect.effectType == 436
        }?.apply {
            pictureElement.removeEffect(this)
        }
    }

    /**
     * The file name comes from the URL, so the same URL under the same dirChild always maps to the
     * same file. DownloadToCacheCallback resumes the suspended caller with the result.
     */
    private suspend fun downloadToCache(url: String, dirChild: String): String =
        suspendCoroutine { continuation ->
            val downloadDir =
                File(FileManager.cacheRootDir, dirChild).absolutePath
            val downloadPath = "$downloadDir/${FileUtils.getFileName(url)}"
            FileUtils.createOrExistsDir(downloadDir)
            val request = DownloadRequest.downloadToFile(url, downloadPath)
            request.callback = DownloadToCacheCallback(continuation, downloadPath)
            DownloadManager.getInstance().startDownload(request)
        }

    /**
     * 裁切当前图片
     */
    open suspend fun cropCurImage(): String? {
        // Works on any SupportImage. It returns null without changes when the element has no
        // imagePath, and it replaces the path only when cropping returns one.
        val ele = (curSelectedEle.value as? SupportImage) ?: return null
        val path = requireProvider<ResourceSelectorProvider>()
            .cropPhoto(
                Uri.fromFile(
                    File(
                        ele.imagePath ?: return null
                    )
                )
            )
        if (path != null) {
            ele.imagePath = path
        }
        return path
    }

    /**
     * 抠图
     */
    open suspend fun mattingCurImage(): String? {
        val ele = (curSelectedEle.value as? SupportImage) ?: return null
        // The current path is passed on as it is, even when null; the element is updated only when
        // a result path comes back.
        val path = requireProvider<FlutterProvider>()
            .toMatting(ele.imagePath)
        if (path != null) {
            ele.imagePath = path
        }
        return path
    }

    /**
     * 擦除
     */
    open suspend fun eraseCurImage(): String? {
        val ele = (curSelectedEle.value as? SupportImage) ?: return null
        // Follows the same rules as matting, but through the erase call.
        val path = requireProvider<FlutterProvider>()
            .toAiErase(ele.imagePath)
        if (path != null) {
            ele.imagePath = path
        }
        return path
    }

    /**
     * 保存图片,完成后跳转
     */
    fun saveImage(width: Int, height: Int) {
        // The image is rendered off screen: the engine output moves to a Surface of the given
        // size, the save routine runs on the render thread, the frame is captured, and the
        // original surface is always restored in finally. runCatching turns any exception into
        // null, and this leads to the failure toast.
        val job = viewModelScope.launch {
            val avuEngine = avuProject.value ?: return@launch
            val texture = SurfaceTexture(0)
            val surface = Surface(texture)
            val result = runCatching {
                val originSurface = avuEngine.coreRender.glSurface ?: return@launch
                avuEngine.coreRender.addSurface(
                    GLSurface.createBySurface(
                        surface,
                        width,
                        height
                    )
                )
                try {
                    avuEngine.coreRender.launchOnRender {
                        SaveImageBitmapCoroutine().invoke(this)
                    }.join()
                    val result = avuEngine.coreRender.getCurFrameCapture()
                    return@runCatching result
                } finally {
                    avuEngine.coreRender.addSurface(originSurface)
                }
            }.getOrNull()
            // Released after capture, because the off-screen surface is needed only while the
            // frame is captured.
            surface.release()
            texture.release()
            val bitmap = result
            if (bitmap == null) {
                "保存图片失败，请稍后重试".toast()
                return@launch
            }
            val dir = File(FileManager.cacheRootDir, "spliceSave")
            FileUtils.createOrExistsDir(dir.absolutePath)
            // The time in milliseconds in the name keeps each save from overwriting an earlier PNG
            // in the spliceSave cache folder.
            val saveFile = File(dir, "save_${System.currentTimeMillis()}.png")
            ImageUtils.save(
                bitmap,
                saveFile,
                Bitmap.CompressFormat.PNG
            )
            toPublishPageEvent.emit(saveFile.absolutePath)
        }
        // The loading indicator is shown while the save job runs and is hidden after the job ends,
        // whether it succeeds, fails or returns early.
        viewModelScope.launch {
            loadingEvent.value = event(true)
            job.join()
            loadingEvent.value = event(false)
        }
    }

    /**
     * 当前选中元素支持的LUT
     * @param lutBean 如果为null则清除LUT
     */
    open fun updateLutBean(lutBean: LutBean?) {
        // With a selection, the LUT is applied only to that element, and a debug toast is shown if
        // the element does not support it. With no selection, it is applied to every image element
        // that does. A null value clears the LUT.
        if (curSelectedEle.value != null) {
            ((curSelectedEle.value) as? SupportImage)?.apply {
                this.lut = lutBean
            } ?: "当前元素不支持使用滤镜".dToast()
        } else {
            extImagesEleList.forEach {
                (it as? SupportImage)?.apply {
                    this.lut = lutBean
                }
            }
        }
    }

    /**
     * 当前选中元素支持的LUT
     * @param strength 滤镜强度
     */
    open fun updateLutStrength(strength: Float) {
        // Follows the same target rules as updateLutBean, except that a selection without support
        // is ignored silently.
        if (curSelectedEle.value != null) {
            (curSelectedEle.value as? SupportImage)?.apply {
                this.lutStrength = strength
            }
        } else {
            extImagesEleList.forEach {
                (it as? SupportImage)?.apply {
                    this.lutStrength = strength
                }
            }
        }
    }

    /**
     * 清除LUT
     */
    open fun clearLut() {
        updateLutBean(null)
    }

    fun transformPointsToString(
        points: List<PointF>,
        pointInterceptor: (PointF) -> PointF = { it }
    ): String {

        // Each point goes through pointInterceptor and is written as "x,y", and the points are
        // joined with ":". For example, (0,0) and (1000,0) give "0.0,0.0:1000.0,0.0".
        return points.joinToString(
            separator = ":",
            transform = { point: PointF ->
                val processedPoint = pointInterceptor(point)

                buildString {
                    append(processedPoint.x)
                    append(",")
                    append(processedPoint.y)
                }
            }
        )
    }


    suspend fun downloadRes(url: String): DownloadResult {
        return suspendCancellableCoroutine { continuation ->
            if (url.isEmpty()) continuation.resume(DownloadResult("", "", ""))
            else {
                val fileName = FileUtils.getFileName(url)
                val downloadDir = "${FileManager.cacheRootDir}${File.separator}$fileName"
                FileUtils.createOrExistsDir(File(downloadDir).parentFile)
                val request = DownloadRequest.downloadToFile(url, downloadDir)
                val downloadCallback = DownloadResCallback(continuation, downloadDir, fileName)
                // Started against the current top activity with the standard template;
                // DownloadResCallback resumes the continuation with the result.
                Downloader.Builder(request).useStandardTemplate().setDownloadCallback(
                    downloadCallback
                ).build().startDownload(ActivityStack.topActivity)
            }
        }
    }
}
