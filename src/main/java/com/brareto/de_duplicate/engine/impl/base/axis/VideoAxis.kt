/*
 * Adapts an NvsVideoClip on its track to IAxis in milliseconds, with two modes chosen once at
 * construction. For clips of videoType 0, media info is loaded from CacheUtils. With that info, in
 * and out edits shift trim points, the trim out is capped at the media duration, and the limits
 * come from the media length. Without it, the track's changeInPoint and changeOutPoint set the
 * timeline points directly. The limits then come from getMaxShowOutMs or are left unbounded.
 * onTimeChanged fires after actual changes.
 */
package com.brareto.de_duplicate.engine.impl.base.axis

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.de_duplicate.util.CacheUtils
import com.brareto.ms_tl.bar.data.AxisLimitData
import com.brareto.utils_standard.util.MediaInfoUtils
import kotlin.math.max
import kotlin.math.min

/**
 *  视频坐标轴
 */
class VideoAxis(
    val videoClip: NvsVideoClip,
    val videoTrack: NvsVideoTrack,
    val getMaxShowOutMs: (() -> Long)? = null,
    val onTimeChanged: (() -> Unit)? = null,
) : IAxis {

    //音视频片段(类型 0)的媒体信息,其他类型为 null
    private var mVideoInfo: MediaInfoUtils.FullMediaInfo?

    init {
        // Media info is looked up by file path only once, so later calls use this cached result.
        mVideoInfo = if (videoClip.videoType == 0) {
            CacheUtils.getVideoInfo(videoClip.filePath)
        } else null
    }

    override fun setTrimInMills(inMills: Long) {
        videoClip.changeTrimInPoint(inMills * 1000, true)
    }

    override fun setTrimOutMills(outMills: Long) {
        videoClip.changeTrimOutPoint(outMills * 1000, true)
    }

    override fun getTrimInMills() = videoClip.trimIn / 1000

    override fun getTrimOutMills() = videoClip.trimOut / 1000

    override fun getInPointMills() = videoClip.inPoint / 1000

    override fun getOutPointMills() = videoClip.outPoint / 1000

    override fun setInPointMills(inPoint: Long) {
        val timelineInPoint = inPoint * 1000
        if (timelineInPoint == videoClip.inPoint) {
            return
        }
        val diff = timelineInPoint - videoClip.inPoint

        // With media info, trim in moves by the delta and is clamped at 0. Without it, the
        // absolute timeline in point goes to the track by clip index.
        if (mVideoInfo != null) {
            val finalInPoint = max(videoClip.trimIn + diff, 0L)
            videoClip.changeTrimInPoint(finalInPoint, true)
        } else {
            videoTrack.changeInPoint(videoClip.index, timelineInPoint)
        }

        onTimeChanged?.invoke()
    }

    override fun setOutPointMills(outPoint: Long) {
        val timelineOutPoint = outPoint * 1000
        if (timelineOutPoint == videoClip.outPoint) {
            return
        }
        if (mVideoInfo != null) {//裁剪出点不超过视频时长
            val diff = timelineOutPoint - videoClip.outPoint
            // Example: trimOut 8,000,000 plus diff 3,000,000 against a duration of 10,000,000 µs
            // gives min(11,000,000, 10,000,000) = 10,000,000.
            val finalInPoint = min(videoClip.trimOut + diff, mVideoInfo!!.mVideoDurationUs)
            videoClip.changeTrimOutPoint(finalInPoint, true)
        } else {
            videoTrack.changeOutPoint(videoClip.index, timelineOutPoint)
        }
        onTimeChanged?.invoke()
    }

    override fun moveMills(offsetTime: Long) {
        // The offset is in milliseconds, and the new in point is in microseconds.
        val inPoint = videoClip.inPoint + 1000 * offsetTime
        videoTrack.moveClip(videoClip.index, inPoint, true, true)
        if (offsetTime != 0L) {
            onTimeChanged?.invoke()
        }
    }

    /**
     * With media info, the right bound is the out point plus the media still beyond trim out. For
     * example, outPoint 6000, duration 10000 and trimOut 7000 give 9000. The left bound is the
     * position of the media's start.
     */
    override fun getAxisLimitData(): AxisLimitData {
        return if (mVideoInfo != null) {
            AxisLimitData(
                getInPointMills() - getTrimInMills(),
                getOutPointMills() + mVideoInfo!!.mDurationMills - getTrimOutMills(),
                100L, mVideoInfo!!.mDurationMills
            )
        } else {
            // The supplier is asked on every call, so its current value is used each time.
            val maxLimitOut = getMaxShowOutMs?.invoke()
            if (maxLimitOut != null) {
                AxisLimitData(
                    0L, maxLimitOut, 100L, Long.MAX_VALUE
                )
            } else {
                AxisLimitData(
                    0L, Long.MAX_VALUE, 100L, Long.MAX_VALUE
                )
            }
        }

    }

}
