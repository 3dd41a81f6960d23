/*
 * Fills a QuickComposeConfig for export with the output file, output size, a 720p custom-ratio
 * canvas with fps and duration, and a progress callback. It also registers an initializer that
 * builds the talker, video and subtitle layers on the project's render core.
 */
package com.brareto.magicimage.videoedit.compose

import android.util.Size
import com.brareto.engine.avu.compose.QuickComposeConfig
import com.brareto.engine.avu.engine.AVUCanvasConfig
import com.brareto.engine.avu.engine.suspendRequireScope
import java.io.File
import kotlinx.coroutines.launch

suspend fun DigitalManCompose.doComposeResult(
    config: QuickComposeConfig,
    videoComposeOutFile: File,
    outWidth: Int,
    outHeight: Int,
    fps: Int,
    durationMs: Long,
    onProgress: ((Float, String) -> Unit)?
) { // 配置导出文件
    config.outputFile = videoComposeOutFile    // 配置输出视频尺寸
    config.outputVideoSize = Size(outWidth, outHeight)    // 配置项目参数
    config.config {        // 配置画布参数
        canvasConfig.ratio = AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE
        canvasConfig.resolution = AVUCanvasConfig.Resolution.P720
        canvasConfig.fps = fps        // 配置导出时长
        exportDurationMs = durationMs
    }    // 监听导出进度
    // Progress 0.425 becomes "42%" because toInt truncates, and the first argument is always 0f.
    config.progress { progress ->
        onProgress?.invoke(0f, "正在合成中...\n${(progress * 100).toInt()}%")
    }    // 初始化元素
    config.initElements { project ->
        val (previewWidth, previewHeight) = project.coreRender.let {
            // This value is a scale factor rather than a width. For example, an output width of
            // 1280 over a glCW of 640 gives 2, so an output height of 720 yields a previewHeight
            // of 360.
            val previewWidth = config.outputVideoSize.width / project.coreRender.glCW
            val previewHeight = config.outputVideoSize.height / previewWidth
            previewWidth to previewHeight
        }
        // 创建人物图层
        this@doComposeResult.createTalkerLayer(project.coreRender, previewHeight, outWidth, outHeight)

        // 创建视频图层
        this@doComposeResult.createVideoLayer(project.coreRender, previewHeight, outHeight, outWidth)

        // 创建字幕图层
        this@doComposeResult.createSubtitleEle(project.coreRender, previewHeight, config.outputVideoSize)
        project.coreRender.requestRender()
        // Launching an empty job in the render scope and joining it suspends until that scope has
        // run the job, which happens after the render request above.
        project.coreRender.suspendRequireScope().launch {
        }.join()
    }
}
