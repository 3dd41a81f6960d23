/*
 * Creates modular captions on the timeline and wraps each one in a CaptionImpl together with draft
 * data kept in milliseconds. It keeps mCaptionList and the engine's eleSortManager in step: each
 * new caption is added to both. The removal callback handed to CaptionImpl takes the caption out
 * of the SDK and then out of both places. syncTimelineTimeChanged passes a total-time change on to
 * every caption still in the list.
 */
package com.brareto.de_duplicate.engine.impl

import com.meicam.sdk.NvsCaption
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import com.meicam.sdk.NvsTrackCaption
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.bean.CaptionDraftData
import com.brareto.de_duplicate.engine.bean.CaptionParamBean
import com.brareto.de_duplicate.engine.impl.ele.CaptionImpl
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.ICaptionGroup
import com.brareto.de_duplicate.engine.intef.ele.ICaption

class CaptionGroupImpl(
    val mEngine: IEngine,
    val mTimeLine: NvsTimeline,
    val mVideoTrack: NvsVideoTrack,
) : ICaptionGroup {
    private val mCaptionList = mutableListOf<ICaption>()

    /**
     * Each group appends one extra video track to the timeline as soon as it is constructed.
     */
    private var otherVideoTrack: NvsVideoTrack = mTimeLine.appendVideoTrack()

    /**
     * Callers pass milliseconds, and the SDK receives microseconds. For example, inMills 1500 and
     * durationMills 2000 become 1,500,000 and 2,000,000, while the draft stores 1500 to 3500 ms.
     * The cast to the non-null NvsCaption throws if the SDK returns null.
     */
    override fun createCaption(text: String, inMills: Long, durationMills: Long): ICaption {
        //modular
        val nvsCaption = mTimeLine.addModularCaption(
            text,
            inMills * 1000,
            durationMills * 1000
        ) as NvsCaption

        val captionDraftData =
            CaptionDraftData(
                CaptionParamBean(text),
                inMills,
                inMills + durationMills
            )

        // The callback chooses where to remove the SDK caption by its runtime type: timeline
        // captions go to the timeline, and track captions go to mVideoTrack.
        return CaptionImpl(mEngine, nvsCaption, captionDraftData) { bean, caption ->
            if (caption is NvsTimelineCaption) {
                mTimeLine.removeCaption(caption)
            } else if (caption is NvsTrackCaption) {
                mVideoTrack.removeCaption(caption)
            }
            mCaptionList.remove(bean)
            mEngine.eleSortManager.remove(bean.uniqId)
        }.also {
            mCaptionList += it
            mEngine.eleSortManager.add(it.uniqId)
        }
    }

    override fun getCaptionList(): List<ICaption> {
        // Returns the live mutable list, so callers see later additions and removals.
        return mCaptionList
    }

    override fun syncTimelineTimeChanged() {
        mCaptionList.forEach { it.onTotalTimeChanged() }
    }

}
