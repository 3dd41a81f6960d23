/*
 * Factory functions build the listeners the timeline page hands to its editing dialogs; each
 * returned object captures the page, the element being edited and its pre-open snapshot. Most
 * parameter dialogs go through barParamListener, which applies the dialog data, refreshes the
 * element's bar and the engine preview, and records history on close. The mosaic, loop effect and
 * filter listeners create their element on the first change when none was given, keeping it in cur
 * so later changes edit it. The remaining functions handle export, template saving, auto split,
 * speed, volume, duration and crop edits.
 */
package com.brareto.de_duplicate.activity

import android.view.View
import com.brareto.caption_property.ChangeCaptionDialog
import com.brareto.de_duplicate.activity.dlg.BlackLineParamsSet
import com.brareto.de_duplicate.activity.dlg.FilterDlg
import com.brareto.de_duplicate.activity.dlg.IDlgParamListener
import com.brareto.de_duplicate.activity.dlg.MaSaiKeSetDlg
import com.brareto.de_duplicate.activity.dlg.MirrorSetDlg
import com.brareto.de_duplicate.activity.dlg.OverFrameExtractDlg
import com.brareto.de_duplicate.activity.dlg.OverScaleDlg
import com.brareto.de_duplicate.activity.dlg.SweepLightParamsSet
import com.brareto.de_duplicate.activity.dlg.effect.EffectParamSetDlg
import com.brareto.de_duplicate.activity.dlg.effect.SpecialEffectDlg
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.createEleHistoryData
import com.brareto.de_duplicate.activity.history.step.ChangeEleTimeStep
import com.brareto.de_duplicate.activity.history.step.ChangeParamsStep
import com.brareto.de_duplicate.draft.DraftAction
import com.brareto.de_duplicate.drama.DramaPushHelper
import androidx.lifecycle.ViewModelProvider
import com.brareto.de_duplicate.engine.bean.AdjustData
import com.brareto.de_duplicate.engine.bean.BlackLineData
import com.brareto.de_duplicate.engine.bean.FilterData
import com.brareto.de_duplicate.engine.bean.LoopEffectData
import com.brareto.de_duplicate.model.ItemSecondData
import com.brareto.de_duplicate.vm.DuplicateViewModel
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.MaSaiKeBlurData
import com.brareto.de_duplicate.engine.bean.SweepLightData
import com.brareto.de_duplicate.engine.intef.IComposeListener
import com.brareto.de_duplicate.engine.intef.ele.IAdjust
import com.brareto.de_duplicate.engine.intef.ele.IBlackLine
import com.brareto.de_duplicate.engine.intef.ele.ICaption
import com.brareto.de_duplicate.engine.intef.ele.IEffectNormal
import com.brareto.de_duplicate.engine.intef.ele.ILoopEffect
import com.brareto.de_duplicate.engine.intef.ele.ILoopFrameExtract
import com.brareto.de_duplicate.engine.intef.ele.ILoopMirror
import com.brareto.de_duplicate.engine.intef.ele.ILoopScale
import com.brareto.de_duplicate.engine.intef.ele.IMskAndBlur
import com.brareto.de_duplicate.engine.intef.ele.ISweepLight
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.de_duplicate.engine.intef.ele.IVideoMirrorCaption
import com.brareto.de_duplicate.model.SpilteMode
import com.brareto.de_duplicate.model.SplitResult
import com.brareto.de_duplicate.touch.item.DrawMirrorCaptionOpt
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.getAxisData
import com.brareto.ui.dialog.CompoundDialog
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.ToastUtils
import java.io.File

/*
 * 去重时间线页各弹窗的回调。参数变化时改元素并刷新预览；弹窗关闭时，已有元素且参数变过的，
 * 用打开前的快照（HistoryEleData）记一步 ChangeParamsStep，可撤销。新建的元素（快照为空）不记参数步骤。
 */

/** 解码出错：显示“卡顿反馈”入口（切到软解） */
internal fun firstLoadDecodeError(act: DupTimeLineAct) {
    act.binding.tvReport.visibility = View.VISIBLE
}

/** 导出完成：交给发布页 */
internal suspend fun DupTimeLineAct.composeSucessAction(file: File) {
    // If handing the file to the publish page throws, the failure is logged and the file path is
    // shown instead, so the user still learns where the export went.
    runCatching {
        DramaPushHelper.toExport(file.absolutePath, DupTimeLineAct.TimeLine_Free_ID)
    }.onFailure {
        LogUtils.e(it.message)
        ToastUtils.showShort("已导出到 ${file.absolutePath}")
    }
}

/** 保存为模板 */
internal suspend fun saveTemplate(act: DupTimeLineAct, name: String) {
    // The loading state is switched off whether saveDraft returns or throws, because runCatching
    // captures the exception before the result is checked.
    act.setLoadingDialog(true)
    val result = runCatching { DraftAction.saveDraft(act.mEngine, name, true) }
    act.setLoadingDialog(false)
    if (result.isSuccess) {
        ToastUtils.showShort("模板已保存")
    } else {
        LogUtils.e(result.exceptionOrNull()?.message)
        ToastUtils.showShort("模板保存失败")
    }
}

/** 导出进度：进度条；成功关闭进度并交出文件；失败显示错误 */
internal fun composeVideoListener(dialog: CompoundDialog, act: DupTimeLineAct): IComposeListener {
    return object : IComposeListener {
        override fun onProgressChange(progress: Int) {
            dialog.setProgress(progress)
        }

        override fun onComposeSuccess(file: File) {
            // The progress dialog closes before the file is passed to composeSucess.
            dialog.dismiss()
            act.composeSucess(file)
        }

        override fun onComposeFailed(msg: String, code: Int) {
            // On failure the progress dialog stays open in its error state, and the error code is
            // not shown.
            dialog.setComposeError()
            ToastUtils.showShort("导出失败：$msg")
        }
    }
}

/** 参数变化过的已有元素，关闭弹窗时记一步 */
private fun addParamsStep(act: DupTimeLineAct, changed: Boolean, hist: HistoryEleData?, id: IdInfo, name: String) {
    // A step needs both a change and a snapshot; a null snapshot, which is what a new element has,
    // records nothing.
    if (changed && hist != null) {
        act.mHistoryController.addStep(ChangeParamsStep(hist, id, name))
    }
}

/**
 * 参数弹窗的共同形状：参数变化时写进元素（apply），刷新时间线条目和预览；
 * 关闭时，已有元素（existed）参数变过就记一步。
 */
private fun <T> barParamListener(
    act: DupTimeLineAct, id: IdInfo, changed: Boolean, existed: Boolean, hist: HistoryEleData?, name: String, apply: (T) -> Unit
): IDlgParamListener<T> {
    return object : IDlgParamListener<T> {
        /**
         * Starts from the caller's flag, which covers changes made before the dialog opened, and
         * becomes true on the first onChange.
         */
        var isChanged = changed
        override fun onChange(data: T) {
            // Order matters here: the element takes the data first, and only then are its bar view
            // and the preview redrawn from it.
            apply(data)
            isChanged = true
            act.mCenterThumbs.refreshBarItemView(id.id)
            act.mEngine.refresh()
        }

        override fun onFinish(data: T) {
            // A step is recorded only for an element that existed before the dialog opened, and
            // only if something changed.
            addParamsStep(act, isChanged && existed, hist, id, name)
        }
    }
}

/**
 * 自动分割的结果：按源时间依次在每段开头切开，标了镜像的段做镜像。
 */
internal fun spliteModeCallback(act: DupTimeLineAct, ele: IVideoElement, mode: SpilteMode): (List<SplitResult>) -> Unit {
    return { results ->
        val sorted = results.sortedBy { it.startMs }
        val eles = mutableListOf(ele)
        var cur = ele
        // The first sorted result marks the element's own start, so cutting begins with the
        // second, and each cut splits the newest piece. For example, starts 0, 4000 and 9000 split
        // ele at 4000 into ele and p2, then p2 at 9000 into p2 and p3. A null split stops the
        // cutting.
        for (r in sorted.drop(1)) {
            val next = cur.spilt(r.startMs) ?: break
            act.mCenterThumbs.addMainSectionView(next)
            eles.add(next)
            cur = next
        }
        // Results and pieces line up by index, and results beyond the pieces made are skipped. A
        // piece is mirrored only if it is not mirrored already.
        sorted.forEachIndexed { index, r ->
            val e = eles.getOrNull(index) ?: return@forEachIndexed
            if (r.mirror && !e.isMirror()) {
                e.mirror()
            }
        }
        // Pieces were added one at a time, so the section views, total time and preview are
        // refreshed once at the end.
        act.mCenterThumbs.refreshMainSectionViews()
        act.mCenterThumbs.onTotalTimeChanged(true)
        act.mEngine.refresh()
        LogUtils.d("spilte mode ${mode.mode}: ${eles.size} parts")
    }
}

/**
 * existed is old != null. Each change loads the result of data.copy() with the dialog's duration
 * and interval set.
 */
internal fun showOverMirrorDlgListener(
    temp: ILoopMirror, act: DupTimeLineAct, changed: Boolean, old: ILoopMirror?, hist: HistoryEleData?
): IDlgParamListener<MirrorSetDlg.ParamData> =
    barParamListener(act, temp.uniqId, changed, old != null, hist, "循环镜像") { data: MirrorSetDlg.ParamData ->
        temp.loadData(temp.data.copy().also {
            it.durationS = data.durationS
            it.intervalS = data.intervalS
        })
    }

internal fun showLoopScaleDlgListener(
    temp: ILoopScale, act: DupTimeLineAct, changed: Boolean, old: ILoopScale?, hist: HistoryEleData?
): IDlgParamListener<OverScaleDlg.ParamData> =
    barParamListener(act, temp.uniqId, changed, old != null, hist, "循环缩放") { data: OverScaleDlg.ParamData ->
        temp.loadData(temp.data.copy().also {
            // Converts percent to a factor; for example, 150 becomes 1.5.
            it.scaleMax = data.scalePercent / 100f
            it.durationS = data.durationS.toFloat()
            it.intervalS = data.intervalS.toFloat()
        })
    }

/**
 * Same pattern as the mirror listener, setting frame count and interval on a copy.
 */
internal fun showFrameExtractSetDlgListener(
    temp: ILoopFrameExtract, act: DupTimeLineAct, changed: Boolean, old: ILoopFrameExtract?, hist: HistoryEleData?
): IDlgParamListener<OverFrameExtractDlg.ParamData> =
    barParamListener(act, temp.uniqId, changed, old != null, hist, "抽帧") { data: OverFrameExtractDlg.ParamData ->
        temp.loadData(temp.data.copy().also {
            it.frameNum = data.frameNum
            it.intervalS = data.intervalS
        })
    }

/**
 * Unlike the loop listeners, this writes the caller's data object field by field and then loads
 * it, so that one object carries every change.
 */
internal fun showAddSweepLightListener(
    ele: ISweepLight, act: DupTimeLineAct, changed: Boolean, data: SweepLightData, selEle: ISweepLight?, hist: HistoryEleData?
): IDlgParamListener<SweepLightParamsSet.ParamData> =
    barParamListener(act, ele.uniqId, changed, selEle != null, hist, "扫光") { param: SweepLightParamsSet.ParamData ->
        data.rotate = param.rotate.toFloat()
        data.alpha = param.alpha
        data.thickRatio = param.thickRatio
        data.durationS = param.durationS.toFloat()
        data.intervalS = param.intervalS.toFloat()
        ele.loadData(data)
    }

/**
 * Same in-place pattern as sweep light, with height, thickness, timing and alpha.
 */
internal fun showAddBlackLineListener(
    ele: IBlackLine, act: DupTimeLineAct, changed: Boolean, data: BlackLineData, selEle: IBlackLine?, hist: HistoryEleData?
): IDlgParamListener<BlackLineParamsSet.ParamData> =
    barParamListener(act, ele.uniqId, changed, selEle != null, hist, "黑线") { param: BlackLineParamsSet.ParamData ->
        data.heightRatio = param.heightRatio
        data.thickRatio = param.thickRatio
        data.durationS = param.durationS.toFloat()
        data.intervalS = param.intervalS.toFloat()
        data.alpha = param.alpha
        ele.loadData(data)
    }

/** 滤镜强度：拖动时改强度 */
internal fun showEffectStrengthDlgChangeListener(changed: Boolean, effect: IEffectNormal, act: DupTimeLineAct): (Float) -> Unit {
    // Only the strength and the preview change here; the bar view is not refreshed and nothing is
    // recorded until close.
    return { alpha ->
        effect.alpha = alpha
        act.mEngine.refresh()
    }
}

/** 滤镜强度：关闭时强度变过就记一步 */
internal fun showEffectStrengthDlgCloseListener(
    changed: Boolean, act: DupTimeLineAct, hist: HistoryEleData, effect: IEffectNormal, initAlpha: Float
): (Float) -> Unit {
    // A step is recorded if the element had changed before opening or the closing strength differs
    // from initAlpha, for example opened at 0.8 and closed at 0.6.
    return { alpha ->
        addParamsStep(act, changed || alpha != initAlpha, hist, effect.uniqId, "强度")
    }
}

/** 马赛克/模糊：参数变化即生效，新建时第一次改动才加元素（在播放位置，3 秒）；关闭时解除拖动锁定 */
internal fun showMaSaiKeDlgListener(
    ele: IMskAndBlur?, act: DupTimeLineAct, changed: Boolean, selEle: IMskAndBlur?, hist: HistoryEleData?
): IDlgParamListener<MaSaiKeSetDlg.ParamData> {
    // cur stays null for a new mosaic until the first change creates one.
    return object : IDlgParamListener<MaSaiKeSetDlg.ParamData> {
        var isChanged = changed
        var cur: IMskAndBlur? = ele
        override fun onChange(data: MaSaiKeSetDlg.ParamData) {
            var target = cur
            if (target == null) {
                // A new element starts at autoCreateEleStartTime(3000) and ends 3000 ms later,
                // capped at the video end. With a 10000 ms video and a start of 8500, outMs is
                // 10000.
                val start = act.mViewModel.autoCreateEleStartTime(3000L)
                target = act.mEngine.colorFxGroup.addMaSaiKeBlur(
                    MaSaiKeBlurData(
                        type = data.type, blurRadius = data.blurRadius, blurFeatherWidth = data.blurFeatherWidth,
                        mskLevel = data.mskLevel, inMs = start, outMs = minOf(act.mEngine.durationMills, start + 3000L)
                    )
                )
                act.mCenterThumbs.addMaSaiKeBlurView(target)
                cur = target
            } else {
                // An existing element loads a copyDeptth of its data with the four dialog values
                // set.
                target.loadData(target.data.copyDeptth().also {
                    it.type = data.type
                    it.blurRadius = data.blurRadius
                    it.blurFeatherWidth = data.blurFeatherWidth
                    it.mskLevel = data.mskLevel
                })
            }
            isChanged = true
            act.mCenterThumbs.refreshBarItemView(target.uniqId.id)
            act.mEngine.refresh()
        }

        override fun onFinish(data: MaSaiKeSetDlg.ParamData) {
            // Clears the selected element's touch lock, then records a step only for an element
            // that existed before opening; a new one is never recorded here.
            selEle?.uiStatus?.isDrawTouchLocked = false
            cur?.let { addParamsStep(act, isChanged && selEle != null, hist, it.uniqId, "马赛克") }
            // The touch UI is refreshed on every close.
            act.refreshTouchUi()
        }
    }
}

/** 元素时长：从开始时间往后 N 秒，不超过上限 */
internal fun showTimeSelectDlgListener(axis: IBarAxis, max: Float, act: DupTimeLineAct, id: IdInfo): IDlgParamListener<Float> {
    return object : IDlgParamListener<Float> {
        /**
         * Nothing happens while choosing; the duration is applied only on close.
         */
        override fun onChange(data: Float) {}

        override fun onFinish(data: Float) {
            val pre = axis.getAxisData().copy()
            // Seconds are clamped to max, then converted to ms. For example, 8.5 with max 6 gives
            // 6000, so the out point becomes the in point plus 6000.
            val durMs = (minOf(data, max) * 1000).toLong()
            axis.outPointMills = axis.inPointMills + durMs
            val cur = axis.getAxisData().copy()
            // Copies taken before and after are compared, so a duration that ends where it started
            // records no step.
            if (cur != pre) {
                act.mHistoryController.addStep(ChangeEleTimeStep(pre, cur, id))
            }
            act.mCenterThumbs.refreshBarItemView(id.id)
            act.mEngine.refresh()
        }
    }
}

/** 文字属性弹窗关闭：已有文字改过（与打开前的快照不同）就记一步；changed 是打开时的值，看不到之后的改动 */
internal fun showAddTextListener(
    selEle: ICaption?, act: DupTimeLineAct, caption: ICaption, changed: Boolean, hist: HistoryEleData?
): ChangeCaptionDialog.DlgClickStatusListener {
    return object : ChangeCaptionDialog.DlgClickStatusListener {
        override fun onDismiss() {
            // Compares a fresh snapshot of the caption with the one taken before opening. The
            // refreshes below run on every close, whether or not a step is recorded.
            addParamsStep(act, selEle != null && caption.uniqId.createEleHistoryData() != hist, hist, caption.uniqId, "文字")
            act.mCenterThumbs.refreshBarItemView(caption.uniqId.id)
            act.refreshTouchUi()
        }
    }
}

/** 镜像字幕裁剪框：拖动结束把裁剪区域写回元素 */
internal fun mirrorCaptionListener(caption: IVideoMirrorCaption, act: DupTimeLineAct): DrawMirrorCaptionOpt.IOnCropChangeListener {
    return object : DrawMirrorCaptionOpt.IOnCropChangeListener {
        /**
         * Snapshot of the caption taken when a crop drag starts.
         */
        private var hist: HistoryEleData? = null
        override fun onCropStart() {
            hist = caption.uniqId.createEleHistoryData()
        }

        override fun onCropChanged(area: android.graphics.RectF) {
            caption.cropViewRect = area
            act.mEngine.refresh()
        }

        override fun onCropEnd() {
            // A finished drag always counts as a change. Resetting hist means an end without a
            // matching start records nothing.
            addParamsStep(act, true, hist, caption.uniqId, "镜像字幕")
            hist = null
        }
    }
}

/** 调节：参数变化即生效；关闭时已有的一项改过就记一步 */
internal fun adjustDlgListener(temp: IAdjust, act: DupTimeLineAct, selEle: IAdjust?, hist: HistoryEleData?): IDlgParamListener<AdjustData> {
    return object : IDlgParamListener<AdjustData> {
        /**
         * Starts false, so only changes made in this dialog count.
         */
        var isChanged = false
        override fun onChange(data: AdjustData) {
            // AdjustSetDlg passes its own mData object on every call, and the element loads it
            // whole.
            temp.loadData(data)
            isChanged = true
            act.mEngine.refresh()
        }

        override fun onFinish(data: AdjustData) {
            addParamsStep(act, isChanged && selEle != null, hist, temp.uniqId, "调节")
        }
    }
}

/**
 * 循环特效选择：新建时第一次选中才加元素（在播放位置，至多 5 秒）；已有的换成所选特效。
 * 需要下载的特效包先下载再生效。关闭时已有的一项换过就记一步。
 */
internal fun showLoopEffectSelectDlgListener(
    changed: Boolean, ele: ILoopEffect?, loopData: LoopEffectData?, act: DupTimeLineAct,
    selEle: ILoopEffect?, hist: HistoryEleData?, dataCopy: LoopEffectData?
): SpecialEffectDlg.ISelectListener {
    return object : SpecialEffectDlg.ISelectListener {
        var isChanged = changed
        var cur: ILoopEffect? = ele
        override fun onSelect(item: ItemSecondData) {
            // Carries the current element's strength over to the new item, so switching effect
            // keeps it; with no element, the item keeps its own alpha.
            item.alpha = cur?.loopData?.itemData?.alpha ?: item.alpha
            // The element is created or updated only inside the callback given to downEffectList.
            ViewModelProvider(act)[DuplicateViewModel::class.java].downEffectList(act, listOf(item), true) {
                val target = cur
                if (target == null) {
                    // A new effect starts at autoCreateEleStartTime(5000) and lasts 5000 ms,
                    // capped at the video end.
                    val start = act.mViewModel.autoCreateEleStartTime(5000L)
                    val added = act.mEngine.colorFxGroup.addLoopEffect(
                        LoopEffectData(itemData = item, inMs = start, outMs = minOf(act.mEngine.durationMills, start + 5000L))
                    )
                    act.mCenterThumbs.addLoopEffectView(added)
                    cur = added
                } else {
                    // An existing element loads a copyDepth of its loop data with the new item
                    // set.
                    target.loadData(target.loopData.copyDepth().also { it.itemData = item })
                    act.mCenterThumbs.refreshBarItemView(target.uniqId.id)
                }
                isChanged = true
                act.mEngine.refresh()
            }
        }

        override fun onFinish() {
            // With no element, nothing was ever selected, so nothing is recorded.
            val target = cur ?: return
            // Re-selecting the original effect leaves loopData equal to dataCopy, so no step is
            // recorded.
            addParamsStep(act, isChanged && selEle != null && target.loopData != dataCopy, hist, target.uniqId, "特效")
        }
    }
}

/**
 * 滤镜：新建时第一次选中才加元素（覆盖整段视频）；已有的改滤镜或强度。关闭时已有的一项改过就记一步。
 */
internal fun showFilterDlgListener(
    changed: Boolean, dataCopy: FilterData?, act: DupTimeLineAct, ele: IEffectNormal?, selEle: IEffectNormal?, hist: HistoryEleData?
): FilterDlg.IFilterListener {
    return object : FilterDlg.IFilterListener {
        var isChanged = changed
        var cur: IEffectNormal? = ele
        override fun onChange(seid: String, alpha: Float) {
            val target = cur
            if (target == null) {
                // A new filter spans the whole video, from 0 to durationMills.
                val added = act.mEngine.colorFxGroup.addFilter(
                    FilterData(seid = seid, alpha = alpha, inMs = 0L, outMs = act.mEngine.durationMills)
                )
                act.mCenterThumbs.addFilterView(added)
                cur = added
            } else {
                // A different filter reloads the data with the new seid and alpha; the same filter
                // only updates its strength.
                if (target.data.seid != seid) {
                    target.loadData(target.data.copy(seid = seid, alpha = alpha))
                } else {
                    target.alpha = alpha
                }
                act.mCenterThumbs.refreshBarItemView(target.uniqId.id)
            }
            isChanged = true
            act.mEngine.refresh()
        }

        override fun onFinish(seid: String?, alpha: Float) {
            val target = cur ?: return
            // Records a step only for a filter that existed before opening and whose data now
            // differs from dataCopy.
            addParamsStep(act, isChanged && selEle != null && target.data != dataCopy, hist, target.uniqId, "滤镜")
        }
    }
}

/** 常规变速：拖动即改速度（总时长随之变化）；关闭时速度变过就记一步 */
internal fun showSpeedDlgListener(speed: Float, act: DupTimeLineAct, ele: IVideoElement): IDlgParamListener<Float> {
    // The snapshot is taken when the listener is built, before any speed change.
    val hist = ele.getUniqId().createEleHistoryData()
    return object : IDlgParamListener<Float> {
        override fun onChange(data: Float) {
            // Acts only when setSpeed reports success. A new speed changes the section length, so
            // the sections and total time are refreshed too.
            if (ele.setSpeed(data)) {
                act.mCenterThumbs.refreshMainSectionViews()
                act.mCenterThumbs.onTotalTimeChanged(true)
                act.mEngine.refresh()
            }
        }

        override fun onFinish(data: Float) {
            // Compares the speed at close with the speed passed in at open.
            addParamsStep(act, ele.getSpeed() != speed, hist, ele.getUniqId(), "变速")
        }
    }
}

/** 音量：拖动即改；关闭时音量变过就记一步 */
internal fun showVolumeDlgListener(ele: IVideoElement, act: DupTimeLineAct, originVolume: Float): IDlgParamListener<Float> {
    val hist = ele.getUniqId().createEleHistoryData()
    return object : IDlgParamListener<Float> {
        override fun onChange(data: Float) {
            // The volume is set without refreshing the engine or the timeline.
            ele.setVolume(data)
        }

        override fun onFinish(data: Float) {
            // Records a step when the volume at close differs from originVolume.
            addParamsStep(act, ele.getVolume() != originVolume, hist, ele.getUniqId(), "音量")
        }
    }
}

/** 循环特效参数 */
internal fun showLoopEffectParamsListener(ele: ILoopEffect, act: DupTimeLineAct, hist: HistoryEleData): IDlgParamListener<EffectParamSetDlg.EffectParamData> =
    barParamListener(act, ele.uniqId, false, true, hist, "特效参数") { data: EffectParamSetDlg.EffectParamData ->
        ele.loadData(ele.loopData.copyDepth().also {
            it.itemData.alpha = data.alpha
            it.durationS = data.durationS
            it.intervalS = data.intervalS
        })
    }
