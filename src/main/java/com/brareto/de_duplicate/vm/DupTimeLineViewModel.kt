/*
 * Holds the timeline page's selection as LiveData and carries out element edits through the
 * engine, UI helper and history container given to initFirst; each method that needs the engine
 * returns early until initFirst has run. Creating an element adds its view, refreshes the engine
 * and selects it. Dialog edits apply each change at once and add one history step on close, using
 * a snapshot taken before the dialog opened. Batch edits act on the elements checked in the UI.
 */
package com.brareto.de_duplicate.vm

import androidx.lifecycle.LiveData
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.de_duplicate.activity.dlg.MaskSetDlg
import com.brareto.de_duplicate.activity.dlg.VariableSpeedDlg
import com.brareto.de_duplicate.activity.dlg.speed.CurveSpeedDlg
import com.brareto.de_duplicate.engine.bean.LoopVariableSpeedData
import com.brareto.de_duplicate.engine.bean.MaskData
import com.brareto.de_duplicate.engine.bean.PipData
import com.brareto.de_duplicate.engine.bean.VideoMirrorCaptionData
import com.brareto.de_duplicate.util.CacheUtils
import com.brareto.de_duplicate.util.ResourceSelectorProvider
import kotlinx.coroutines.launch
import com.brareto.de_duplicate.activity.dlg.IDlgParamListener
import com.brareto.de_duplicate.activity.dlg.SelectTimeDlg
import com.brareto.de_duplicate.activity.dlg.StengthSetDlg
import com.brareto.de_duplicate.activity.history.createEleHistoryData
import com.brareto.de_duplicate.activity.history.intef.IHistoryContainer
import com.brareto.de_duplicate.activity.history.step.ChangeEleTimeStep
import com.brareto.de_duplicate.activity.history.step.ChangeParamsStep
import com.brareto.de_duplicate.activity.history.step.SetApplyAllStep
import com.brareto.de_duplicate.activity.sub.CenterThumbsOpt
import com.brareto.architecture.base.LibViewModel
import com.brareto.de_duplicate.engine.bean.ID_MULTI_SELECT
import com.brareto.de_duplicate.engine.bean.ID_NULL
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.getTimeAxis
import com.brareto.de_duplicate.engine.bean.isHasApplyAll
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.ele.IMaskLayer
import com.brareto.de_duplicate.engine.intef.ele.IPip
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.de_duplicate.engine.intef.ele.IVideoMirrorCaption
import com.brareto.ms_tl.bar.MeasureTime
import com.brareto.ms_tl.bar.intef.getAxisData
import com.brareto.ms_tl.tasklist.core.SerialTaskManager
import com.brareto.utils_standard.util.ToastUtils

/**
 * 去重时间线页的状态：当前选中元素、时间刻度、缩略图任务队列、底部弹窗是否显示；以及选中元素之外的批量操作。
 */
class DupTimeLineViewModel : LibViewModel() {
    val measureTime = MeasureTime()
    val mTaskManager = SerialTaskManager()

    /**
     * Setters here turn null into ID_NULL, and curSelIdValue also reads a null value as ID_NULL.
     */
    val curSelId = MutableLiveData<IdInfo>(ID_NULL)
    val curSelIdValue: IdInfo
        get() = curSelId.value ?: ID_NULL

    /**
     * Writable only inside the module; everyone else observes it through mBtmDlgShowStatus.
     */
    internal val mBtmDlgShowStatusData = MutableLiveData<Boolean?>()
    val mBtmDlgShowStatus: LiveData<Boolean?> = mBtmDlgShowStatusData

    private var mUi: CenterThumbsOpt? = null
    private var mEngine: IEngine? = null
    private var mHistory: IHistoryContainer? = null

    fun initFirst(ui: CenterThumbsOpt, engine: IEngine, history: IHistoryContainer) {
        mUi = ui
        mEngine = engine
        mHistory = history
    }

    /** 选中变化才通知；null 即取消选中 */
    fun setCurSelId(id: IdInfo?) {
        val newId = id ?: ID_NULL
        // Compared with equals, so an equal IdInfo fires no observers; setCurSelIdForce covers
        // that case.
        if (curSelId.value != newId) {
            curSelId.value = newId
        }
    }

    /** 相同也通知（刷新底部功能栏等） */
    fun setCurSelIdForce(id: IdInfo?) {
        // Both setters use LiveData setValue, so they must be called on the main thread.
        curSelId.value = id ?: ID_NULL
    }

    /**
     * 播放中：选中的元素已不在播放位置时取消选中（多选不受影响）。
     */
    fun checkAutoSelectEle(progress: Long) {
        val selId = curSelIdValue
        if (selId == ID_NULL || selId == ID_MULTI_SELECT) {
            return
        }
        val axis = selId.getTimeAxis() ?: return
        // Both ends count as inside: on a 1000–4000 ms axis, progress 4000 keeps the selection and
        // 4001 clears it. An element without a time axis stays selected.
        if (progress < axis.inPointMills || progress > axis.outPointMills) {
            setCurSelId(null)
        }
    }

    /**
     * 新元素的开始时间：当前播放位置；放不下 durMs 时往前挪，最早为 0。
     */
    fun autoCreateEleStartTime(durMs: Long): Long {
        val engine = mEngine ?: return 0L
        val cur = engine.curTimeMills
        // Example: playhead 9000 ms, 3000 ms wanted and a 10000 ms total give 7000; a length
        // longer than the timeline gives 0, and callers cut the end at the total.
        return if (cur + durMs > engine.durationMills) maxOf(0L, engine.durationMills - durMs) else cur
    }

    /** 选一段视频或一张图片作画中画：从播放位置开始，视频取其时长，图片 3 秒，不超过总时长 */
    fun addPip() {
        val engine = mEngine ?: return
        viewModelScope.launch {
            // Launched in viewModelScope because the picker suspends; when it returns null,
            // nothing is added.
            val path = ResourceSelectorProvider.selectVideoOrPic(1, 600) ?: return@launch
            val isVideo = ResourceSelectorProvider.isVideo(path)
            // A video whose info cannot be read falls back to 3000 ms, like a picture.
            val durMs = if (isVideo) CacheUtils.getVideoInfo(path)?.mDurationMills ?: 3000L else 3000L
            val start = autoCreateEleStartTime(durMs)
            // Example: with a 10000 ms total and the playhead at 8000, a 5000 ms video runs
            // 5000–10000, and a 15000 ms video starts at 0 and is cut at 10000.
            val pip = engine.pipGroup.addPip(PipData(filePath = path, inMs = start, outMs = minOf(engine.durationMills, start + durMs)))
            if (pip != null) {
                mUi?.addPipView(pip)
                engine.refresh()
                setCurSelId(pip.uniqId)
            }
        }
    }

    fun addTestCanvas() {
        ToastUtils.showShort("暂不支持")
    }

    /** 循环变速：整段视频只有一个，已有则编辑；参数变化即生效，关闭时已有的一项改过就记一步 */
    fun showVariableSpeedDlg(act: FragmentActivity) {
        val engine = mEngine ?: return
        val old = engine.mainVideoGroup.loopVariableSpeed
        // The snapshot is taken only for an element that already exists, before any change, so a
        // newly created one never adds a step.
        val hist = old?.uniqId?.createEleHistoryData()
        // A new element covers the whole video, from 0 to durationMills.
        val ele = old ?: engine.mainVideoGroup.createLoopVariableSpeed(LoopVariableSpeedData(0L, engine.durationMills))
            .also { mUi?.addLoopVariableSpeed(it) }
        val data = ele.data
        VariableSpeedDlg.getInstance(
            VariableSpeedDlg.ParamData(data.speed, data.durationS, data.intervalS),
            object : IDlgParamListener<VariableSpeedDlg.ParamData> {
                var isChanged = false
                override fun onChange(data: VariableSpeedDlg.ParamData) {
                    // copy keeps the other fields of the current data and replaces only the three
                    // dialog values.
                    ele.loadData(ele.data.copy(speed = data.speed, durationS = data.durationS, intervalS = data.intervalS))
                    isChanged = true
                    mUi?.refreshBarItemView(ele.uniqId.id)
                    engine.refresh()
                }

                override fun onFinish(data: VariableSpeedDlg.ParamData) {
                    if (isChanged && hist != null) {
                        mHistory?.addStep(ChangeParamsStep(hist, ele.uniqId, "循环变速"))
                    }
                }
            }).show(act.supportFragmentManager)
    }

    /** 镜像字幕：新建时挂在当前（或第一段）主视频上，覆盖该段；选中后在预览上调裁剪框 */
    fun showAddMirrorCaption(act: FragmentActivity, caption: IVideoMirrorCaption?) {
        val engine = mEngine ?: return
        if (caption != null) {
            // Forced so that reopening the caption that is already selected still notifies
            // observers.
            setCurSelIdForce(caption.uniqId)
            return
        }
        // The parent is the selected main clip, else the first clip; with no clips nothing is
        // created.
        val parent = curSelIdValue.mainVideo ?: engine.mainVideoGroup.allEleList.firstOrNull() ?: return
        val axis = parent.timeAxis
        // The caption takes the parent's in and out points as they are at this moment.
        val ele = engine.mainVideoGroup.mirrorCaptionGroup.createMirrorCaption(
            VideoMirrorCaptionData(parentId = parent.getUniqId().id, inMs = axis.inPointMills, outMs = axis.outPointMills)
        )
        mUi?.addMirrorCaptionView(ele)
        engine.refresh()
        setCurSelId(ele.uniqId)
    }

    /** 蒙版：新建时在播放位置加一段（3 秒）并选中，已有的重开弹窗；参数变化即生效，关闭时已有的一项改过就记一步 */
    fun showAddOrEditMask(act: FragmentActivity, mask: IMaskLayer?) {
        val engine = mEngine ?: return
        // Taken from the passed mask only, before a new one is made, so a new mask adds no history
        // step on close.
        val hist = mask?.uniqId?.createEleHistoryData()
        val ele: IMaskLayer = mask ?: run {
            val start = autoCreateEleStartTime(3000L)
            // Example: a 10000 ms total with the playhead at 9500 gives a mask at 7000–10000.
            engine.colorFxGroup.addMask(MaskData(inMs = start, outMs = minOf(engine.durationMills, start + 3000L))).also {
                mUi?.addMaskView(it)
                engine.refresh()
                setCurSelId(it.uniqId)
            }
        }
        MaskSetDlg.getInstance(
            MaskSetDlg.ParamData(ele.data.type, ele.data.featherWidth),
            object : IDlgParamListener<MaskSetDlg.ParamData> {
                var isChanged = false
                override fun onChange(data: MaskSetDlg.ParamData) {
                    ele.loadData(ele.data.copy(type = data.type, featherWidth = data.featherWidth))
                    isChanged = true
                    mUi?.refreshBarItemView(ele.uniqId.id)
                    engine.refresh()
                }

                override fun onFinish(data: MaskSetDlg.ParamData) {
                    if (isChanged && hist != null) {
                        mHistory?.addStep(ChangeParamsStep(hist, ele.uniqId, "蒙版"))
                    }
                }
            }).show(act.supportFragmentManager)
    }

    /** 画中画透明度：拖动即改，关闭时改过就记一步 */
    fun showAlphaSetDlg(act: FragmentActivity, pip: IPip) {
        val engine = mEngine ?: return
        val hist = pip.uniqId.createEleHistoryData()
        val initAlpha = pip.data.alpha
        // The first callback applies each dragged value to a copyDepth of the data. The second
        // compares the final value with the one at open, so dragging away and back adds no step.
        StengthSetDlg(initAlpha, "透明度", { alpha ->
            pip.loadData(pip.data.copyDepth().also { it.alpha = alpha })
            engine.refresh()
        }, { alpha ->
            if (alpha != initAlpha) {
                mHistory?.addStep(ChangeParamsStep(hist, pip.uniqId, "透明度"))
            }
        }).show(act.supportFragmentManager)
    }

    /** 曲线变速：选中即按曲线改片段时长并刷新主轨道，关闭时曲线变过就记一步 */
    fun showCurveSpeedDlg(act: FragmentActivity, ele: IVideoElement) {
        val engine = mEngine ?: return
        val hist = ele.getUniqId().createEleHistoryData()
        val oldCurve = ele.curveSpeed
        CurveSpeedDlg(oldCurve, object : IDlgParamListener<String> {
            override fun onChange(data: String) {
                // A new curve changes the clip's duration, so the main-track views and the total
                // time are refreshed before the engine.
                ele.curveSpeed = data
                mUi?.refreshMainSectionViews()
                mUi?.onTotalTimeChanged(true)
                engine.refresh()
            }

            override fun onFinish(data: String) {
                // The strings are compared with the curve at open, so an edit that ends on the
                // same curve adds no step.
                if (ele.curveSpeed != oldCurve) {
                    mHistory?.addStep(ChangeParamsStep(hist, ele.getUniqId(), "曲线变速"))
                }
            }
        }).show(act.supportFragmentManager)
    }

    /** 批量调整时勾选的元素 */
    fun checkedEleList(): List<IdInfo> = mUi?.getMultiCheckEleList() ?: mutableListOf()

    private fun checkedList(): List<IdInfo> {
        val list = checkedEleList()
        // Shows a hint when the list is empty but still returns it, so callers just loop over
        // nothing.
        if (list.isEmpty()) {
            ToastUtils.showShort("请先勾选效果")
        }
        return list
    }

    /**
     * 批量改时间：每个勾选元素各记一步（ChangeEleTimeStep），change 返回 false 表示该元素不改。
     */
    private fun changeAllTime(change: (IdInfo, com.brareto.ms_tl.bar.intef.IBarAxis) -> Unit) {
        // Without a history container nothing is changed, so every change made here gets its step.
        val history = mHistory ?: return
        checkedList().forEach { id ->
            val axis = id.getTimeAxis() ?: return@forEach
            // The axis data is copied before and after the change and the copies compared, so only
            // elements whose times really moved get a ChangeEleTimeStep, one each.
            val pre = axis.getAxisData().copy()
            change(id, axis)
            val cur = axis.getAxisData().copy()
            if (cur != pre) {
                history.addStep(ChangeEleTimeStep(pre, cur, id))
            }
        }
        // Views and engine are refreshed once after the loop, even when nothing changed.
        mUi?.refreshAllItemViews()
        mEngine?.refresh()
    }

    /** 勾选元素的开始时间统一设为播放位置（保持各自结束时间） */
    fun showAllCheckedStartTimeDlg(act: FragmentActivity) {
        val engine = mEngine ?: return
        val time = engine.curTimeMills
        // A playhead at or after an element's end leaves that element alone, so its start never
        // passes its end. Example: playhead 5000 skips 2000–4000 and turns 3000–8000 into
        // 5000–8000.
        changeAllTime { _, axis ->
            if (time < axis.outPointMills) {
                axis.inPointMills = time
            }
        }
    }

    /** 勾选元素的结束时间统一设为播放位置（保持各自开始时间） */
    fun showAllCheckedEndTimeDlg(act: FragmentActivity) {
        val engine = mEngine ?: return
        val time = engine.curTimeMills
        // Mirrors the start case: the end moves only when the playhead is after the start.
        changeAllTime { _, axis ->
            if (time > axis.inPointMills) {
                axis.outPointMills = time
            }
        }
    }

    /** 勾选元素的时长统一设为所选秒数（结束时间不超过总时长） */
    fun showAllCheckedDurationDlg(act: FragmentActivity) {
        val engine = mEngine ?: return
        // Checked before the dialog opens, so nothing shows when no element is checked; the list
        // is read again on finish.
        if (checkedList().isEmpty()) {
            return
        }
        SelectTimeDlg("时长设置", 3f, maxOf(1f, engine.durationMills / 1000f), object : IDlgParamListener<Float> {
            override fun onChange(data: Float) {}

            override fun onFinish(data: Float) {
                // Example: 3 seconds on an element starting at 8000 in a 10000 ms video ends it at
                // 10000, leaving 2000 ms.
                val durMs = (data * 1000).toLong()
                changeAllTime { _, axis ->
                    axis.outPointMills = minOf(engine.durationMills, axis.inPointMills + durMs)
                }
            }
        }).show(act.supportFragmentManager)
    }

    /** 勾选元素统一应用（或取消应用）到整个视频 */
    fun showAllCheckedApplyAll(isApply: Boolean) {
        val history = mHistory ?: return
        checkedList().forEach { id ->
            if (id.isHasApplyAll() != isApply) {
                history.addStep(SetApplyAllStep(id, isApply))
            }
        }
        mUi?.refreshBottomFunc()
    }
}
