/*
 * Manages the main video track. Each clip appended, inserted or split off is wrapped in a VideoEle
 * kept in mEleList. The group also holds at most one each of the loop mirror, scale, frame-extract
 * and variable-speed elements, plus a group of mirror captions tied to clips. Clip elements call
 * back through mAction to split, delete or report a replacement. Every change to track length ends
 * in syncTimelineTimeChanged, which lets the loop elements and captions refit their time ranges to
 * the new duration. Loop elements and captions are added to the engine's sort manager when created
 * and removed from it when deleted.
 */
package com.brareto.de_duplicate.engine.impl

import com.brareto.de_duplicate.engine.bean.LoopFrameExtractData
import com.brareto.de_duplicate.engine.bean.LoopMirrorData
import com.brareto.de_duplicate.engine.bean.LoopScaleData
import com.brareto.de_duplicate.engine.bean.LoopVariableSpeedData
import com.brareto.de_duplicate.engine.bean.VideoMirrorCaptionData
import com.brareto.de_duplicate.engine.impl.ele.BaseEle
import com.brareto.de_duplicate.engine.impl.ele.LoopFrameExtractEle
import com.brareto.de_duplicate.engine.impl.ele.LoopMirrorEle
import com.brareto.de_duplicate.engine.impl.ele.LoopScaleEle
import com.brareto.de_duplicate.engine.impl.ele.LoopVariableSpeedEle
import com.brareto.de_duplicate.engine.impl.ele.MirrorCaptionEle
import com.brareto.de_duplicate.engine.impl.ele.VideoEle
import com.brareto.de_duplicate.engine.intef.base.IMainVideoGroup
import com.brareto.de_duplicate.engine.intef.base.IMirrorCaptionGroup
import com.brareto.de_duplicate.engine.intef.ele.ILoopFrameExtract
import com.brareto.de_duplicate.engine.intef.ele.ILoopMirror
import com.brareto.de_duplicate.engine.intef.ele.ILoopScale
import com.brareto.de_duplicate.engine.intef.ele.ILoopVariableSpeed
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.de_duplicate.engine.intef.ele.IVideoMirrorCaption
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack

/**
 * 主轨道：片段按轨道顺序排列；循环镜像/缩放/抽帧/变速各最多一个
 */
class MainVideoGroupImpl(
    val mTimeLine: NvsTimeline,
    val mEngine: MeiSheEngine,
    val mTrack: NvsVideoTrack,
) : IMainVideoGroup {
    /**
     * Clip elements in the order they were added or inserted, which getAllEleList re-sorts by
     * track index.
     */
    private val mEleList = mutableListOf<VideoEle>()
    /**
     * Each loop slot is null until its create call and is cleared again by onLoopRemoved.
     */
    private var mLoopMirror: LoopMirrorEle? = null
    private var mLoopScale: LoopScaleEle? = null
    private var mLoopFrameExtract: LoopFrameExtractEle? = null
    private var mLoopVariableSpeed: LoopVariableSpeedEle? = null

    /**
     * Handed to every VideoEle so that splitting, deleting and replacing clips go through this
     * group and keep mEleList and the captions in step with the track.
     */
    private val mAction = object : IMainVideoGroup.IMainGroupAction {
        override fun splite(ele: IVideoElement, clip: NvsVideoClip, newTrimInMs: Long?): IVideoElement? {
            //拆分点（素材时间，微秒）：没给时取当前播放位置
            val splitUs = if (newTrimInMs != null) {
                // A caller-given split point is in source milliseconds and is turned into
                // microseconds.
                newTrimInMs * 1000
            } else {
                val posUs = mEngine.curTimeMills * 1000
                // Maps the playhead to source time. For example, playhead 3000 ms, inPoint
                // 1,000,000 us, speed 2.0 and trimIn 500,000 us give 4,500,000 us.
                clip.trimIn + ((posUs - clip.inPoint) * clip.speed).toLong()
            }
            //两边都至少保留 100 毫秒
            if (splitUs <= clip.trimIn + 100_000 || splitUs >= clip.trimOut - 100_000) return null
            // Trim out, speed and volume are read before the first clip is shortened, so the
            // second clip can reuse them.
            val oldTrimOut = clip.trimOut
            val speed = clip.speed
            val volume = clip.volumeGain.leftVolume
            clip.changeTrimOutPoint(splitUs, true)
            // The new clip covers the source from the split to the old trim out and sits at the
            // next track index.
            val newClip = mTrack.insertClip(clip.filePath, splitUs, oldTrimOut, clip.index + 1) ?: return null
            EngineHelp.clearImgDefaultAnim(newClip)
            newClip.changeSpeed(speed, true)
            newClip.setVolumeGain(volume, volume)
            val newEle = VideoEle(mEngine, newClip, mTrack, this)
            // Motion and mirror are copied so that the second half looks like the first.
            newEle.getMotionParams().loadMotionData(ele.getMotionParams().motionData)
            newEle.getMotionParams().isMirror = ele.isMirror()
            mEleList.add(mEleList.indexOf(ele) + 1, newEle)
            // Length may change, so loop elements and captions are refitted.
            syncTimelineTimeChanged()
            return newEle
        }

        override fun onEleReplaced() {
            syncTimelineTimeChanged()
        }

        override fun delete(ele: IVideoElement, clip: NvsVideoClip) {
            mTrack.removeClip(clip.index, false)
            mEleList.remove(ele)
            //依附的镜像字幕一起删除
            mMirrorCaptionGroup.childList.filter { it.parentUniqId == ele.getUniqId() }.forEach { it.delete() }
            syncTimelineTimeChanged()
        }
    }

    /**
     * Mirror captions are kept here. Each one gets a lookup that finds its parent clip element by
     * id, and a removal callback.
     */
    private val mMirrorCaptionGroup = object : IMirrorCaptionGroup {
        private val mChildList = mutableListOf<IVideoMirrorCaption>()

        override fun getChildList(): List<IVideoMirrorCaption> = mChildList

        override fun createMirrorCaption(data: VideoMirrorCaptionData): IVideoMirrorCaption {
            return MirrorCaptionEle(mEngine, data, { id -> mEleList.find { it.getUniqId().id == id } }) {
                // Removal is by identity. The caption's id also leaves the sort manager.
                mChildList.removeAll { c -> c === it }
                mEngine.eleSortManager.remove(it.getUniqId())
            }.also {
                mChildList += it
                mEngine.eleSortManager.add(it.getUniqId())
            }
        }
    }

    /**
     * Track duration is in microseconds and is returned in milliseconds.
     */
    fun getDurationMs(): Long = mTrack.duration / 1000

    /**
     * Returns null when the track gave back no clip. Image clips lose their default motion
     * animation before being wrapped.
     */
    private fun wrap(clip: NvsVideoClip?): IVideoElement? {
        clip ?: return null
        EngineHelp.clearImgDefaultAnim(clip)
        return VideoEle(mEngine, clip, mTrack, mAction)
    }

    override fun addVideoOrPic(path: String): IVideoElement? {
        val ele = wrap(mTrack.appendClip(path)) ?: return null
        mEleList += ele as VideoEle
        syncTimelineTimeChanged()
        return ele
    }

    override fun addVideo(path: String, trimInMs: Long, trimOutMs: Long, clipIndex: Int): IVideoElement? {
        // For example, clipIndex 10 with 3 elements inserts at 3, the end, and a negative index
        // inserts at 0. The same index is used for the track and mEleList.
        val index = clipIndex.coerceIn(0, mEleList.size)
        val ele = wrap(mTrack.insertClip(path, trimInMs * 1000, trimOutMs * 1000, index)) ?: return null
        mEleList.add(index, ele as VideoEle)
        syncTimelineTimeChanged()
        return ele
    }

    /**
     * Returns a new list sorted by each element's track index rather than the list order.
     */
    override fun getAllEleList(): List<IVideoElement> = mEleList.sortedBy { it.index }

    override fun getLoopMirror(): ILoopMirror? = mLoopMirror

    override fun getLoopScale(): ILoopScale? = mLoopScale

    override fun getLoopFrameExtract(): ILoopFrameExtract? = mLoopFrameExtract

    override fun getLoopVariableSpeed(): ILoopVariableSpeed? = mLoopVariableSpeed

    /**
     * Shared removal callback for all four loop elements. It clears whichever slot holds the
     * removed element, then drops its sort entry.
     */
    private fun onLoopRemoved(ele: BaseEle) {
        when (ele) {
            mLoopMirror -> mLoopMirror = null
            mLoopScale -> mLoopScale = null
            mLoopFrameExtract -> mLoopFrameExtract = null
            mLoopVariableSpeed -> mLoopVariableSpeed = null
        }
        mEngine.eleSortManager.remove(ele.getUniqId())
    }

    //同类只有一个：新建的替换旧的
    override fun createLoopMirror(data: LoopMirrorData): ILoopMirror {
        // Deleting the old element first runs onLoopRemoved, which clears the slot and its sort
        // entry before the new element is stored.
        mLoopMirror?.delete()
        return LoopMirrorEle(mEngine, mTrack, data, ::onLoopRemoved).also {
            mLoopMirror = it
            mEngine.eleSortManager.add(it.getUniqId())
        }
    }

    override fun createLoopScale(data: LoopScaleData): ILoopScale {
        mLoopScale?.delete()
        return LoopScaleEle(mEngine, mTrack, data, ::onLoopRemoved).also {
            mLoopScale = it
            mEngine.eleSortManager.add(it.getUniqId())
        }
    }

    override fun createLoopFrameExtract(data: LoopFrameExtractData): ILoopFrameExtract {
        mLoopFrameExtract?.delete()
        return LoopFrameExtractEle(mEngine, data, ::onLoopRemoved).also {
            mLoopFrameExtract = it
            mEngine.eleSortManager.add(it.getUniqId())
        }
    }

    override fun createLoopVariableSpeed(data: LoopVariableSpeedData): ILoopVariableSpeed {
        mLoopVariableSpeed?.delete()
        return LoopVariableSpeedEle(mEngine, mTrack, data, ::onLoopRemoved).also {
            mLoopVariableSpeed = it
            mEngine.eleSortManager.add(it.getUniqId())
        }
    }

    override fun getMirrorCaptionGroup(): IMirrorCaptionGroup = mMirrorCaptionGroup

    override fun syncTimelineTimeChanged() {
        // An empty track skips the sync, so elements are not cut down to a zero-length range.
        if (getDurationMs() <= 0) return
        listOfNotNull<BaseEle>(mLoopMirror, mLoopScale, mLoopFrameExtract, mLoopVariableSpeed).forEach { it.syncTotal() }
        // Captions are refitted like loop elements, through BaseEle.syncTotal.
        mMirrorCaptionGroup.childList.forEach { (it as BaseEle).syncTotal() }
    }
}
