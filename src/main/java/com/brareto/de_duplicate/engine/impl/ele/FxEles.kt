package com.brareto.de_duplicate.engine.impl.ele

import com.brareto.de_duplicate.engine.bean.AdjustData
import com.brareto.de_duplicate.engine.bean.EleUiStatus
import com.brareto.de_duplicate.engine.bean.FilterData
import com.brareto.de_duplicate.engine.bean.LoopEffectData
import com.brareto.de_duplicate.engine.bean.MaSaiKeBlurData
import com.brareto.de_duplicate.engine.bean.MaskData
import com.brareto.de_duplicate.engine.impl.old.EffectGroupImpl
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.ele.IAdjust
import com.brareto.de_duplicate.engine.intef.ele.IEffectNormal
import com.brareto.de_duplicate.engine.intef.ele.ILoopEffect
import com.brareto.de_duplicate.engine.intef.ele.IMaskLayer
import com.brareto.de_duplicate.engine.intef.ele.IMskAndBlur
import com.meicam.sdk.NvsMaskRegionInfo
import com.meicam.sdk.NvsPosition2D
import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoTrack
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * 滤镜：资源包特效，alpha 为强度
 */
class FilterEle(
    engine: IEngine,
    val track: NvsVideoTrack,
    data: FilterData,
    onRemove: (BaseEle) -> Unit,
) : DataEle<FilterData>(engine, ElementType.Fliter, onRemove, data, { it.copy() }), IEffectNormal {
    private var mFx: NvsTrackVideoFx? = null

    init {
        getUniqId().fliter = this
        if (mData.flag) axis.setApplyAll(true) else apply()
    }

    override fun apply() {
        clear()
        mFx = track.addPackagedTrackVideoFx(inMs * 1000, (outMs - inMs) * 1000, mData.seid)?.apply {
            setFloatVal("Filter Intensity", mData.alpha.toDouble())
        }
    }

    override fun clear() {
        mFx?.let { track.removeTrackVideoFx(it) }
        mFx = null
    }

    override fun getAlpha(): Float = mData.alpha

    override fun setAlpha(alpha: Float) {
        mData.alpha = alpha.coerceIn(0f, 1f)
        mFx?.setFloatVal("Filter Intensity", mData.alpha.toDouble())
    }

}

/**
 * 调节：亮度/对比度/饱和度/色温用 Color Property，锐化、暗角各一个特效；为 0 的不加
 */
class AdjustEle(
    engine: IEngine,
    val track: NvsVideoTrack,
    data: AdjustData,
    onRemove: (BaseEle) -> Unit,
) : DataEle<AdjustData>(engine, ElementType.Adjust, onRemove, data, { it.copy() }), IAdjust {
    private val mFxList = mutableListOf<NvsTrackVideoFx>()

    init {
        getUniqId().adjust = this
        if (mData.flag) axis.setApplyAll(true) else apply()
    }

    override fun apply() {
        clear()
        val inUs = inMs * 1000
        val durUs = (outMs - inMs) * 1000
        val d = mData
        if (d.brightness != 0f || d.contrast != 0f || d.saturation != 0f || d.temperature != 0f) {
            track.addBuiltinTrackVideoFx(inUs, durUs, "Color Property")?.let {
                it.setFloatVal("Brightness", 1.0 + d.brightness)
                it.setFloatVal("Contrast", 1.0 + d.contrast)
                it.setFloatVal("Saturation", 1.0 + d.saturation)
                it.setFloatVal("Temperature", d.temperature.toDouble())
                mFxList += it
            }
        }
        if (d.sharpen != 0f) {
            track.addBuiltinTrackVideoFx(inUs, durUs, "Sharpen")?.let {
                it.setFloatVal("Amount", d.sharpen.toDouble())
                mFxList += it
            }
        }
        if (d.vignette != 0f) {
            track.addBuiltinTrackVideoFx(inUs, durUs, "Vignette")?.let {
                it.setFloatVal("Degree", d.vignette.toDouble())
                mFxList += it
            }
        }
    }

    override fun clear() {
        removeTrackFx(track, mFxList)
    }

}

/**
 * 循环特效：每 durationS + intervalS 秒出现一次，每次 durationS 秒
 */
class LoopEffectEle(
    engine: IEngine,
    val track: NvsVideoTrack,
    data: LoopEffectData,
    onRemove: (BaseEle) -> Unit,
) : DataEle<LoopEffectData>(engine, ElementType.Loop_Effect, onRemove, data, { it.copyDepth() }), ILoopEffect {
    private val mFxList = mutableListOf<NvsTrackVideoFx>()

    init {
        getUniqId().loopEffect = this
        apply()
    }

    override fun getLoopDurationMills(): Long = secToMs(mData.durationS + mData.intervalS)

    override fun apply() {
        clear()
        val item = mData.itemData
        val name = item.assetZip.ifEmpty { EffectGroupImpl.builtinFxName(item.funcType) }
        mFxList += addLoopTrackFx(track, inMs, outMs, secToMs(mData.durationS), loopDurationMills, name) {
            it.setFloatVal("Filter Intensity", item.alpha.toDouble())
        }
    }

    override fun clear() {
        removeTrackFx(track, mFxList)
    }

    override fun getLoopData(): LoopEffectData = mData

}

/**
 * 马赛克（type 0）或模糊（type 1）区域
 */
class MaSaiKeBlurEle(
    engine: IEngine,
    val track: NvsVideoTrack,
    data: MaSaiKeBlurData,
    onRemove: (BaseEle) -> Unit,
) : DataEle<MaSaiKeBlurData>(engine, ElementType.MaSaiKe_Blur, onRemove, data, { it.copyDeptth() }), IMskAndBlur {
    private var mFx: NvsTrackVideoFx? = null
    private val mUiStatus = EleUiStatus()

    init {
        getUniqId().maSaiKeOrBlur = this
        apply()
    }

    override fun apply() {
        clear()
        val d = mData
        val name = if (d.type == 0) "Mosaic" else "Gaussian Blur"
        mFx = track.addBuiltinTrackVideoFx(inMs * 1000, (outMs - inMs) * 1000, name)?.apply {
            if (d.type == 0) {
                setFloatVal("Unit Size", d.mskLevel.toDouble())
            } else {
                setFloatVal("Radius", d.blurRadius.toDouble())
            }
            setRegional(true)
            setRegionalFeatherWidth(d.blurFeatherWidth)
            setArbDataVal("Region", d.region.copyOf())
        }
    }

    override fun clear() {
        mFx?.let { track.removeTrackVideoFx(it) }
        mFx = null
    }


    override fun getUiStatus(): EleUiStatus = mUiStatus
}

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
        1 -> listOf(NvsPosition2D(-1.5f, 0.25f), NvsPosition2D(1.5f, 0.25f), NvsPosition2D(1.5f, -0.25f), NvsPosition2D(-1.5f, -0.25f))
        2 -> listOf(NvsPosition2D(-0.5f, 0.5f), NvsPosition2D(0.5f, 0.5f), NvsPosition2D(0.5f, -0.5f), NvsPosition2D(-0.5f, -0.5f))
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
