/*
 * Lets the user pick one photo through the resource selector provider and makes it the edit
 * background. run first finds or creates the provider under the ProviderManager lock. It then asks
 * the provider for photos and turns the returned URIs into file paths. If a path resolves, it sets
 * a transparent background colour and that image on the activity's view model.
 */
package com.brareto.magicimage.edit.ui.aty

import android.graphics.Color
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.edit.vm.ImageEditViewModel
import com.brareto.magicimage.providers.resourceselector.ResourceSelectorProvider
import com.brareto.utils_standard.util.UriUtils

class BackgroundPhotoSelector(private val activity: BaseEditActivity<*>) {
    /**
     * 背景图更换
     */
    suspend fun run() {
        //从缓存获取 provider，没有则根据注册的实现类创建并初始化
        val selectorProvider = synchronized(ProviderManager) {
            // The cache is keyed by the provider interface class, and a cached value of another
            // type counts as absent.
            var found = ProviderManager.providers[ResourceSelectorProvider::class.java] as? ResourceSelectorProvider
            if (found == null) {
                val providerClass = ProviderManager.providerClassMap[ResourceSelectorProvider::class.java]
                if (providerClass != null) {
                    found = try {
                        val created = providerClass.newInstance() as ResourceSelectorProvider
                        // The instance is cached once init has run, so if init throws it is not
                        // cached and the next lookup creates and initialises it again.
                        created.init(application.applicationContext)
                        ProviderManager.providers[ResourceSelectorProvider::class.java] = created
                        created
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
        val backgroundPhotoPath = selectorProvider.selectPhotos(1, 1)
            ?.mapNotNull {
                UriUtils.uri2File(it)?.absolutePath
            }
        // A null or empty result leaves the background colour and image unchanged.
        if (backgroundPhotoPath.isNullOrEmpty()) {
            return
        }

        // If the base view model is not an ImageEditViewModel, the cast gives null and both
        // setters are skipped.
        val viewModel = (activity.baseViewModel as? ImageEditViewModel)
        viewModel?.setBackgroundColor(Color.TRANSPARENT)
        viewModel?.setBackgroundImage(backgroundPhotoPath.first())
    }

}
