/*
 * Wraps an NvsTimeline and the shared NvsStreamingContext behind the IEngine interface to handle
 * preview, playback, seeking, frame grabs and export. The constructor either builds its own
 * timeline with a main video track or adopts one passed in. The caption, color-effect, pip and
 * sort-manager helpers are created on first access and cached. Playback callbacks keep mIsPlaying
 * current and pass progress to the IPlayStatus listener. compose() exports the whole timeline to
 * the cache directory. If the main group reports removed ranges, the export finishes with a second
 * pass that cuts those ranges out of the first output.
 */
package com.brareto.de_duplicate.engine.impl

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.meicam.sdk.NvsLiveWindow
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.bean.TimeRange
import com.brareto.de_duplicate.engine.impl.base.LocationTranslatorImpl
import com.brareto.de_duplicate.engine.impl.old.EffectGroupImpl
import com.brareto.de_duplicate.engine.impl.old.PaletteImpl
import com.brareto.de_duplicate.engine.impl.old.VideoElement
import com.brareto.de_duplicate.engine.impl.old.VideoMainGroup
import com.brareto.de_duplicate.engine.intef.IComposeListener
import com.brareto.de_duplicate.engine.intef.IEleSortManager
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.IErrorStatus
import com.brareto.de_duplicate.engine.intef.IPlayStatus
import com.brareto.de_duplicate.engine.intef.base.ICaptionGroup
import com.brareto.de_duplicate.engine.intef.base.IColorFxGroup
import com.brareto.de_duplicate.engine.intef.base.ILocationTranslator
import com.brareto.de_duplicate.engine.intef.base.IMainVideoGroup
import com.brareto.de_duplicate.engine.intef.base.IPipGroup
import com.brareto.de_duplicate.engine.intef.old.IEffectGroup
import com.brareto.de_duplicate.engine.intef.old.IElement
import com.brareto.de_duplicate.engine.intef.old.ISpecialEffect
import com.brareto.de_duplicate.util.FileDirHelper
import com.brareto.de_duplicate.util.TimelineHelper
import com.brareto.ms_tl.bar.MeasureTime
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.MediaInfoUtils
import java.io.File
import java.util.Hashtable
import kotlin.math.min

/**
 * When outTimeline is given, only the effect and palette helpers are built, so mMainVideoTrack
 * stays null and mMainLine stays uninitialized; members that use them assume the engine built its
 * own timeline.
 */
class MeiSheEngine(
    val context: Context,
    var width: Int,
    var height: Int,
    private val mMeasureTime: MeasureTime = MeasureTime(),
    outTimeline: NvsTimeline? = null
) : IEngine {
    var mTimeLine: NvsTimeline? = null
    var mMainVideoTrack: NvsVideoTrack? = null
    /**
     * lateinit that is only assigned in the own-timeline branch of init, so reading it in the
     * other branch throws.
     */
    lateinit var mMainLine: MainVideoGroupImpl
    var mMainVideo: IElement? = null
    var liveWindow: NvsLiveWindow? = null
    lateinit var mEffectGroup: IEffectGroup
    lateinit var mPaletteImpl: ISpecialEffect
    var mEleSortManger: IEleSortManager? = null
    var mPipGroup: IPipGroup? = null
    var mColorFxGroup: IColorFxGroup? = null
    var mCaptionGroup: ICaptionGroup? = null
    /**
     * Set by play(), cleared by pause() and the stop/EOF callbacks; play() without points relies
     * on it to avoid restarting a running playback.
     */
    var mIsPlaying = false
    var mPlayStatusListener: IPlayStatus? = null
    var mErrorStatusListener: IErrorStatus? = null
    private var mLocationTranslator: ILocationTranslator? = null


    init {
        if (outTimeline == null) {
            //从无到有创建
            //宽高取4的倍数
            this.width = width / 4 * 4
            this.height = height / 4 * 4
            // If createTimeline returns null, none of the lateinit helpers in this block are
            // assigned.
            mTimeLine = TimelineHelper.createTimeline(this.width, this.height, 30)?.apply {
                mMainVideoTrack = appendVideoTrack()
                mEffectGroup = EffectGroupImpl(this, this@MeiSheEngine)
                mPaletteImpl = PaletteImpl(this, this@MeiSheEngine)
                mMainLine = MainVideoGroupImpl(this, this@MeiSheEngine, mMainVideoTrack!!)
            }
            // SDK callbacks are only registered for a self-built timeline; an adopted timeline
            // gets no play/seek/error reporting from this class.
            initSysListener()
        } else {
            mTimeLine = outTimeline
            outTimeline.apply {
                mEffectGroup = EffectGroupImpl(this, this@MeiSheEngine)
                mPaletteImpl = PaletteImpl(this, this@MeiSheEngine)
            }
        }
    }

    override fun initSysListener() {
        // All callbacks go on the process-wide NvsStreamingContext singleton rather than on this
        // timeline, and their handlers ignore which timeline fired.
        NvsStreamingContext.getInstance()
            .setPlaybackCallback(object : NvsStreamingContext.PlaybackCallback {
                override fun onPlaybackStopped(nvsTimeline: NvsTimeline) {
                    mIsPlaying = false
                }

                override fun onPlaybackEOF(nvsTimeline: NvsTimeline) {
                    mPlayStatusListener?.onPlayEnd()
                    mIsPlaying = false
                    // Rewinding on EOF means the next play() without points, which starts at the
                    // current position, begins again from the start.
                    seekToMills(0)
                }

                override fun onPlaybackPreloadingCompletion(nvsTimeline: NvsTimeline) {
                }
            })
        NvsStreamingContext.getInstance()
            .setPlaybackCallback2 { nvsTimeline: NvsTimeline, currentPosition: Long ->
                if (mPlayStatusListener != null) {
                    // SDK times are microseconds; dividing by 1000 reports milliseconds, e.g.
                    // 10,000,000 µs becomes 10,000 ms.
                    mPlayStatusListener?.onProgress(
                        nvsTimeline.duration / 1000,
                        currentPosition / 1000
                    )
                }
            }
        NvsStreamingContext.getInstance()
            .setSeekingCallback { nvsTimeline: NvsTimeline, currentPosition: Long ->
                val curProgress: Float =
                    if (currentPosition < nvsTimeline.duration - 5 * 1000) {
                        currentPosition * 1f / nvsTimeline.duration
                    } else {
                        1f
                    }
                mPlayStatusListener?.onSeekComplete(curProgress)
            }


        // manage the hardware video decoding error
        NvsStreamingContext.getInstance()
            .setHardwareErrorCallback { errorType, msg ->
                LogUtils.e("美摄视频解码异常：errrorType=$errorType msg=$msg")
                // Only error types 0 and 1 reach the listener; any other type is just logged.
                if (errorType == 0 || errorType == 1) {
                    //视频解码失败
                    mErrorStatusListener?.onVideoDecodeError()
                }
            }
    }

    /**
     * Replaces any previous main element; the old one is not removed from the timeline here.
     */
    override fun addVideo(videoPath: String) {
        mTimeLine?.let {
            mMainVideo = VideoElement(it, this, videoPath)
            mMainVideo?.add()
        }
    }

    override fun addVideoList(videos: List<String>) {
        mTimeLine?.let {
            mMainVideo = VideoMainGroup(it, this, videos)
            mMainVideo?.add()
        }
    }

    override val mainVideo: IElement?
        get() = mMainVideo

    override val mainVideoGroup: IMainVideoGroup
        get() = mMainLine

    /**
     * Created on first read and cached; needs a non-null timeline and main track, or the !!
     * throws.
     */
    override val colorFxGroup: IColorFxGroup
        get() = mColorFxGroup ?: ColorFxGroupImpl(
            this,
            mTimeLine!!,
            mMainVideoTrack!!
        ).apply {
            mColorFxGroup = this
        }

    override val captionGroup: ICaptionGroup
        get() = mCaptionGroup
            ?: CaptionGroupImpl(this, mTimeLine!!, mMainVideoTrack!!).apply {
                mCaptionGroup = this
            }

    override val pipGroup: IPipGroup
        get() = mPipGroup ?: PipGroupImpl(this, mTimeLine!!).apply {
            mPipGroup = this
        }

    override val eleSortManager: IEleSortManager
        get() = mEleSortManger ?: EleSortManagerImpl(this).apply {
            mEleSortManger = this
        }

    override val durationMills: Long
        get() = if (mMainLine.getDurationMs() > 0) {
            mMainLine.getDurationMs()
        } else {
            (mTimeLine?.duration ?: 0L) / 1000L
        }

    override val curTimeMills: Long
        get() {
            if (mTimeLine == null) {
                return 0
            }
            // Returns milliseconds, and 0 before a timeline exists.
            return NvsStreamingContext.getInstance()
                .getTimelineCurrentPosition(mTimeLine) / 1000
        }

    override val locationTranslator: ILocationTranslator
        get() = mLocationTranslator
            ?: LocationTranslatorImpl(
                this, this.prieview
            ).also { mLocationTranslator = it }

    override val measureTime: IMeasureTime
        get() = mMeasureTime

    override fun setPlayStatusListener(status: IPlayStatus) {
        mPlayStatusListener = status
    }

    override fun setErrorStatusListener(listener: IErrorStatus) {
        mErrorStatusListener = listener
    }

    override fun onPreviewSizeChanged() {
        mColorFxGroup?.onPreviewSizeChanged()
    }

    /**
     * Both points are in microseconds and are used only when both are non-null; with only one
     * given, playback resumes from the current position instead.
     */
    override fun play(inPointUs: Long?, outPointUs: Long?) {
        var startTime = 0L
        var endTime = 0L
        mTimeLine?.let {
            if (inPointUs != null && outPointUs != null) {
                // Clamps the end to the timeline length, e.g. out 12,000,000 on a 10,000,000
                // timeline plays up to 10,000,000.
                endTime = if (outPointUs > it.duration) {
                    it.duration
                } else {
                    outPointUs
                }
                // A negative in-point starts at 0; this branch restarts playback even if it is
                // already running.
                startTime = if (inPointUs >= 0) {
                    inPointUs
                } else {
                    0L
                }
                Log.e("wcz", "play $startTime ~ $endTime")
                NvsStreamingContext.getInstance().playbackTimeline(
                    it, startTime,
                    endTime, 1,
                    true,
                    0
                )
                mIsPlaying = true
            } else {
                // Resumes from the current position to the end, but only when not already playing,
                // so repeated calls do nothing.
                if (!mIsPlaying) {
                    NvsStreamingContext.getInstance().playbackTimeline(
                        it, NvsStreamingContext.getInstance().getTimelineCurrentPosition(it),
                        it.duration, 1,
                        true,
                        0
                    )
                    mIsPlaying = true
                }
            }
        }
    }

    override fun pause() {
        // Pauses only when this engine believes it is playing, so a second pause call is ignored.
        if (mTimeLine != null && mIsPlaying) {
            mIsPlaying = false
            NvsStreamingContext.getInstance().pausePlayback()
        }
    }

    override val isPlaying: Boolean
        get() = mIsPlaying

    override fun refresh() {
        // 文字属性在属性面板里直接改 baseParam，刷新时写到字幕上
        mCaptionGroup?.captionList?.forEach { it.applyParam() }
        // While paused, seeking to the current position makes the SDK redraw the frame with the
        // updated caption parameters.
        if (!isPlaying) {
            val timestamp =
                NvsStreamingContext.getInstance().getTimelineCurrentPosition(mTimeLine)
            NvsStreamingContext.getInstance().seekTimeline(
                mTimeLine, timestamp,
                1,
                2
            )
        }
    }

    override fun seekToMills(mills: Long) {
        mTimeLine?.let {
            // Converts milliseconds to the SDK's microseconds: 1500 ms becomes 1,500,000.
            val timestamp = mills * 1000L
            NvsStreamingContext.getInstance().seekTimeline(
                it, timestamp,
                1,
                2
            )
        }
    }

    override val prieview: NvsLiveWindow
        get() = liveWindow ?: let {
            val temp = NvsLiveWindow(context)
            temp.fillMode = 1
            NvsStreamingContext.getInstance().connectTimelineWithLiveWindow(mTimeLine, temp)
            liveWindow = temp
            temp
        }

    override val effectGroup: IEffectGroup
        get() = mEffectGroup

    override val palettle: ISpecialEffect
        get() = mPaletteImpl


    /**
     * Results arrive through listener callbacks, and a failure to start is reported at once
     * through onComposeFailed.
     */
    override fun compose(listener: IComposeListener) {


        //拿去重信息
        clearCallback()
        val videoFileName = File(
            FileDirHelper.getInternalCacheModuleDir(),
            "dup_${System.currentTimeMillis()}.mp4"
        )
        // Ranges the main group reports as removed, in milliseconds; null or empty means a single
        // export pass.
        val removeFrameList = mainVideoGroup.getLoopFrameExtract()
            ?.getRemovedTimeRange()?.toMutableList()

        val needComposeNext = !removeFrameList.isNullOrEmpty()

        val callback = object : NvsStreamingContext.CompileCallback {
            override fun onCompileProgress(timeline: NvsTimeline, progress: Int) {
                if (needComposeNext) {
                    // With a second pass coming, this pass fills 0–80%, e.g. SDK progress 50 shows
                    // as 40.
                    listener.onProgressChange((progress * 0.8f).toInt())
                } else {
                    listener.onProgressChange(progress)
                }
            }

            override fun onCompileFinished(timeline: NvsTimeline) {
                //合成一步: 去重并且去除非有效片段
                if (needComposeNext) {
                    // The second pass reads the file this pass just wrote, so it can only start
                    // once compilation has finished.
                    composeWithoutRemovedRanges(
                        videoFileName.absolutePath,
                        removeFrameList!!,
                        listener
                    )
                } else {
                    listener.onComposeSuccess(videoFileName)
                }
            }

            override fun onCompileFailed(timeline: NvsTimeline) {
                listener.onComposeFailed("合成失败", -1)
            }
        }
        NvsStreamingContext.getInstance().setCompileCallback(callback)
        val configurationsMap: Hashtable<String, Any> = Hashtable<String, Any>()
        configurationsMap["fps"] =
            NvsRational(30, 1)

        // Output height follows the timeline's own image height.
        NvsStreamingContext.getInstance().setCustomCompileVideoHeight(mTimeLine!!.videoRes.imageHeight)
        // Exports from 0 to durationMills converted to microseconds, so a main-group duration
        // shorter than the timeline cuts the export there.
        val started = NvsStreamingContext.getInstance().compileTimeline(
            mTimeLine,
            0, durationMills * 1000, videoFileName.absolutePath,
            256,
            2,
            configurationsMap,
            0
        )
        if (!started) listener.onComposeFailed("合成失败", -1)
    }

    /**
     * Builds a fresh timeline at the current width and height that keeps only the parts of
     * preVideoFile outside removeFrameList, then exports it to a new file.
     */
    private fun composeWithoutRemovedRanges(
        preVideoFile: String,
        removeFrameList: List<TimeRange>,
        listener: IComposeListener
    ) {
        clearCallback()
        // The first output's duration in milliseconds is used to bound the kept segments; without
        // it the pass fails.
        val mediaInfo = MediaInfoUtils.getVideoFullInfo(preVideoFile)
        if (mediaInfo == null) {
            listener.onComposeFailed("合成失败", -1)
            return
        }
        val timeline =
            TimelineHelper.createTimeline(width, height, 30)
        val videoFileName = File(
            FileDirHelper.getInternalCacheModuleDir(),
            "dup_${System.currentTimeMillis()}.mp4"
        )

        val track = timeline.appendVideoTrack()

        // End of the last removed range, i.e. where the next kept segment starts.
        var lastEndMills = 0L
        // Walks the ranges in list order, which assumes they are sorted by start. For a 10,000 ms
        // source with ranges 2000–3000 and 5000–6000, the kept clips are 0–2000, 3000–5000 and
        // 6000–10000.
        for (range in removeFrameList) {
            if (range.beginMills >= mediaInfo.mDurationMills) {
                //到头了
                break
            }
            // A range starting at or before the previous end adds nothing, so a range beginning at
            // 0 or touching the last one leaves no empty clip.
            if (range.beginMills > lastEndMills) {
                //有一段
                track.appendClip(preVideoFile, lastEndMills * 1000, range.beginMills * 1000)
            }
            lastEndMills = range.endMills
        }
        // Adds the tail after the last removed range; if that range runs to the end, nothing is
        // appended.
        if (lastEndMills < mediaInfo.mDurationMills) {
            //还有最后一段没插入
            track.appendClip(preVideoFile, lastEndMills * 1000, mediaInfo.mDurationMills * 1000)
        }

        val callback = object : NvsStreamingContext.CompileCallback {
            override fun onCompileProgress(timeline: NvsTimeline, progress: Int) {
                // Maps this pass onto 80–100%: progress 50 shows as 90 and 100 shows as 100.
                listener.onProgressChange(progress / 5 + 80)
            }

            override fun onCompileFinished(timeline: NvsTimeline) {
                listener.onComposeSuccess(videoFileName)
            }

            override fun onCompileFailed(timeline: NvsTimeline) {
                listener.onComposeFailed("合成失败", -1)
            }
        }
        NvsStreamingContext.getInstance().setCompileCallback(callback)
        val configurationsMap: Hashtable<String, Any> = Hashtable<String, Any>()
        configurationsMap["fps"] =
            NvsRational(30, 1)

        NvsStreamingContext.getInstance().setCustomCompileVideoHeight(timeline.videoRes.imageHeight)
        val started = NvsStreamingContext.getInstance().compileTimeline(
            timeline,
            0, timeline.duration, videoFileName.absolutePath,
            256,
            2,
            configurationsMap,
            0
        )
        if (!started) listener.onComposeFailed("合成失败", -1)
    }


    /**
     * Returns a frame at mill milliseconds, clamped to durationMills, e.g. a request for 15,000 ms
     * on a 10,000 ms timeline grabs the frame at 10,000,000 µs.
     */
    override fun getScreenShotBitmap(mill: Long): Bitmap {
        val timestamp =
            NvsStreamingContext.getInstance().getTimelineCurrentPosition(mTimeLine)
        val bitmap: Bitmap = NvsStreamingContext.getInstance().grabImageFromTimeline(
            mTimeLine,
            min(durationMills, mill) * 1000L, NvsRational(1, 1)
        )
        // Seeks back to the position saved before the grab so the preview shows the same frame as
        // before.
        NvsStreamingContext.getInstance().seekTimeline(
            mTimeLine, timestamp,
            1,
            2
        )
        return bitmap
    }

    /**
     * Unlike init, these values are not rounded to multiples of 4, and the dimensions are passed
     * to the timeline unchanged.
     */
    override fun setDstSize(width: Int, height: Int) {
        this.width = width
        this.height = height
        mTimeLine?.changeVideoSize(width, height)
    }

    override val dstWidth: Int
        get() = width

    override val dstHeight: Int
        get() = height


    /**
     * Clears compile configurations and both compile callbacks on the shared context; both compose
     * passes call it before setting their own callback.
     */
    private fun clearCallback() {
        NvsStreamingContext.getInstance().setCompileConfigurations(null)
        NvsStreamingContext.getInstance().setCompileCallback(null)
        NvsStreamingContext.getInstance().setCompileCallback2(null)
    }

    override fun release() {
    }
}
