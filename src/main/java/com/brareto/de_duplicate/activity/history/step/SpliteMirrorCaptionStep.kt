/*
 * Cuts a mirror caption in two at the playhead: the original keeps the part before it, and a new
 * caption gets the rest. The step keeps snapshots of the original before and after the cut and of
 * the new caption. Undo deletes the new caption and restores the original, and redo does the
 * reverse.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.createEleHistoryData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.VideoMirrorCaptionData
import com.brareto.utils_standard.util.ToastUtils

/**
 * 在播放位置把镜像字幕拆成两段
 */
class SpliteMirrorCaptionStep(val id: IdInfo) : BaseHistoryStep() {
    private lateinit var mPre: HistoryEleData
    private lateinit var mCur: HistoryEleData
    private lateinit var mNew: HistoryEleData

    override fun onAttachToHistory(): Boolean {
        val caption = findNow(id).mirrorCaption ?: return false
        val pos = mEngine.curTimeMills
        // Example: a caption from 1000 to 3000 ms splits only when the playhead is above 1100 and
        // below 2900.
        val data = caption.data
        //两段都至少 100 毫秒
        if (pos <= data.inMs + 100 || pos >= data.outMs - 100) {
            ToastUtils.showShort("请将播放位置移到镜像字幕中间")
            return false
        }
        mPre = caption.uniqId.createEleHistoryData()
        return super.onAttachToHistory()
    }

    override fun onAttach() {
        val caption = findNow(id).mirrorCaption ?: return
        val pos = mEngine.curTimeMills
        // Built from a deep copy before the original is shortened, so the tail keeps the original
        // end.
        val tail: VideoMirrorCaptionData = caption.data.copyDepth().apply { inMs = pos }
        // The original keeps its start and now ends at the playhead.
        caption.loadData(caption.data.copyDepth().apply { outMs = pos })
        mUiSpport.refreshBarItemView(caption.uniqId.id)
        val newEle = mEngine.mainVideoGroup.mirrorCaptionGroup.createMirrorCaption(tail)
        mUiSpport.addMirrorCaptionView(newEle)
        // Both snapshots are taken after both halves exist.
        mCur = caption.uniqId.createEleHistoryData()
        mNew = newEle.uniqId.createEleHistoryData()
    }

    override fun preStep() {
        // The new half is deleted before the original is restored to its full range.
        delElement(findCurEle(mNew))
        restoreEle(mPre.copy())
    }

    override fun nextStep() {
        restoreEle(mCur.copy())
        createAndAddEle(mNew.copy())
    }
}
