/*
 * Records a drag of an element's time bar as two AxisData values. Undo applies pre and redo
 * applies cur to whichever element now holds the id.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.getTimeAxis
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.intef.setInOutMills

/**
 * 拖动 bar 改时间（已在界面上改过，加入时不再执行）
 */
class ChangeEleTimeStep(val pre: AxisData, val cur: AxisData, val id: IdInfo) : BaseHistoryStep() {

    private fun applyAxis(data: AxisData) {
        val now = findNow(id)
        // An element with no time axis is left unchanged.
        val axis = now.getTimeAxis() ?: return
        if (now.elementType == ElementType.Main_Video) {
            //主轨道片段：时间由裁剪点决定
            axis.trimInMills = data.trimInMs
            axis.trimOutMills = data.trimOutMs
            refreshMainTrack()
        } else {
            // Other elements move by their in and out points, and only their own bar view is
            // redrawn.
            axis.setInOutMills(data.inPointMs, data.outPointMs)
            mUiSpport.refreshBarItemView(now.id)
        }
    }

    /**
     * Empty because the drag already changed the element before the step was added.
     */
    override fun onAttach() {
    }

    override fun preStep() = applyAxis(pre)

    override fun nextStep() = applyAxis(cur)
}
