/*
 * Turns an element's apply-to-whole-video flag on or off. It keeps the previous flag and in/out
 * points so that undo can put back both.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.getTimeAxis
import com.brareto.de_duplicate.engine.intef.base.IApplyAll
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.intef.setInOutMills

/**
 * 设置或取消“应用到全部”（覆盖整个视频）
 */
class SetApplyAllStep(val id: IdInfo, val applyAll: Boolean) : BaseHistoryStep() {
    private var mPreAxis: AxisData? = null
    private var mPreApplyAll = false

    /**
     * Setting the flag alone turns it on; the in and out points are written back only when turning
     * it off with a saved axis.
     */
    private fun apply(flag: Boolean, axisData: AxisData?) {
        val now = findNow(id)
        val axis = now.getTimeAxis() ?: return
        (axis as? IApplyAll)?.isApplyAll = flag
        if (!flag && axisData != null) {
            axis.setInOutMills(axisData.inPointMs, axisData.outPointMs)
        }
        mUiSpport.refreshBarItemView(now.id)
    }

    override fun onAttachToHistory(): Boolean {
        // Elements whose axis does not support the flag are not recorded.
        val axis = findNow(id).getTimeAxis() as? IApplyAll ?: return false
        mPreApplyAll = axis.isApplyAll
        return super.onAttachToHistory()
    }

    override fun onAttach() {
        // Example: an element from 2000 to 5000 ms has those points saved, so undoing an apply-all
        // restores 2000 to 5000.
        mPreAxis = findNow(id).getTimeAxis()?.let { AxisData(it.inPointMills, it.outPointMills) }
        apply(applyAll, null)
    }

    override fun preStep() {
        apply(mPreApplyAll, mPreAxis)
    }

    override fun nextStep() {
        // Redo passes no axis, so the points are left as they are.
        apply(applyAll, null)
    }
}
