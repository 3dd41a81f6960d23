/*
 * Shared helpers for history steps: looking up the live element by id and kind, restoring an
 * element from a snapshot, and refreshing the main track after timeline changes.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.HistorySimpleEle
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.getEleCommon

/**
 * 当前 id 是否指向一个存在的元素
 */
internal fun IdInfo.hasElement(): Boolean = mainVideo != null || getEleCommon() != null

/**
 * 按 id 找到当前的元素（撤销/重做会重建元素，步骤里只保存 id）
 */
internal fun BaseHistoryStep.findNow(id: IdInfo): IdInfo = findCurEleSimple(HistorySimpleEle(id.id, id.elementType))

/**
 * 把元素恢复成快照的状态：主轨道片段就地替换素材与参数；其它元素删掉后按快照重建（保留层级）
 */
internal fun BaseHistoryStep.restoreEle(data: HistoryEleData): IdInfo {
    val cur = findCurEle(data)
    val videoData = data.mainVideoData
    if (videoData != null) {
        // If the clip no longer exists, it is rebuilt from the snapshot.
        val ele = cur.mainVideo ?: return createAndAddEle(data)
        val axis = ele.timeAxis
        // The source is reloaded only when the path or trim range differs from the snapshot.
        if (ele.sourcePath != videoData.filePath || axis.trimInMills != videoData.axis.trimInMs ||
            axis.trimOutMills != videoData.axis.trimOutMs
        ) {
            ele.replaceVideo(videoData.filePath, videoData.axis.trimInMs, videoData.axis.trimOutMs)
        }
        // Moves the clip back to its recorded position on the track.
        if (ele.index != videoData.clipIndex) {
            ele.changeClipIndex(videoData.clipIndex)
        }
        ele.loadElementData(videoData)
        refreshMainTrack()
        return ele.uniqId
    }
    // The live element's sort data replaces the snapshot's, so the rebuilt element keeps its
    // current layer. A missing element is created with the snapshot's own sort data.
    if (cur.hasElement()) {
        recordHistorySort(cur)
        cur.eleSortData?.let { data.eleSortData = it.copy() }
        delElement(cur)
    }
    return createAndAddEle(data)
}

internal fun BaseHistoryStep.refreshMainTrack() {
    // The engine timeline is synced first so the views below redraw from the new times.
    mEngine.mainVideoGroup.syncTimelineTimeChanged()
    mUiSpport.refreshMainSectionViews()
    mUiSpport.refreshTransiteView()
    mUiSpport.onTotalTimeChanged(true)
    mUiSpport.refreshAllItemViews()
}
