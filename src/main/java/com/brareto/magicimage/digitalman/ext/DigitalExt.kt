/*
 * Converts points between the engine's space and view fractions. Engine space has its origin at
 * the canvas centre with y pointing up, in either pixels or fractions from -1 to 1. View fractions
 * run from 0 to 1 with the origin at the top-left. The file also finds the scene covering a time
 * and breaks subtitle text into lines of fixed length. Corner lists must hold exactly four points;
 * otherwise dToast is called and an empty result is returned.
 */
package com.brareto.magicimage.digitalman.ext

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF

import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.brareto.magicimage.digitalman.bean.SceneInfo
import com.brareto.magicimage.providers.flutter.AudioWord
import com.brareto.provider.center.toast.dToast

fun PointF.meishePointToViewPercentPoint(timeline: NvsTimeline): PointF {
    // On a 1080x1920 timeline, the centre (0, 0) maps to (0.5, 0.5) and (540, 960) maps to (1, 0).
    val px = (this.x + timeline.videoRes.imageWidth / 2.0f) / timeline.videoRes.imageWidth
    val py = (timeline.videoRes.imageHeight / 2.0f - this.y) / timeline.videoRes.imageHeight
    return PointF(px, py)
}

fun PointF.meishePercentPointToViewPercentPoint(): PointF {
    // (-1, 1) maps to (0, 0) and (1, -1) maps to (1, 1).
    return PointF((this.x + 1.0f) / 2, (1.0f - this.y) / 2)
}

fun PointF.viewPointToMeishePercentPoint(width: Int, height: Int): PointF {
    // View pixels to -1..1: with width 1080, x = 270 gives -0.5.
    return PointF(this.x / width * 2 - 1, 1 - this.y / height * 2)
}

fun PointF.viewPointToMeishePercentPoint(): PointF {
    return PointF(this.x * 2 - 1, 1 - this.y * 2)
}

fun PointF.viewPointToMeishePercentPoint(timeline: NvsTimeline): PointF {
    return PointF(
        (this.x * 2 - 1) * timeline.videoRes.imageWidth / 2.0f,
        (1 - this.y * 2) * timeline.videoRes.imageHeight / 2.0f
    )
}

fun List<PointF>.meishePointsToViewPercentPoints(timeline: NvsTimeline): List<PointF> {
    if (this.size != 4) {
        dToast("meishePointsToViewPercentPoints:列表长度必须为4")
        return emptyList()
    }
    return listOf(
        this[0].meishePointToViewPercentPoint(timeline),
        this[1].meishePointToViewPercentPoint(timeline),
        this[2].meishePointToViewPercentPoint(timeline),
        this[3].meishePointToViewPercentPoint(timeline)
    )
}

/**
 * 获取当前矩形
 */
fun List<PointF>.toRectF(): RectF {
    if (this.size != 4) {
        dToast("meishePointsToViewPercentPoints:列表长度必须为4")
        return RectF(0f, 0f, 0f, 0f)
    }
    // Takes corners 0 and 2 as opposite corners; for unrotated bounds from
    // meishePointsToViewPercentPoints these are top-left and bottom-right.
    return RectF(this[0].x, this[0].y, this[2].x, this[2].y)
}

/**
 * 点缩放
 */
fun pointScale(
    points: List<PointF>,
    scaleX: Float,
    scaleY: Float,
    centerPoint: PointF = PointF(0f, 0f)
): List<PointF> {
    val outRealPoint: MutableList<PointF> = ArrayList()
    val pointMatrix = Matrix()
    val matrixValues = FloatArray(9)
    for (point in points) {
        pointMatrix.reset()
        // Translating then scaling about the centre leaves the scaled point in the translation
        // entries: x' = cx + (x - cx) * scaleX, so (2, 4) scaled by 2 about (0, 0) gives (4, 8).
        pointMatrix.preTranslate(point.x, point.y)
        pointMatrix.postScale(scaleX, scaleY, centerPoint.x, centerPoint.y)
        pointMatrix.getValues(matrixValues)
        outRealPoint.add(PointF(matrixValues[Matrix.MTRANS_X], matrixValues[Matrix.MTRANS_Y]))
    }
    return outRealPoint
}

fun MutableList<SceneInfo>.current(timeMs: Long): SceneInfo? {
    // Ranges include both ends, so at a shared boundary the earlier scene in the list wins; the
    // result is null when no scene covers the time.
    for (scene in this) {
        if (timeMs in scene.inPoint..scene.outPoint) {
            return scene
        }
    }
    return null
}

fun List<SceneInfo>.current(timeline: NvsTimeline): SceneInfo? {
    val timeMs =
        NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline).div(1000)
    for (scene in this) {
        if (timeMs in scene.inPoint..scene.outPoint) run {
            return scene
        }
    }
    return null
}

/**
 * @param length 字幕宽度
 */
fun List<AudioWord>.limitContentLength(length: Int): MutableList<AudioWord> {
    val outMutable = mutableListOf<AudioWord>()
    for (word in this) {
        if (word.content.length > length) {
            var wholeContent = word.content
            var subContent = ""
            // Cuts off length characters per pass: 'abcdefg' with length 3 becomes abc, def and g
            // joined by newlines. 'abcdef' gives abc and def with no trailing newline.
            while (wholeContent.length > length) {
                // 循环处理字幕
                subContent += wholeContent.substring(0, length) + "\n"
                wholeContent = wholeContent.substring(length, wholeContent.length)
            }
            subContent += wholeContent
            outMutable.add(AudioWord(subContent, word.begin, word.end, word.words))
        } else {
            // Short words are still copied into new AudioWord objects with the same timing and
            // words.
            outMutable.add(AudioWord(word.content, word.begin, word.end, word.words))
        }
    }
    return outMutable
}

/**
 * @param length 字幕宽度
 */
fun String.limitWordsLine(length: Int): String {
    var subContent = ""
    var wholeContent = this

    // Applies the same splitting as limitContentLength to a single string.
    while (wholeContent.length > length) {
        // 循环处理字幕
        subContent += wholeContent.substring(0, length) + "\n"
        wholeContent = wholeContent.substring(length, wholeContent.length)
    }
    subContent += wholeContent
    return subContent
}
