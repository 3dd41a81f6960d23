/*
 * Adds a Mask Generator effect on a track over the element's time range, so only the picture
 * inside one polygon stays visible. apply clears the old effect and builds the polygon from
 * mData.type through regionPoints. It wraps that polygon in a single region with unit scale and
 * zero offsets, then sets the feather width from the data.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.brareto.de_duplicate.engine.bean.MaskData
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.ele.IMaskLayer
import com.meicam.sdk.NvsMaskRegionInfo
import com.meicam.sdk.NvsPosition2D
import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoTrack
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * 蒙版：Mask Generator 特效，只保留区域内的画面；区域按形状生成（归一化坐标，y 向上）
 */
class MaskEle(
    engine: IEngine,
    val track: NvsVideoTrack,
    data: MaskData,
    onRemove: (BaseEle) -> Unit,
) : DataEle<MaskData>(engine, ElementType.Mask, onRemove, data, { it.copy() }), IMaskLayer {
    private var mFx: NvsTrackVideoFx? = null

    init {
        getUniqId().mask = this
        apply()
    }

    override fun apply() {
        clear()
        mFx = track.addBuiltinTrackVideoFx(inMs * 1000, (outMs - inMs) * 1000, "Mask Generator")?.apply {
            val region = NvsMaskRegionInfo.RegionInfo(0)
            region.points = regionPoints(mData.type)
            region.transform2D = NvsMaskRegionInfo.Transform2D(
                NvsPosition2D(0f, 0f), NvsPosition2D(1f, 1f), 0f, NvsPosition2D(0f, 0f)
            )
            setArbDataVal("Region Info", NvsMaskRegionInfo().apply { addRegionInfo(region) })
            setFloatVal("Feather Width", mData.featherWidth.toDouble())
            setBooleanVal("Keep RGB", true)
        }
    }

    //线性：下半屏；镜面：中间一条横带；矩形、圆形：居中，半宽 0.5（圆用 36 边形）
    private fun regionPoints(type: Int): List<NvsPosition2D> = when (type) {
        // Type 1 runs x to ±1.5, past the edges at ±1, so the band spans the full width. Its y
        // range of 0.25 to -0.25 makes it a quarter of the height. Unknown types fall to the else
        // branch and get the lower-half shape.
        1 -> listOf(NvsPosition2D(-1.5f, 0.25f), NvsPosition2D(1.5f, 0.25f), NvsPosition2D(1.5f, -0.25f), NvsPosition2D(-1.5f, -0.25f))
        2 -> listOf(NvsPosition2D(-0.5f, 0.5f), NvsPosition2D(0.5f, 0.5f), NvsPosition2D(0.5f, -0.5f), NvsPosition2D(-0.5f, -0.5f))
        // Type 3 places point k at angle 2πk/36, so the points are 10 degrees apart. For example,
        // k 9 gives a = π/2 and the point (0, 0.5), which is the top of the circle.
        3 -> (0 until 36).map {
            val a = 2 * PI * it / 36
            NvsPosition2D((0.5 * cos(a)).toFloat(), (0.5 * sin(a)).toFloat())
        }
        else -> listOf(NvsPosition2D(-1.5f, 0f), NvsPosition2D(1.5f, 0f), NvsPosition2D(1.5f, -1.5f), NvsPosition2D(-1.5f, -1.5f))
    }

    override fun clear() {
        mFx?.let { track.removeTrackVideoFx(it) }
        mFx = null
    }

}
