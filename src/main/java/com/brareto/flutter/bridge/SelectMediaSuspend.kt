/*
 * Lets the user pick media through ResourceSelectorProvider and replies to Flutter with the files'
 * absolute paths as a JSON string of the form {"paths":[...]}. The selection is bounded by the
 * given MIME types, min and max counts and maximum size, and null URIs are skipped. When only
 * photos were requested, exactly one item came back and cropping is on, the provider's crop result
 * replaces the first path if that file exists. The provider is fetched or created under a lock on
 * ProviderManager and shares its instance cache with other lookups.
 */
package com.brareto.flutter.bridge

import android.net.Uri
import com.google.gson.Gson
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.providers.resourceselector.MimeType
import com.brareto.magicimage.providers.resourceselector.ResourceSelectorProvider
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.UriUtils
import io.flutter.plugin.common.MethodChannel

internal class SelectMediaSuspend(
    private val mimeType: Set<MimeType>,
    private val minCount: Int,
    private val maxCount: Int,
    private val maxSize: Int,
    private val cropImage: Boolean,
    private val result: MethodChannel.Result,
) {

    suspend fun run() {
        val provider = findResourceSelectorProvider()

        // If no provider is registered or creation fails, data is null and the reply is
        // {"paths":[]}.
        val data: List<Uri?>? = provider?.select(mimeType, minCount, maxCount, filterMaxSize = maxSize)
        val paths = arrayListOf<String>()
        data?.forEach {
            it ?: return@forEach
            paths.add(UriUtils.uri2File(it).absolutePath)
        }

        // The set must equal the photo-only set exactly; a set that also holds video types skips
        // cropping even for a single photo.
        if (mimeType == MimeType.ofPhoto() && data?.size == 1 && cropImage) {
            val cropPath =
                findResourceSelectorProvider()?.cropPhoto(data.firstOrNull())
            // An empty or null crop result, or one naming a nonexistent file, keeps the originally
            // selected path.
            if (!cropPath.isNullOrEmpty()) {
                if (FileUtils.isFileExists(cropPath)) {
                    paths[0] = cropPath
                }
            }
        }

        val map = mapOf("paths" to paths)

        // For example, two picks give {"paths":["/a.jpg","/b.jpg"]}.
        val resultStr = Gson().toJson(map)
        result.success(resultStr)
    }

    // Returns the cached provider, or creates, registers and initialises it from the registered class
    private fun findResourceSelectorProvider(): ResourceSelectorProvider? = synchronized(ProviderManager) {
        // Checking, creating and registering under one lock means concurrent callers end up
        // sharing a single instance.
        var provider = ProviderManager.providers[ResourceSelectorProvider::class.java] as? ResourceSelectorProvider
        if (provider == null) {
            val clazz = ProviderManager.providerClassMap[ResourceSelectorProvider::class.java]
            if (clazz != null) {
                provider = try {
                    // newInstance needs a public no-arg constructor; failures in creation or init
                    // are printed and give null.
                    val instance = clazz.newInstance() as ResourceSelectorProvider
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
        provider
    }

}
