/*
 * Declares the editing engine: preview window, playback, export, seeking and snapshots, plus
 * access to the main video, caption, colour fx, location and picture-in-picture groups. Values
 * exposed as properties are in milliseconds, while play takes its in and out points in
 * microseconds.
 */
package com.brareto.de_duplicate.engine.intef

import android.graphics.Bitmap

import com.meicam.sdk.NvsLiveWindow
import com.brareto.de_duplicate.engine.intef.base.ICaptionGroup
import com.brareto.de_duplicate.engine.intef.base.IColorFxGroup
import com.brareto.de_duplicate.engine.intef.base.ILocationTranslator
import com.brareto.de_duplicate.engine.intef.base.IMainVideoGroup
import com.brareto.de_duplicate.engine.intef.base.IPipGroup
import com.brareto.de_duplicate.engine.intef.old.IEffectGroup
import com.brareto.de_duplicate.engine.intef.old.IElement
import com.brareto.de_duplicate.engine.intef.old.ISpecialEffect
import com.brareto.ms_tl.bar.intef.IMeasureTime

interface IEngine {

    val eleSortManager: IEleSortManager

    val dstWidth: Int
    val dstHeight: Int

    /**
     * Both output dimensions are set together through this single call, and dstWidth and dstHeight
     * read them back.
     */
    fun setDstSize(width: Int, height: Int)

    /**
     * 获取设置播放状态的接口
     */
    fun setPlayStatusListener(status: IPlayStatus)

    /**
     * 设置错误回调的接口
     */
    fun setErrorStatusListener(listener: IErrorStatus)

    fun onPreviewSizeChanged()

    val prieview: NvsLiveWindow

    /**
     * 播放
     */
    fun play(inPointUs: Long? = null, outPointUs: Long? = null)

    /**
     * 暂停
     */
    fun pause()

    /**
     * 刷新
     */
    fun refresh()

    /**
     * 生成视频
     */
    fun compose(listener: IComposeListener)

    val      isPlaying: Boolean

    /**
     * 获取当前的播放时间
     */
    val curTimeMills: Long

    /**
     * 获取视频总长度
     */
    val durationMills: Long

    /**
     * 释放当前的资源
     */
    fun release()

    /**
     * 将事件通知信息回调
     */
    fun initSysListener()

    /**
     * 跳转到当前位置
     */
    fun seekToMills(timeMills: Long)

    /**
     * The time is in milliseconds, matching seekToMills and curTimeMills.
     */
    fun getScreenShotBitmap(mill: Long): Bitmap

    val measureTime: IMeasureTime

    /**
     * 获取主轴
     */
    val mainVideoGroup: IMainVideoGroup

    /**
     * The members under this annotation belong to the path it marks as the old de-duplication, and
     * they sit beside mainVideoGroup.
     */
    @Deprecated("旧版去重")
    val effectGroup: IEffectGroup
    @Deprecated("旧版去重")
    val mainVideo: IElement?

    @Deprecated("旧版去重")
    val palettle: ISpecialEffect

    @Deprecated("旧版去重")
    fun addVideo(videoPath: String)

    @Deprecated("旧版去重")
    fun addVideoList(videos: List<String>)

    val captionGroup: ICaptionGroup

    val colorFxGroup: IColorFxGroup

    val locationTranslator: ILocationTranslator

    val pipGroup: IPipGroup
}
