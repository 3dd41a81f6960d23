/*
 * Adds a user image element to the engine, either from the given path or, when that path is null
 * or empty, from a photo picked through a resource-selector provider. The provider is fetched from
 * ProviderManager or created and registered there on first use. The new element starts at half
 * scale and becomes the current selection.
 */
package com.brareto.magicimage.edit.vm

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.engine.avu.element.updateScaleData
import com.brareto.magicimage.providers.resourceselector.ResourceSelectorProvider

/**
 * 从相册选图并加入用户图片集合；若 [imagePath] 非空则直接使用。
 */
internal suspend fun BaseEditViewModel.addImageFromPath(imagePath: String?) {
    val path = if (!imagePath.isNullOrEmpty()) {
        imagePath
    } else {
        // 取已创建的 ResourceSelectorProvider，没有则按注册的实现类创建并初始化
        val provider = synchronized(ProviderManager) {
            var found = ProviderManager.providers[ResourceSelectorProvider::class.java] as? ResourceSelectorProvider
            if (found == null) {
                val clazz = ProviderManager.providerClassMap[ResourceSelectorProvider::class.java]
                if (clazz != null) {
                    found = try {
                        val instance = clazz.newInstance() as ResourceSelectorProvider
                        // The instance is initialised before it is cached, so a lookup under this
                        // lock never gets an uninitialised provider.
                        instance.init(application.applicationContext)
                        ProviderManager.providers[ResourceSelectorProvider::class.java] = instance
                        instance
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
        } ?: throw NullPointerException("not found provider impl : ResourceSelectorProvider , please check @Provider")
        val result = provider.selectPhotos(1, 1)
        var picked: String? = null
        if (result != null) {
            // The first URI that converts to a file supplies the path. A null result, or no URI
            // that converts, leaves the path null.
            for (uri in result) {
                val file = com.brareto.utils_standard.util.UriUtils.uri2File(uri)
                if (file != null) {
                    picked = file.absolutePath
                    break
                }
            }
        }
        picked
    }

    // Without a usable path, the engine and the selection are left untouched.
    if (path.isNullOrEmpty()) return

    val element = com.brareto.magicimage.edit.engine.ImageExtElement()
    element.elementData.updateScaleData(ImageScaleHalf)
    element.imagePath = path
    requireEngine().addElement(element)

    extImagesEleList.add(element)
    curSelectedEle.value = element
}
