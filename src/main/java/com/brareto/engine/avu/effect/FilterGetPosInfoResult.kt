/*
 * Lazily parses a JSON filter result into an integer position and two points, current and initial.
 * Each point is passed through the caller's pointTransform, which defaults to returning the point
 * unchanged. The string is parsed once, when any property is first read.
 */
package com.brareto.engine.avu.effect

import android.graphics.PointF
import org.json.JSONObject

class FilterGetPosInfoResult(
    override val resultStr: String?,
    pointTransform: (PointF) -> PointF = { it }
) : ICallFilterFuncResult {

    // Null, empty or malformed input leaves json null, so pos becomes -1 and both points stay
    // null.
    private val json: JSONObject? by lazy {
        if (resultStr.isNullOrEmpty()) {
            null
        } else {
            try {
                JSONObject(resultStr)
            } catch (e: Exception) {
                null
            }
        }
    }

    val pos: Int by lazy {
        json?.optInt("pos") ?: -1
    }

    val cur: PointF? by lazy {
        json?.optJSONObject("cur")?.let {
            pointTransform(
                PointF(
                    it.optDouble("X").toFloat(),
                    it.optDouble("Y").toFloat()
                )
            )
        }
    }

    val init: PointF? by lazy {
        json?.optJSONObject("init")?.let {
            pointTransform(
                PointF(
                    it.optDouble("X").toFloat(),
                    it.optDouble("Y").toFloat()
                )
            )
        }
    }
}
