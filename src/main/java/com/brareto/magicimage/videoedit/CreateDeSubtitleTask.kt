/*
 * Builds a subtitle-removal task from a subtitle area given as fractions of the frame, converting
 * it to pixel coordinates of the video's first stream.
 */
package com.brareto.magicimage.videoedit

import android.graphics.RectF
import com.meicam.sdk.NvsStreamingContext
import com.brareto.del.subtitle.compose.impl.DelSubtitlTask

internal fun createDeSubtitleTask(video: String, deSubtitleArea: RectF): DelSubtitlTask {
    // Initialization runs before the stream-info query that follows.
    MeisheContextHelper.init()
    val vi = NvsStreamingContext.getAVInfoFromFile(video, 0)
    val videoStreamDimension = vi.getVideoStreamDimension(0)
    // Each fractional edge is scaled by the matching dimension, e.g. left 0.1 on a 1920-wide video
    // gives 192.
    val real = RectF(
        deSubtitleArea.left * videoStreamDimension.width,
        deSubtitleArea.top * videoStreamDimension.height,
        deSubtitleArea.right * videoStreamDimension.width,
        deSubtitleArea.bottom * videoStreamDimension.height
    )
    return DelSubtitlTask(real)
}
