/*
 * Handles one compose request coming over a Flutter method channel. It reads image paths, an
 * optional voice and bgm path, and an id from the request map. It then asks the ImageEditProvider,
 * found or created in ProviderManager's cache under its lock, to compose them. The outcome goes
 * back exactly once through the MethodChannel.Result: success with the composed value, or an
 * error.
 */
package com.brareto.flutter.bridge

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.providers.imagesplice.ImageEditProvider
import com.brareto.provider.center.logger.logD
import com.brareto.provider.center.toast.dToast
import io.flutter.plugin.common.MethodChannel

internal suspend fun doComposeBody(
    composeBean: HashMap<String, Any>,
    type: String,
    result: MethodChannel.Result,
) {
    // A missing or non-list "images" entry reports error code -1 and returns. An empty list passes
    // this check.
    val bodyBean = composeBean["images"] as? List<*>
    if (bodyBean == null) {
        "图片列表为空".dToast()
        result.error("-1", "图片列表为空", "")
        return
    }
    // Non-string elements are dropped, so ["a.jpg", 3] becomes ["a.jpg"].
    val image = bodyBean.filterIsInstance<String>()
    // Only the first string is used. A missing key, a non-list value or a list with no strings
    // gives null for voice and for bgm.
    val voice = (composeBean["voice"] as? List<*>)?.filterIsInstance<String>()?.getOrNull(0)
    val bgm = (composeBean["bgm"] as? List<*>)?.filterIsInstance<String>()?.getOrNull(0)
    // This cast sits outside runCatching, so a missing or non-string id throws out of the function
    // before any result is sent.
    val id = composeBean["id"] as String
    logD("type:${type}\n image:${image}\n voice:${voice}\n bgm:$bgm\n intervalMs:1000\n id:${id}")
    // runCatching covers both the provider lookup and the composition. A missing provider or any
    // thrown failure therefore turns into an empty string.
    val composeImages = runCatching {
        // 通过缓存找到对象
        val provider = synchronized(ProviderManager) {
            var instance = ProviderManager.providers[ImageEditProvider::class.java] as? ImageEditProvider
            if (instance == null) {
                val providerClass = ProviderManager.providerClassMap[ImageEditProvider::class.java]
                if (providerClass != null) {
                    instance = try {
                        val created = providerClass.newInstance() as ImageEditProvider
                        created.init(application.applicationContext)
                        ProviderManager.providers[ImageEditProvider::class.java] = created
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
            instance
        }
        if (provider == null) {
            throw NullPointerException("not found provider impl : ImageEditProvider , please check @Provider")
        }
        val provideInstance = provider
        // The interval is fixed at 1000 ms, the same value printed by the log line above.
        provideInstance.flashImageCompose(
            images = image,
            imageIntervalMs = 1000L,
            voice = voice,
            bgm = bgm
        )
    }.getOrElse { "" }
    // A null or empty composition result and every caught failure all map to error code 1000.
    if (composeImages.isNullOrEmpty()) {
        result.error("1000", "合成中断", "")
    } else {
        result.success(composeImages)
    }
}
