/*
 * Puts one effect on a video track again and again over the element's range, using addLoopTrackFx
 * from LoopFxHelper. It keeps the added fx in mFxList so that clear can remove them. The effect is
 * the installed resource package when one installs, otherwise the built-in name from
 * EffectGroupImpl.builtinFxName.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.brareto.de_duplicate.engine.bean.LoopEffectData
import com.brareto.de_duplicate.engine.impl.old.EffectGroupImpl
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.ele.ILoopEffect
import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoTrack

/**
 * 循环特效：每 durationS + intervalS 秒出现一次，每次 durationS 秒
 */
class LoopEffectEle(
    engine: IEngine,
    val track: NvsVideoTrack,
    data: LoopEffectData,
    onRemove: (BaseEle) -> Unit,
) : DataEle<LoopEffectData>(engine, ElementType.Loop_Effect, onRemove, data, { it.copyDepth() }), ILoopEffect {
    // Declared above the init block, so the list already exists when init calls apply.
    private val mFxList = mutableListOf<NvsTrackVideoFx>()

    init {
        getUniqId().loopEffect = this
        apply()
    }

    // One cycle is shown time plus interval: durationS 1 and intervalS 3 give 4000 ms.
    override fun getLoopDurationMills(): Long = secToMs(mData.durationS + mData.intervalS)

    override fun apply() {
        // Removes the earlier fx first, so calling apply again replaces them instead of stacking
        // them.
        clear()
        val item = mData.itemData
        //有资源包时用安装后的包 id，否则用内置特效
        val packageId = installFxPackage(item.assetZip)
        val name = packageId ?: EffectGroupImpl.builtinFxName(item.funcType)
        // Shown time is durationS and the cycle is loopDurationMills. Each segment gets its
        // strength from item.alpha.
        mFxList += addLoopTrackFx(track, inMs, outMs, secToMs(mData.durationS), loopDurationMills, name, packageId != null) {
            it.setFloatVal("Filter Intensity", item.alpha.toDouble())
        }
    }

    override fun clear() {
        removeTrackFx(track, mFxList)
    }

    override fun getLoopData(): LoopEffectData = mData

}
