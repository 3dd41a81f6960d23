/*
 * Adapts an NvsAudioClip on its track to IAxis, converting milliseconds to the clip's microseconds
 * by ×1000 in and /1000 out. Moving the clip's timeline in or out point is done by shifting trim
 * in or trim out by the same delta. This moves the edge while the media under the rest of the clip
 * stays in place, whereas moveMills shifts the whole clip. onTimeChanged fires after an actual in
 * or out change and after non-zero moves. Calls that change nothing return before the callback.
 */
package com.brareto.de_duplicate.engine.impl.base.axis

import com.meicam.sdk.NvsAudioClip
import com.meicam.sdk.NvsAudioTrack
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.ms_tl.bar.data.AxisLimitData
import kotlin.math.max

class AudioAxis(
    val videoClip: NvsAudioClip,
    val videoTrack: NvsAudioTrack,
    val onTimeChanged: (() -> Unit)? = null,
) : IAxis {

    override fun setTrimInMills(inMills: Long) {
        videoClip.changeTrimInPoint(inMills * 1000, true)
    }

    override fun setTrimOutMills(outMills: Long) {
        videoClip.changeTrimOutPoint(outMills * 1000, true)
    }


    /**
     * Integer division truncates, so 1,999,999 µs reads as 1999 ms.
     */
    override fun getTrimInMills() = videoClip.trimIn / 1000

    override fun getTrimOutMills() = videoClip.trimOut / 1000

    override fun getInPointMills() = videoClip.inPoint / 1000

    override fun getOutPointMills() = videoClip.outPoint / 1000

    /**
     * Example: inPoint 3000 ms with the clip's inPoint at 2,000,000 and trimIn at 500,000 gives
     * diff 1,000,000, so trimIn becomes 1,500,000. A diff of -1,000,000 would give -500,000, which
     * is clamped to 0.
     */
    override fun setInPointMills(inPoint: Long) {
        val timelineInPoint = inPoint * 1000
        if (timelineInPoint == videoClip.inPoint) {
            return
        }
        val diff = timelineInPoint - videoClip.inPoint

        val finalInPoint = max(videoClip.trimIn + diff, 0L)
        videoClip.changeTrimInPoint(finalInPoint, true)

        onTimeChanged?.invoke()
    }

    override fun setOutPointMills(outPoint: Long) {
        val timelineOutPoint = outPoint * 1000
        if (timelineOutPoint == videoClip.outPoint) {
            return
        }
        val diff = timelineOutPoint - videoClip.outPoint
        // Trim out is shifted by the same delta as the timeline out point, with no upper clamp in
        // this class.
        val finalInPoint = videoClip.trimOut + diff
        videoClip.changeTrimOutPoint(finalInPoint, true)
        onTimeChanged?.invoke()
    }

    /**
     * moveClip is called even for a zero offset, but the callback is skipped in that case.
     */
    override fun moveMills(offsetTime: Long) {
        val inPoint = videoClip.inPoint + 1000 * offsetTime
        videoTrack.moveClip(videoClip.index,inPoint,true,true)
        if(offsetTime!=0L){
            onTimeChanged?.invoke()
        }
    }

    /**
     * The first value is the timeline position where the media's start would sit. For example,
     * inPoint 5000 with trimIn 2000 gives 3000. The other values are fixed.
     */
    override fun getAxisLimitData() = AxisLimitData(
        getInPointMills() - getTrimInMills(),
        Long.MAX_VALUE,
        100L,
        Long.MAX_VALUE
    )


}
