/*
 * Helpers that read an IdInfo's slots in fixed orders. They find its element, time axis, apply-all
 * flag, sort support or UI status, or turn it into a draft entry. Each returns null or false when
 * no slot matches.
 */
package com.brareto.de_duplicate.engine.bean

import com.brareto.de_duplicate.engine.intef.base.IApplyAll
import com.brareto.de_duplicate.engine.intef.ele.IEleCommon
import com.brareto.de_duplicate.engine.intef.ele.IEleSort
import com.brareto.ms_tl.bar.intef.IBarAxis

/**
 * 依附在别的元素上的元素（镜像字幕依附主轨道片段）返回上级的 id，其它返回 null
 */
fun IdInfo.getParentId(): IdInfo? {
    return mirrorCaption?.parentUniqId
}

/**
 * id 指向的元素（主轨道之外）
 */
fun IdInfo.getEleCommon(): IEleCommon? {
    // The first non-null slot in this order wins, and mainVideo is never returned.
    return fliter ?: pipEle ?: adjust ?: loopScale ?: loopFrameExtract ?: loopEffect ?: loopMirror
    ?: maSaiKeOrBlur ?: caption ?: sweepLight ?: blackLine ?: variableSpeed ?: mirrorCaption ?: mask
}

fun IdInfo.getTimeAxis(): IBarAxis? {
    return mainVideo?.timeAxis ?: getEleCommon()?.timeAxis
}

/**
 * On the JVM, the extension above already compiles to a static getTimeAxis(IdInfo), and this name
 * avoids the clash. A null id gives null.
 */
@JvmName("getTimeAxisOf")
fun getTimeAxis(id: IdInfo?): IBarAxis? {
    return id?.getTimeAxis()
}

fun IdInfo.getEleUiStatus(): EleUiStatus? {
    return maSaiKeOrBlur?.uiStatus
}

/**
 * 时间范围是否设为“应用到全部”
 */
fun IdInfo.isHasApplyAll(): Boolean {
    // False when there is no axis or when the axis does not implement IApplyAll.
    return (getTimeAxis() as? IApplyAll)?.isApplyAll == true
}

fun IdInfo.getEleSortSupport(): IEleSort? {
    return pipEle?.eleSortSupport ?: sweepLight?.eleSortSupport ?: blackLine?.eleSortSupport
}

/**
 * 转成草稿里保存的一项，元素为空时返回 null
 */
fun IdInfo.convertToDraftEle(): DraftEleItem? {
    val item = DraftEleItem(elementType = elementType)
    when {
        // The first set slot in this order wins. The !! follows the null check because mutable
        // properties don't smart-cast. Nested data uses copyDepth, so later edits to the live
        // element leave the draft unchanged.
        mainVideo != null -> item.mainVideo = mainVideo!!.elementData.copyDepth()
        pipEle != null -> item.pip = pipEle!!.data.copyDepth()
        fliter != null -> item.filter = fliter!!.data.copy()
        adjust != null -> item.adjust = adjust!!.data.copy()
        loopEffect != null -> item.loopEffect = loopEffect!!.loopData.copyDepth()
        maSaiKeOrBlur != null -> item.maSaiKeBlur = maSaiKeOrBlur!!.data.copyDeptth()
        caption != null -> item.caption = caption!!.draftData.copyDepth()
        sweepLight != null -> item.sweepLight = sweepLight!!.data.copy()
        blackLine != null -> item.blackLine = blackLine!!.data.copy()
        loopMirror != null -> item.loopMirror = loopMirror!!.data.copy()
        loopScale != null -> item.loopScale = loopScale!!.data.copy()
        loopFrameExtract != null -> item.loopFrameExtract = loopFrameExtract!!.data.copy()
        variableSpeed != null -> item.variableSpeed = variableSpeed!!.data.copy()
        mask != null -> item.mask = mask!!.data.copy()
        else -> return null
    }
    return item
}
