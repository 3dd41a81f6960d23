/*
 * Sets up and drives an image-editing screen on top of the shared edit engine. It adds a main
 * image layer and a background layer to the engine, and they are created lazily.
 * selectDefaultLayers first initialises the engine. It then builds layers from the default config,
 * downloading remote images, and falls back to the photo picker when no image is usable. It sizes
 * the surface from the first image and adds the remaining images and then the text layers. The
 * overridden edit and LUT operations write their results back to the main layer only when that
 * layer is selected.
 */
package com.brareto.magicimage.edit.vm

import android.graphics.Color
import android.util.Size
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.edit.bean.LutBean
import com.brareto.magicimage.edit.engine.ImageEditBackgroundElement
import com.brareto.magicimage.edit.engine.ImageEditMainElement
import com.brareto.magicimage.providers.imagesplice.ImageEditDefaultConfig
import com.brareto.magicimage.providers.resourceselector.ResourceSelectorProvider
import com.brareto.provider.center.imageloader.toBitmap
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.UriUtils
import kotlinx.coroutines.launch

class ImageEditViewModel : BaseEditViewModel() {

    //主图层
    val mainImageEle: ImageEditMainElement by lazy {
        ImageEditMainElement().also {
            requireEngine().addElement(it)
        }
    }

    //背景图层
    val backgroundEle: ImageEditBackgroundElement by lazy {
        // Inserted at index 0 so it stays below the main layer and every element appended with
        // addElement(it).
        ImageEditBackgroundElement().also {
            requireEngine().addElement(0, it)//添加在最底层，注意层级
        }
    }

    fun selectDefaultLayers(
        lifecycleOwner: LifecycleOwner,
        defaultConfig: ImageEditDefaultConfig? = null
    ) {
        // The job is kept so the second coroutine can show loading until it ends.
        val job = viewModelScope.launch {
            initEngine(lifecycleOwner)
            // Only "image" layers count here; a null config or null layers gives an empty list,
            // which leads to the photo picker.
            val items = defaultConfig?.layers?.filter { it.type == "image" } ?: emptyList()
            var imagePaths: MutableList<String> = arrayListOf()
            items.forEach {
                var path = it.res
                if (path.isEmpty()) {
                    return@forEach
                }
                // Remote resources are downloaded first; a result path of "", "-1" or "0" skips
                // the layer, and the last two also toast the file name.
                if (path.startsWith("http")) {
                    val result = downloadRes(path)
                    path = result.path
                    if (path.isEmpty()) {
                        return@forEach
                    } else if (path == "-1") {
                        ("图层未生效\n${result.fileName}").toast()
                        return@forEach
                    } else if (path == "0") {
                        ("图层未生效\n${result.fileName}").toast()
                        return@forEach
                    }
                } else if (!FileUtils.isFileExists(path)) {
                    return@forEach
                }
                imagePaths.add(path)
            }

            // When no configured image is usable, the user picks exactly one photo through the
            // resource selector provider.
            if (imagePaths.isEmpty()) {
                // 选择图片
                val selectorProvider = synchronized(ProviderManager) {
                    var provider: ResourceSelectorProvider? =
                        ProviderManager.providers[ResourceSelectorProvider::class.java] as? ResourceSelectorProvider
                    if (provider == null) {
                        // not cached yet: instantiate the registered implementation and initialise it
                        val clazz = ProviderManager.providerClassMap[ResourceSelectorProvider::class.java]
                        if (clazz != null) {
                            provider = try {
                                (clazz.newInstance() as ResourceSelectorProvider).also {
                                    it.init(application.applicationContext)
                                    ProviderManager.providers[ResourceSelectorProvider::class.java] = it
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
                    provider
                } ?: throw NullPointerException("not found provider impl : ResourceSelectorProvider , please check @Provider")
                // URIs that cannot be turned into files are dropped; a null selection becomes an
                // empty list.
                imagePaths =
                    selectorProvider.selectPhotos(1, 1)
                        ?.mapNotNull { UriUtils.uri2File(it)?.absolutePath }
                        ?.toMutableList() ?: arrayListOf()
            }

            // With still no image, a finish event is posted and no layers, including text layers,
            // are added.
            if (imagePaths.isEmpty()) {
                finishEvent.value = event(true)
                return@launch
            }
            // The first path becomes the main layer, and its bitmap sets the surface ratio and
            // export size, e.g. 1080x1920 gives "1080:1920".
            mainImageEle.imagePath = imagePaths.first()
            imagePaths.first().toBitmap()?.let {
                surfaceAspectRatio.value = "${it.width}:${it.height}"
                exportImageSize.value = Size(it.width, it.height)
            }

            // The first path is removed and every remaining path is added as an extra image layer.
            imagePaths.apply {
                removeAt(0)
            }.forEach {
                addImage(it)
            }

            // Text layers are added after all images; an empty res skips that entry.
            defaultConfig?.layers?.filter { it.type == "text" }?.forEach {
                val content = it.res.takeIf { text -> text.isNotEmpty() } ?: return@forEach
                addText(content, it.textStyle)
            }
        }

        // Loading is hidden once the job finishes, including its early return or a failure.
        viewModelScope.launch {
            loadingEvent.value = event("处理图片中")
            job.join()
            loadingEvent.value = event(false)
        }
    }

    /**
     * 切换图片
     */
    override suspend fun changeCurImage(): String? {
        // A new path from the base is copied to mainImageEle only when the main layer is selected;
        // a null result changes nothing. Crop, matting and erase below follow the same rule.
        return super.changeCurImage()?.apply {
            if (curSelectedEle.value == mainImageEle) {
                mainImageEle.imagePath = this
            }
        }
    }

    /**
     * 裁剪当前选择的图片
     */
    override suspend fun cropCurImage(): String? {
        return super.cropCurImage()?.apply {
            if (curSelectedEle.value == mainImageEle) {
                mainImageEle.imagePath = this
            }
        }
    }

    override suspend fun mattingCurImage(): String? {
        return super.mattingCurImage()?.apply {
            if (curSelectedEle.value == mainImageEle) {
                mainImageEle.imagePath = this
            }
        }
    }

    override suspend fun eraseCurImage(): String? {
        return super.eraseCurImage()?.apply {
            if (curSelectedEle.value == mainImageEle) {
                mainImageEle.imagePath = this
            }
        }
    }

    override fun updateLutBean(lutBean: LutBean?) {
        super.updateLutBean(lutBean)
        // The LUT also goes to the main layer when nothing is selected.
        if (curSelectedEle.value == mainImageEle || curSelectedEle.value == null) {
            mainImageEle.lut = lutBean
        }
    }

    override fun updateLutStrength(strength: Float) {
        super.updateLutStrength(strength)
        // Like the LUT itself, the strength also reaches the main layer when nothing is selected.
        if (curSelectedEle.value == mainImageEle || curSelectedEle.value == null) {
            mainImageEle.lutStrength = strength
        }
    }

    /**
     * 设置背景色
     */
    fun setBackgroundColor(color: Int) {
        // A solid colour replaces the background image, so the image is hidden and its path is
        // cleared.
        backgroundEle.elementData.isVisible = false
        backgroundEle.imagePath = ""
        requireEngine().coreRender.setBackgroundColor(color)
    }

    /**
     * 设置背景图
     */
    fun setBackgroundImage(imagePath: String?) {
        // The render colour is reset to transparent so the background image shows; a null or empty
        // path only hides the layer and keeps its old path.
        requireEngine().coreRender.setBackgroundColor(Color.TRANSPARENT)
        if (imagePath.isNullOrEmpty()) {
            backgroundEle.elementData.isVisible = false
        } else {
            backgroundEle.elementData.isVisible = true
            backgroundEle.imagePath = imagePath
        }
    }
}
