/*
 * Creates a timeline through the shared NvsStreamingContext with square pixels and fps frames per
 * second.
 */
package com.brareto.de_duplicate.util

import com.meicam.sdk.NvsAudioResolution
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoResolution

/**
 * 创建美摄时间线
 */
object TimelineHelper {
    /**
     * 宽取 4 的倍数、高取 2 的倍数（美摄的要求）；44.1k 双声道音频
     */
    @JvmStatic
    fun createTimeline(width: Int, height: Int, fps: Int): NvsTimeline {
        val videoRes = NvsVideoResolution().apply {
            // Sizes round down and never go below 4 by 2; for example, 1081×1919 becomes
            // 1080×1918.
            imageWidth = maxOf(4, width / 4 * 4)
            imageHeight = maxOf(2, height / 2 * 2)
            imagePAR = NvsRational(1, 1)
        }
        val audioRes = NvsAudioResolution().apply {
            sampleRate = 44100
            channelCount = 2
        }
        return NvsStreamingContext.getInstance().createTimeline(videoRes, NvsRational(fps, 1), audioRes)
    }
}
