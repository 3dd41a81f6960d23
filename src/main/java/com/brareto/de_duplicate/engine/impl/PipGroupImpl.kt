/*
 * Holds the picture-in-picture layer: each pip element gets its own appended video track, while
 * sweep lights and black lines share one effect track. Every element type gets the same removal
 * callback, which strips it from whichever list holds it and from the engine's sort manager. The
 * lists are also handed to the elements as their sort lists. syncTimelineTimeChanged lets every
 * element here refit its range after the total duration changes.
 */
package com.brareto.de_duplicate.engine.impl

import com.brareto.de_duplicate.engine.bean.BlackLineData
import com.brareto.de_duplicate.engine.bean.PipData
import com.brareto.de_duplicate.engine.bean.SweepLightData
import com.brareto.de_duplicate.engine.impl.ele.BaseEle
import com.brareto.de_duplicate.engine.impl.ele.BlackLineEle
import com.brareto.de_duplicate.engine.impl.ele.PipEle
import com.brareto.de_duplicate.engine.impl.ele.SweepLightEle
import com.brareto.de_duplicate.engine.intef.base.IPipGroup
import com.brareto.de_duplicate.engine.intef.ele.IBlackLine
import com.brareto.de_duplicate.engine.intef.ele.IPip
import com.brareto.de_duplicate.engine.intef.ele.ISweepLight
import com.brareto.utils_standard.util.FileUtils
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoTrack

/**
 * 画中画层：每个画中画一条视频轨道；扫光、黑线在同一条效果轨道上。
 * 素材不存在或主轨道为空时不添加，返回 null
 */
class PipGroupImpl(
    val mEngine: MeiSheEngine,
    val mTimeLine: NvsTimeline,
) : IPipGroup {
    private val mPipList = mutableListOf<IPip>()
    private val mSweepLightList = mutableListOf<ISweepLight>()
    private val mBlackLineList = mutableListOf<IBlackLine>()
    /**
     * Maps each pip element to the track created for it in addPip.
     */
    private val mPipTracks = mutableMapOf<IPip, NvsVideoTrack>()
    /**
     * Appended only when the first sweep light or black line is added.
     */
    private val mFxTrack: NvsVideoTrack by lazy { mTimeLine.appendVideoTrack() }

    /**
     * Any element type can be passed here, so all three lists are searched by identity.
     */
    private val onRemove: (BaseEle) -> Unit = { ele ->
        mPipList.removeAll { it === ele }
        mSweepLightList.removeAll { it === ele }
        mBlackLineList.removeAll { it === ele }
        mEngine.eleSortManager.remove(ele.getUniqId())
    }

    override fun addPip(data: PipData): IPip? {
        // Null when the file is missing or the range is empty or reversed, e.g. in 2000 and out
        // 2000.
        if (!FileUtils.isFileExists(data.filePath) || data.outMs <= data.inMs) return null
        val track = mTimeLine.appendVideoTrack()
        // mPipList is passed in as the element's sort list.
        return PipEle(mEngine, track, data, mPipList, onRemove).also {
            mPipList += it
            mPipTracks[it] = track
            mEngine.eleSortManager.add(it.getUniqId())
        }
    }

    override fun addSweepLight(data: SweepLightData): ISweepLight? {
        // Sweep lights and black lines need a non-empty timeline and a forward range, and
        // otherwise return null.
        if (mEngine.durationMills <= 0 || data.outMs <= data.inMs) return null
        return SweepLightEle(mEngine, mFxTrack, data, mSweepLightList, onRemove).also {
            mSweepLightList += it
            mEngine.eleSortManager.add(it.getUniqId())
        }
    }

    override fun addBlackLine(data: BlackLineData): IBlackLine? {
        if (mEngine.durationMills <= 0 || data.outMs <= data.inMs) return null
        return BlackLineEle(mEngine, mFxTrack, data, mBlackLineList, onRemove).also {
            mBlackLineList += it
            mEngine.eleSortManager.add(it.getUniqId())
        }
    }

    override fun getPipList(): List<IPip> = mPipList

    override fun getSweepLightList(): List<ISweepLight> = mSweepLightList

    override fun getBlackLineList(): List<IBlackLine> = mBlackLineList

    override fun syncTimelineTimeChanged() {
        (mPipList + mSweepLightList + mBlackLineList).forEach { (it as BaseEle).syncTotal() }
    }
}
