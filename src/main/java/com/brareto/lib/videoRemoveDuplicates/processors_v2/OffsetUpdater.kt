/*
 * Sets a video element's offset. X is fixed at -5, and Y is set to -glHeight/2 plus half of an
 * extent chosen by comparing the element's aspect ratio with the source video's.
 */
package com.brareto.lib.videoremoveduplicates.processors_v2

import com.brareto.engine.avu.element.AVUElementOffset
import com.brareto.engine.avu.element.video.AVUVideoElement
import com.brareto.lib.videoremoveduplicates.MediaInfo

internal class OffsetUpdater(
    private val ele: AVUVideoElement,
    private val videoInfo: MediaInfo,
    private val glHeight: Float
) : (AVUElementOffset) -> Unit {
    override fun invoke(offset: AVUElementOffset) {
        offset.offsetX = -5.0f
        val videoRatio = ele.videoWidth.toFloat() / ele.videoHeight.toFloat()
        val originVideoWith = videoInfo.width.toFloat() / videoInfo.height
        // Example: a 1920x1080 element (ratio about 1.78) on a 1080x1920 source (0.5625) takes
        // this branch, giving 15/1.78 ≈ 8.44. With glHeight 10, offsetY = -5 + 4.22 = -0.78.
        val subWidth = if ((videoRatio > originVideoWith)) {
            15.0f / videoRatio
        } else {
            glHeight * videoRatio
        }
        val percentage = subWidth / 2
        offset.offsetY = -(glHeight / 2) + percentage
    }
}
