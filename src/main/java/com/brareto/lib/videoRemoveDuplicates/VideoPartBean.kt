package com.brareto.lib.videoremoveduplicates

import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.engine.avu.element.video.AVUVideoElement
import com.brareto.provider.center.ffmpeg.FFmpegProvider

private val ffmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)

/**
 * Copies the bean's show window and trim range onto this element's data; other fields stay
 * unchanged.
 */
suspend fun AVUVideoElement.loadFromVideoPartBean(videoPartBean: VideoPartBean) {
    elementData.inShowTime = videoPartBean.inShowTime
    elementData.outShowTime = videoPartBean.outShowTime
    elementData.trimIn = videoPartBean.trimIn
    elementData.trimOut = videoPartBean.trimOut
}
