/*
 * Places one regional mosaic or blur effect on a track for the element's time range. The effect is
 * limited to a normalized region with a feathered edge, and apply rebuilds it from the data each
 * time.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.brareto.de_duplicate.engine.bean.EleUiStatus
import com.brareto.de_duplicate.engine.bean.MaSaiKeBlurData
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.ele.IMskAndBlur
import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoTrack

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
        // Only type 0 gives a mosaic; every other value, not just 1, takes the blur branch.
        val name = if (d.type == 0) "Mosaic" else "Gaussian Blur"
        // Element times are in milliseconds and are multiplied by 1000 for the SDK, so 1000 to
        // 4000 ms becomes start 1,000,000 and length 3,000,000. If the SDK returns null, mFx stays
        // null and clear has nothing to remove.
        mFx = track.addBuiltinTrackVideoFx(inMs * 1000, (outMs - inMs) * 1000, name)?.apply {
            if (d.type == 0) {
                setFloatVal("Unit Size", d.mskLevel.toDouble())
            } else {
                setFloatVal("Radius", d.blurRadius.toDouble())
            }
            setRegional(true)
            setRegionalFeatherWidth(d.blurFeatherWidth)
            // A copy is passed, so later edits to mData.region do not reach this array.
            setArbDataVal("Region", d.region.copyOf())
        }
    }

    override fun clear() {
        mFx?.let { track.removeTrackVideoFx(it) }
        mFx = null
    }


    override fun getUiStatus(): EleUiStatus = mUiStatus
}
