/*
 * Draws a video's thumbnail strip for the bar's trimmed range. On construction it reads the cached
 * video info and queues a ThumbParserTask on the shared serial task manager; the listener stores
 * partial and final ThumbData and repaints the last drawn view on progress. Each draw reloads the
 * info and queues a new task if the source path changed, then takes the manager's result or the
 * stored one and tiles every thumbnail whose time span overlaps the trim window. getFirstThumb
 * relies on the interval computed by the last draw, and release detaches the listener.
 */
package com.brareto.ms_tl.bar.draw

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.IDrawThumb
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.ms_tl.tasklist.core.ITaskProcessListener
import com.brareto.ms_tl.tasklist.core.SerialTaskManager
import com.brareto.ms_tl.tasklist.thumb.ThumbData
import com.brareto.ms_tl.tasklist.thumb.ThumbParserTask
import com.brareto.ms_tl.util.CacheUtils

/**
 * 绘制条状被裁剪的缩略图
 */
class DrawBarVideo(
    var mTaskManager: SerialTaskManager,
    val measureTime: IMeasureTime,
    val getAxis: () -> IBarAxis,
    val getSourcePath: () -> String,
) : IDrawThumb {

    private var mThumbResult: ThumbData? = null

    /**
     * Time between consecutive thumbnails, or the whole video duration when there is only one;
     * draw sets it and getFirstThumb reads it, so it stays 0 until the first draw.
     */
    private var intervalMs = 0L

    /**
     * Set by draw; until then progress callbacks only store data and repaint nothing.
     */
    private var mParent: View? = null

    private val mThumbListener = object : ITaskProcessListener<ThumbData> {
        override fun onSucess(result: ThumbData) {
            this@DrawBarVideo.mThumbResult = result
        }

        override fun onProgress(progressData: Any, percent: Float) {
            // Partial results are shown while parsing continues, so each progress step triggers a
            // repaint.
            this@DrawBarVideo.mThumbResult = progressData as ThumbData
            mParent?.invalidate()
        }
    }

    /**
     * While this is null, draw returns before the path check, so it is never reloaded.
     */
    private var videoInfo = CacheUtils.getVideoInfo(getSourcePath())

    init {
        mTaskManager.addTask(ThumbParserTask(getSourcePath()), mThumbListener)
    }

    override fun getFirstThumb(): Bitmap? {
        val mThumbResult = mThumbResult
        val trimInMills = getAxis().trimInMills
        val trimOutMills = getAxis().trimOutMills
        if (mThumbResult == null) {
            return null
        } else {
            mThumbResult.bitmapList?.forEach {
                // A thumbnail covers [curMills, curMills + intervalMs); the first one overlapping
                // (trimIn, trimOut) is returned.
                if (it.curMills + intervalMs > trimInMills) {
                    if (it.curMills < trimOutMills)
                        return it.bitmap
                }
            }
        }
        return null
    }

    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        if (videoInfo == null) return
        mParent = parent
        // A changed source path drops the old thumbnails and moves the listener from the old task
        // to a new one.
        if (videoInfo!!.path != getSourcePath()) {
            videoInfo = CacheUtils.getVideoInfo(getSourcePath())
            if (videoInfo == null)
                return
            mThumbResult = null
            mTaskManager.removeTask(mThumbListener)
            mTaskManager.addTask(ThumbParserTask(getSourcePath()), mThumbListener)
        }
        // 时间开始
        val trimInMills = getAxis().trimInMills
        val trimOutMills = getAxis().trimOutMills
        // Prefers the manager's stored result for this path and falls back to what the listener
        // last received.
        mThumbResult = getThumbResult(getSourcePath())
        if (mThumbResult == null) {
            return
        } else {
            val bitmapList = mThumbResult?.bitmapList?.toMutableList()
            // 一个视频可能只切割了一张缩略图
            if (bitmapList?.size ?: 0 <= 0) return
            // The tile width keeps the first thumbnail's aspect at canvas height, e.g. a height of
            // 60 with a 160x90 bitmap gives 60*160/90 = 106 in integer math.
            val bitmapWidth = canvas.height * bitmapList?.get(0)?.bitmap!!.width / bitmapList[0].bitmap.height
            // 两张截图时间差
            if (bitmapList.size > 1)
                intervalMs = bitmapList[1].curMills - bitmapList[0].curMills
            else
                intervalMs = videoInfo!!.mDurationMills
            val timeMillsToWidth = measureTime.timeMillsToWidth(intervalMs)
            bitmapList?.forEach {
                if (it.curMills + intervalMs > trimInMills) {
                    if (it.curMills < trimOutMills) {
                        val startX =
                            measureTime.timeMillsToWidth(it.curMills - trimInMills)
                        // Each thumbnail is repeated to fill its interval, e.g. a 250 px interval
                        // with 106 px tiles gives 250/106+1 = 3 tiles; later thumbnails paint over
                        // any overhang.
                        val startCount = timeMillsToWidth / bitmapWidth + 1
                        // Only tiles within one tile width beyond either canvas edge are drawn.
                        for (i in 0 until startCount) {
                            // 边界判断，防止不够的情况下绘制多了
                            if (startX + (i ) * bitmapWidth >= -bitmapWidth && startX + (1 + i) * bitmapWidth < canvas.width + bitmapWidth)
                                canvas.drawBitmap(
                                    it.bitmap,
                                    null,
                                    Rect(
                                        startX + i * bitmapWidth,
                                        0,
                                        startX + (i + 1) * bitmapWidth,
                                        canvas.height
                                    ),
                                    null
                                )
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取缩略图结果
     */
    private fun getThumbResult(filePath: String): ThumbData? {
        // A new task for the path serves as the lookup key.
        return (mTaskManager.getTaskResult(ThumbParserTask(filePath)) as ThumbData?)
            ?: mThumbResult
    }

    override fun release() {
        super.release()
        // Uses the same listener-based removal that draw performs before queuing a replacement
        // task.
        mTaskManager.removeTask(mThumbListener)
    }

}
