/*
 * Lets the user pick one photo or video from the album and turns it into a file path. Photos go on
 * to the selector's crop step and videos to the Flutter provider's cut step. Providers are looked
 * up lazily through the shared ProviderManager registry under a lock. An empty string means no
 * usable result.
 */
package com.brareto.magicimage.digitalman.dialog

import androidx.lifecycle.MutableLiveData
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.ui.BaseViewModel
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.resourceselector.MimeType
import com.brareto.magicimage.providers.resourceselector.ResourceSelectorProvider
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.UriUtils

class BackgroundLayerDialogViewModel : BaseViewModel() {
    val tabIndex = MutableLiveData(0)

    /**
     *   功能：弹窗背景图选择
     *   描述：背景图是使用相册选择的图片或者视频
     **/
    suspend fun selectBackgroundFromAlbum(isVideo: Boolean): String {
        // Exactly one item is requested (minimum and maximum are both 1); the list is null when no
        // selector provider can be found.
        val selectList =
            findProvider<ResourceSelectorProvider>()?.select(
                (if (isVideo) MimeType.ofVideo() else MimeType.ofPhoto())!!, 1, 1
            )
        var videoPath = ""
        selectList?.firstOrNull()?.let {
            videoPath = UriUtils.uri2File(it).absolutePath
        }
        // An empty path means nothing was picked or the selector was unavailable, so neither the
        // crop step nor the cut step runs.
        if (videoPath.isEmpty()) {
            return ""
        }
        if (!isVideo) {
            //图片裁剪 返回路径
            val cropPath = findProvider<ResourceSelectorProvider>()
                ?.cropPhoto(selectList?.firstOrNull())
            // A crop path is returned only if that file exists on disk; otherwise the result is an
            // empty string.
            return if (!cropPath.isNullOrEmpty() && FileUtils.isFileExists(
                    cropPath
                )
            ) cropPath else ""
        }
        // Unlike a missing selector, a missing Flutter provider throws instead of returning an
        // empty string.
        val flutterProvider = findProvider<FlutterProvider>()
            ?: throw NullPointerException("not found provider impl : FlutterProvider , please check @Provider")
        // A null result from the cut step becomes an empty string.
        return flutterProvider
            .toCutVideo(videoPath, "", 600.0f, 1.0f) ?: ""
    }

    // Returns the registered provider, creating and initializing it on first use; null if unavailable.
    private inline fun <reified T : ModuleProvider> findProvider(): T? = synchronized(ProviderManager) {
        // A cached instance is used first; holding the lock keeps two callers from both creating
        // and registering the same provider.
        var provider = ProviderManager.providers[T::class.java] as? T
        if (provider == null) {
            val clazz = ProviderManager.providerClassMap[T::class.java]
            if (clazz != null) {
                provider = try {
                    (clazz.newInstance() as T).also {
                        // init runs before the instance is stored, so a provider whose init throws
                        // is never cached.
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
        provider
    }
}
