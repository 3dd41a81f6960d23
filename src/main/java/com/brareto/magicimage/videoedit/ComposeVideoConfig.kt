/*
 * Sets up a QuickComposeConfig to export a composed video. The output file and size, and the
 * export duration, come from the data bean, and the canvas is set to a custom ratio at 720p. Each
 * progress report is scaled by 0.99 and sent on the main thread to the FlutterProvider. That
 * provider is fetched from ProviderManager, or created and initialised on first use. Element
 * loading is handed to VideoEditProviderImpl together with the same bean.
 */
package com.brareto.magicimage.videoedit

import android.util.Size
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.engine.avu.compose.QuickComposeConfig
import com.brareto.engine.avu.engine.AVUCanvasConfig
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.imagesplice.VideoComposeDataBean
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal fun QuickComposeConfig.composeVideoConfig(
    videoComposeOutFile: File,
    data: VideoComposeDataBean
) {
    outputFile = videoComposeOutFile
    outputVideoSize = Size(data.width, data.height)

    config {
        canvasConfig.ratio = AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE
        canvasConfig.resolution = AVUCanvasConfig.Resolution.P720
        exportDurationMs = data.durationMs
    }
    // Every progress callback launches its own coroutine on a new MainScope, so the lookup and the
    // sync run on the main thread after the callback returns.
    progress { value ->
        MainScope().launch {
            // Look up the registered provider, creating and initialising it on first use
            val provider = synchronized(ProviderManager) {
                // The lock on ProviderManager stops two of these blocks from both creating and
                // registering an instance at the same time.
                var found = ProviderManager.providers[FlutterProvider::class.java] as? FlutterProvider
                if (found == null) {
                    // If no class is mapped for FlutterProvider, found stays null and this
                    // progress update is dropped.
                    val clazz = ProviderManager.providerClassMap[FlutterProvider::class.java]
                    if (clazz != null) {
                        found = try {
                            val created = clazz.newInstance() as FlutterProvider
                            // Registered after init, so if init throws, the instance is not kept
                            // and this call yields null.
                            created.init(application.applicationContext)
                            ProviderManager.providers[FlutterProvider::class.java] = created
                            created
                        } catch (e: InstantiationException) {
                            // All three handlers log and yield null, so nothing is registered and
                            // creation is tried again on the next progress update.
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
            // The value is scaled before it is sent, so 1.0 goes out as 0.99 and 0.5 as 0.495.
            provider?.let {
                //进度  保留1%的误差
                it.syncProgress(value.times(0.99))
            }
        }
    }
    initElements { project ->
        VideoEditProviderImpl.loadElements(project, data)
    }
}
