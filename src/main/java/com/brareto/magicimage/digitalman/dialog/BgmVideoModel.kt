/*
 * Lets the user pick one video, passes its file path to the Flutter provider's toCutVideo step and
 * then to the FFmpeg provider's videoVoiceSeparate step, and returns the resulting path. An empty
 * string means nothing usable came back. The providers are found through findProvider, which
 * reuses instances cached in ProviderManager or creates and registers them on first use.
 */
package com.brareto.magicimage.digitalman.dialog

import androidx.lifecycle.MutableLiveData
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.ui.BaseViewModel
import com.brareto.magicimage.digitalman.bean.BgmBean
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.resourceselector.MimeType
import com.brareto.magicimage.providers.resourceselector.ResourceSelectorProvider
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.UriUtils

class BgmVideoModel : BaseViewModel() {

    val playingBgm = MutableLiveData<BgmBean>()// 正在预览的音乐
    val isPlaying = MutableLiveData<Boolean>()

    /**
     * Returns "" when there is no selector provider, no pick or no cut output, and shows a toast
     * only when the FFmpeg step returns nothing. A missing Flutter or FFmpeg implementation throws
     * NullPointerException instead.
     */
    suspend fun audioFromVideo(): String {
        val provider = findProvider<ResourceSelectorProvider>()
        // Without a selector provider videoUri stays null, so the path below becomes "" and the
        // method returns early.
        val videoUri = if (null == provider) null else {
            val mimeTypeSet = MimeType.ofVideo()
            provider.select(mimeTypeSet, 1, 1)
        }
        // Only the first selected URI is used; it is turned into a file, and its absolute path
        // goes to the cutting step.
        val videoPath = videoUri?.firstOrNull()?.let { UriUtils.uri2File(it).absolutePath } ?: ""
        if (videoPath.isEmpty()) return ""
        val flutterProvider = findProvider<FlutterProvider>()
            ?: throw NullPointerException("not found provider impl : FlutterProvider , please check @Provider")
        val outputVideoPath =
            flutterProvider.toCutVideo(videoPath, "", 600f, 1f)
        if (outputVideoPath.isNullOrEmpty()) return ""
        val ffmpegProvider = findProvider<FFmpegProvider>()
            ?: throw NullPointerException("not found provider impl : FFmpegProvider , please check @Provider")
        val output = ffmpegProvider.videoVoiceSeparate(outputVideoPath)
        if (output.isNullOrEmpty()) {
            "音频提取失败".toast()
            return ""
        }
        return output
    }

    // Returns the cached provider, or creates, registers and initialises one from the class map
    private inline fun <reified T : ModuleProvider> findProvider(): T? =
        synchronized(ProviderManager) {
            var provider = ProviderManager.providers[T::class.java] as? T
            if (provider == null) {
                val providerClass = ProviderManager.providerClassMap[T::class.java] as Class<*>?
                if (providerClass != null) {
                    provider = try {
                        (providerClass.newInstance() as T).also {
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
