/*
 * Adapts a single video track to the ILayer contract, moving, scaling and measuring either the one
 * held clip or every clip on the track. Incoming positions are fractions of half the canvas, and
 * they are turned into timeline pixels before being written to a clip. The all-clips setters also
 * pass the converted values to the ParamsOwner so they can be kept. Every setter ends with a
 * timeline refresh so the preview shows the change.
 */
package com.brareto.magicimage.digitalman.engine

import android.graphics.Bitmap
import android.graphics.PointF

import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack
import com.brareto.engine.utils.VideoUtils
import com.brareto.magicimage.digitalman.engine.intef.ILayer
import com.brareto.magicimage.digitalman.engine.intef.LayerName
import com.brareto.magicimage.digitalman.engine.intef.ParamsOwner
import com.brareto.magicimage.digitalman.ext.getScale
import com.brareto.magicimage.digitalman.ext.meishePointsToViewPercentPoints
import com.brareto.magicimage.digitalman.ext.refresh
import com.brareto.magicimage.digitalman.ext.setPosition
import com.brareto.magicimage.digitalman.ext.setScale
import com.brareto.magicimage.digitalman.widget.BoundType

class NormalLayer(
    timeline: NvsTimeline,
    private val layerName: LayerName,
    private val paramsOwner: ParamsOwner,
    private val videoTrack: NvsVideoTrack,
    private val clip: NvsVideoClip
) : ILayer(timeline) {
    /**
     * 设置当前图层位置
     */
    override fun setCurrentPosition(position: PointF) {
        // Position is a fraction of the half canvas: on a 1080x1920 timeline, (0.5, -1) becomes an
        // offset of (270, -960) pixels from the centre.
        clip.setPosition(
            x = position.x.times(timeline.videoRes.imageWidth.div(2f)),
            y = position.y.times(timeline.videoRes.imageHeight.div(2f))
        )
        timeline.refresh()
    }

    /**
     * 设置所有当前图层位置
     */
    override fun setAllPosition(position: PointF) {
        val x = position.x.times(timeline.videoRes.imageWidth.div(2f))
        val y = position.y.times(timeline.videoRes.imageHeight.div(2f))
        for (i in 0 until videoTrack.clipCount) {
            videoTrack.getClipByIndex(i).setPosition(x = x, y = y)
        }
        // Reports the pixel offsets, not the incoming fractions.
        paramsOwner.onAllLayerPosition(this.layerName, x, y)
        timeline.refresh()
    }

    /**
     * 设置当前图层缩放大小
     */
    override fun setCurrentScale(scale: Float) {
        clip.setScale(scale)
        timeline.refresh()
    }

    /**
     * 设置所有片段缩放大小
     */
    override fun setAllClipScale(scale: Float) {
        for (i in 0 until videoTrack.clipCount) {
            videoTrack.getClipByIndex(i).setScale(scale)
        }
        paramsOwner.onAllLayerScale(this.layerName, scale)
        timeline.refresh()
    }

    override val groupBound: List<PointF>
        get() = emptyList()

    override val boundType: BoundType
        get() = BoundType.Layer

    /**
     * Built fresh on each read from the clip's four rotated corners in timeline pixels, then
     * turned into view fractions with a top-left origin.
     */
    override val bound: List<PointF>
        get() = VideoClipBoundProcess(timeline).getVideoClipBound(clip)
            .meishePointsToViewPercentPoints(timeline)

    /**
     * 获取当前图层缩放大小
     */
    override fun getScale(): Float {
        return clip.getScale()
    }

    /**
     * 获取最新图层图片
     */
    override fun currentLayerImage(): Bitmap? {
        // Uses the timeline's current position divided by 1000 (microseconds to milliseconds)
        // directly as the time in the clip's source file.
        val videoFrameBitmap = VideoUtils.getVideoFrameBitmap(
            clip.filePath,
            NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline).div(1000)
        )
        return videoFrameBitmap
    }

    override fun onGroupDrag(y: Float) {}

    override fun onGroupDragAll(y: Float) {}
}
