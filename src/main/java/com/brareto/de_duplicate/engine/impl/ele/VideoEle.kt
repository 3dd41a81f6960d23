/*
 * Wraps one clip on the main video track as an editable element, keeping the SDK clip, its track
 * and the helper objects built around it in step. Construction and every clip replacement go
 * through resetInit, which rebuilds the time axis, transform fx, motion and transition so they all
 * point at the current clip. Speed, volume, speed curve and mirror state are read from and written
 * to the clip or the motion object directly, and elementData and loadElementData turn that state
 * into a VideoItemData snapshot and back. Split and delete are handed to the owning group action
 * and do nothing when it is null.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.VideoItemData
import com.brareto.de_duplicate.engine.impl.EngineHelp
import com.brareto.de_duplicate.engine.impl.base.VideoBgFx
import com.brareto.de_duplicate.engine.impl.base.VideoMirror
import com.brareto.de_duplicate.engine.impl.base.VideoTransition
import com.brareto.de_duplicate.engine.impl.base.axis.VideoAxis
import com.brareto.de_duplicate.engine.impl.base.keyframe.VideoEleRegionScale
import com.brareto.de_duplicate.engine.impl.base.motion.VideoClipMotion
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.de_duplicate.engine.intef.base.IKeyRegionScale
import com.brareto.de_duplicate.engine.intef.base.IMainVideoGroup
import com.brareto.de_duplicate.engine.intef.base.IMirror
import com.brareto.de_duplicate.engine.intef.base.motion.IVideoClipMotion
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.ITransition
import com.brareto.ms_tl.bar.intef.axisData
import com.brareto.utils_standard.util.IDGenerator

class VideoEle(
    val mEngine: IEngine,
    var videoClip: NvsVideoClip,
    val videoTrack: NvsVideoTrack,
    val groupAction: IMainVideoGroup.IMainGroupAction?
) : IVideoElement {
    /**
     * The id is created once per element and links back to it, so it stays the same across
     * replaceVideo even though the underlying clip changes.
     */
    private val id: IdInfo = IdInfo(IDGenerator.createID()).apply {
        this.mainVideo = this@VideoEle
    }

    override fun getParentUniqId(): IdInfo {
        return super.getParentUniqId()
    }

    private lateinit var axis: IAxis
    private var mIsVideo = false
    private lateinit var mMotion: IVideoClipMotion
    private var mBgFx: VideoBgFx? = null
    private var mTransition: ITransition? = null
    private var mIMirror: IMirror? = null

    private lateinit var mTransVideoFx: NvsVideoFx

    init {
        axis = VideoAxis(videoClip, videoTrack)
        mIsVideo = videoClip.videoType == 0
        mTransVideoFx = videoClip.appendBuiltinFx("Transform 2D")
        resetInit()
    }

    /**
     * Rebuilds the axis, transform fx, motion and transition for the current clip.
     */
    private fun resetInit() {
        mIsVideo = videoClip.videoType == 0
        this.axis = VideoAxis(videoClip, videoTrack)
        mTransVideoFx = videoClip.appendBuiltinFx("Transform 2D")
        // Motion writes to the background fx when one is set, otherwise to the transform fx just
        // appended, so it has to be built after that fx exists.
        this.mMotion = VideoClipMotion(
            mEngine,
            videoClip,
            mBgFx?.bgFx ?: mTransVideoFx,
            id
        )
        mBgFx?.setBackgroudBlur(240f)
        // Clearing both before getTransition forces a new VideoTransition bound to the current
        // clip instead of the replaced one.
        mIMirror = null
        mTransition = null
        getTransition()
    }

    override fun getUniqId(): IdInfo {
        return id
    }

    override val isVideo: Boolean
        get() = mIsVideo
    override val sourcePath: String
        get() = videoClip.filePath
    override val index: Int
        get() = videoClip.index
    override val timeAxis: IAxis
        get() = axis
    override val elementType: ElementType
        get() = ElementType.Main_Video
    /**
     * A fresh snapshot is built on every read, and it relies on the axis also being an IBarAxis
     * for the cast.
     */
    override val elementData: VideoItemData
        get() = VideoItemData(
            sourcePath,
            (this.timeAxis as IBarAxis).axisData,
            mTransition?.transitionData,
            getMotionParams().isMirror,
            getSpeed(),
            getVolume(),
            index,
            getMotionParams().motionData,
            curveSpeed
        )

    /**
     * Speed is set before curveSpeed so that the regular speed change does not wipe the curve just
     * loaded; transition and motion data are applied only when present, so null keeps the current
     * values.
     */
    override fun loadElementData(data: VideoItemData) {
        data.transitionData?.run {
            getTransition().loadTransitionData(this)
        }
        getMotionParams().isMirror = data.isMirror
        setVolume(data.volume)
        setSpeed(data.speed)
        curveSpeed = data.curveSpeed
        data.motionData?.run {
            getMotionParams().loadMotionData(this)
        }
    }

    override fun setSoftWareDecoding() {
        videoClip.setSoftWareDecoding(true)
    }

    override fun spilt(newTrimInMs: Long?): IVideoElement? {
        return groupAction?.splite(this, videoClip, newTrimInMs)
    }

    override fun replaceVideo(sourcePath: String, trimInMs: Long, trimOutMs: Long) {
        val oldClip = videoClip
        // Times arrive in milliseconds and the track takes microseconds, so trimInMs 1500 becomes
        // 1,500,000. The new clip is inserted at the old clip's index before the old one is
        // removed, and if insertion returns null the element keeps its old clip.
        val clip =
            videoTrack.insertClip(sourcePath, trimInMs * 1000, trimOutMs * 1000, oldClip.index)
                ?: return
        EngineHelp.clearImgDefaultAnim(clip)
        videoClip = clip
        videoTrack.removeClip(oldClip.index, false)
        // resetInit has to follow the swap so the helpers target the new clip, and the group is
        // notified only after that.
        resetInit()
        groupAction?.onEleReplaced()
    }

    override fun changeClipIndex(newIndex: Int) {
        videoTrack.moveClip(videoClip.index, newIndex)
    }

    override fun getMotionParams(): IVideoClipMotion {
        return mMotion
    }

    override fun delete() {
        groupAction?.delete(this, videoClip)
    }

    override fun getSpeed(): Float {
        return videoClip.speed.toFloat()
    }

    override fun setSpeed(speed: Float): Boolean {
        // Returns false without touching the clip when the speed already matches, for example 1.0
        // against 1.0, so callers can tell whether anything changed.
        if (videoClip.speed == speed.toDouble()) return false
        videoClip.changeSpeed(speed.toDouble(), true)
        return true
    }

    /**
     * 设曲线即按曲线的平均速度改片段时长；空串恢复匀速 1x。常规变速会清掉曲线。
     */
    override var curveSpeed: String
        get() = videoClip.clipVariableSpeedCurvesString
        set(value) {
            if (value != videoClip.clipVariableSpeedCurvesString) {
                videoClip.changeCurvesVariableSpeed(value, true)
            }
        }

    /**
     * Reading only the left gain is enough because setVolume always writes the same value to both
     * channels.
     */
    override fun getVolume(): Float = videoClip.volumeGain.leftVolume

    override fun setVolume(volume: Float) {
        videoClip.setVolumeGain(volume, volume)
    }

    /**
     * The transition is created lazily and cached, and resetInit clears the cache so the next call
     * binds to the new clip.
     */
    override fun getTransition(): ITransition {
        if (mTransition == null) {
            mTransition = VideoTransition(videoClip, videoTrack)
        }
        return mTransition!!
    }

    override fun isMirror(): Boolean {
        return mMotion.isMirror
    }

    override fun mirror() {
        val motionParams = mMotion
        // The flag lives on the motion object, which isMirror and elementData also read.
        motionParams.isMirror = !motionParams.isMirror
    }

    override fun createMirror(): IMirror {
        // A new VideoMirror is returned on each call and is not stored in mIMirror.
        return VideoMirror(videoClip)
    }

    override fun createRegionScale(): IKeyRegionScale {
        // Chooses the fx the same way as the motion does, so region scaling and motion act on the
        // same fx.
        return VideoEleRegionScale(
            videoClip,
            mBgFx?.bgFx ?: mTransVideoFx
        )
    }
}
