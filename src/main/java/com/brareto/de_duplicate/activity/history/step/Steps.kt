package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.createEleHistoryData
import com.brareto.de_duplicate.activity.history.toHistoryData
import com.brareto.de_duplicate.engine.bean.DraftData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.VideoMirrorCaptionData
import com.brareto.de_duplicate.engine.bean.getTimeAxis
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.base.IApplyAll
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.intef.setInOutMills
import com.brareto.utils_standard.util.IDGenerator
import com.brareto.utils_standard.util.ToastUtils

/**
 * 在主轨道末尾追加视频或图片
 */
class AddMainVideosStep(val paths: List<String>) : BaseHistoryStep() {
    private val mAdded = mutableListOf<HistoryEleData>()

    override fun onAttachToHistory(): Boolean {
        onAttach()
        return mAdded.isNotEmpty()
    }

    override fun onAttach() {
        paths.forEach { path ->
            mEngine.mainVideoGroup.addVideoOrPic(path)?.let {
                mUiSpport.addMainSectionView(it)
                mAdded += it.uniqId.createEleHistoryData()
            }
        }
        refreshMainTrack()
    }

    override fun preStep() {
        mAdded.reversed().forEach { delElement(findCurEle(it)) }
        refreshMainTrack()
    }

    override fun nextStep() {
        mAdded.forEach { createAndAddEle(it) }
        refreshMainTrack()
    }
}

/**
 * 参数修改：pre 是修改前的快照（调用方在修改前记录），加入时记录修改后的快照
 */
class ChangeParamsStep(val pre: HistoryEleData, val id: IdInfo, val name: String) : BaseHistoryStep() {
    private lateinit var mCur: HistoryEleData

    override fun onAttach() {
        mCur = findNow(id).createEleHistoryData()
    }

    override fun preStep() {
        mUiSpport.setCurSelectEleId(restoreEle(pre.copy()))
    }

    override fun nextStep() {
        mUiSpport.setCurSelectEleId(restoreEle(mCur.copy()))
    }
}

/**
 * 删除元素（主轨道片段或其它元素）
 */
class RemoveEleStep(val id: IdInfo) : BaseHistoryStep() {
    private lateinit var mData: HistoryEleData

    override fun onAttach() {
        recordHistorySort(id)
        mData = id.createEleHistoryData()
        delElement(id)
        if (mData.mainVideoData != null) refreshMainTrack()
    }

    override fun preStep() {
        createAndAddEle(mData.copy())
        if (mData.mainVideoData != null) refreshMainTrack()
    }

    override fun nextStep() {
        delElement(findCurEle(mData))
        if (mData.mainVideoData != null) refreshMainTrack()
    }
}

/**
 * 替换主轨道片段的素材（保留速度、音量等参数）
 */
class ReplaceMainVideo(val id: IdInfo, val path: String, val trimInMs: Long, val trimOutMs: Long) : BaseHistoryStep() {
    private lateinit var mPre: HistoryEleData
    private lateinit var mCur: HistoryEleData

    override fun onAttachToHistory(): Boolean {
        val ele = findNow(id).mainVideo ?: return false
        mPre = ele.uniqId.createEleHistoryData()
        return super.onAttachToHistory()
    }

    override fun onAttach() {
        val ele = findNow(id).mainVideo ?: return
        ele.replaceVideo(path, trimInMs, trimOutMs)
        ele.loadElementData(ele.elementData.copy(transitionData = null, motionData = null).apply {
            speed = mPre.mainVideoData!!.speed
            volume = mPre.mainVideoData!!.volume
        })
        refreshMainTrack()
        mCur = ele.uniqId.createEleHistoryData()
    }

    override fun preStep() {
        restoreEle(mPre.copy())
    }

    override fun nextStep() {
        restoreEle(mCur.copy())
    }
}

/**
 * 应用模版：去掉现有的去重效果（主轨道不变），换成模版里的效果
 */
class ReplaceTemplateStep(val draft: DraftData) : BaseHistoryStep() {
    private val mOld = mutableListOf<HistoryEleData>()
    private val mNew = mutableListOf<HistoryEleData>()

    override fun onAttachToHistory(): Boolean {
        if (draft.itemList.isEmpty()) return false
        return super.onAttachToHistory()
    }

    override fun onAttach() {
        mEngine.eleSortManager.eleItemList.toList().forEach { id ->
            recordHistorySort(id)
            mOld += id.createEleHistoryData()
        }
        draft.itemList.forEach { mNew += it.toHistoryData(IDGenerator.createID()) }
        nextStep()
    }

    override fun preStep() {
        mNew.forEach { data -> findCurEle(data).takeIf { it.hasElement() }?.let { delElement(it) } }
        mOld.forEach { createAndAddEle(it.copy()) }
        mUiSpport.onTotalTimeChanged(true)
    }

    override fun nextStep() {
        mOld.forEach { data -> findCurEle(data).takeIf { it.hasElement() }?.let { delElement(it) } }
        mNew.forEach { createAndAddEle(it.copy()) }
        mUiSpport.onTotalTimeChanged(true)
    }
}

/**
 * 设置或取消“应用到全部”（覆盖整个视频）
 */
class SetApplyAllStep(val id: IdInfo, val applyAll: Boolean) : BaseHistoryStep() {
    private var mPreAxis: AxisData? = null
    private var mPreApplyAll = false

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
        val axis = findNow(id).getTimeAxis() as? IApplyAll ?: return false
        mPreApplyAll = axis.isApplyAll
        return super.onAttachToHistory()
    }

    override fun onAttach() {
        mPreAxis = findNow(id).getTimeAxis()?.let { AxisData(it.inPointMills, it.outPointMills) }
        apply(applyAll, null)
    }

    override fun preStep() {
        apply(mPreApplyAll, mPreAxis)
    }

    override fun nextStep() {
        apply(applyAll, null)
    }
}

/**
 * 主轨道片段镜像（再做一次即还原）
 */
class SetVideoMirrorStep(val id: IdInfo) : BaseHistoryStep() {
    private fun toggle() {
        findNow(id).mainVideo?.let {
            it.mirror()
            mUiSpport.refreshMainSectionView(it)
        }
    }

    override fun onAttachToHistory(): Boolean {
        if (findNow(id).mainVideo == null) return false
        return super.onAttachToHistory()
    }

    override fun onAttach() = toggle()

    override fun preStep() = toggle()

    override fun nextStep() = toggle()
}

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
        val tail: VideoMirrorCaptionData = caption.data.copyDepth().apply { inMs = pos }
        caption.loadData(caption.data.copyDepth().apply { outMs = pos })
        mUiSpport.refreshBarItemView(caption.uniqId.id)
        val newEle = mEngine.mainVideoGroup.mirrorCaptionGroup.createMirrorCaption(tail)
        mUiSpport.addMirrorCaptionView(newEle)
        mCur = caption.uniqId.createEleHistoryData()
        mNew = newEle.uniqId.createEleHistoryData()
    }

    override fun preStep() {
        delElement(findCurEle(mNew))
        restoreEle(mPre.copy())
    }

    override fun nextStep() {
        restoreEle(mCur.copy())
        createAndAddEle(mNew.copy())
    }
}

/**
 * 在播放位置拆分主轨道片段
 */
class SpliteVideoStep(val id: IdInfo) : BaseHistoryStep() {
    private lateinit var mPre: HistoryEleData
    private lateinit var mCur: HistoryEleData
    private lateinit var mNew: HistoryEleData

    override fun onAttachToHistory(): Boolean {
        val ele = findNow(id).mainVideo ?: return false
        mPre = ele.uniqId.createEleHistoryData()
        val newEle = ele.spilt(null)
        if (newEle == null) {
            ToastUtils.showShort("当前位置不能拆分")
            return false
        }
        mUiSpport.addMainSectionView(newEle)
        refreshMainTrack()
        mCur = ele.uniqId.createEleHistoryData()
        mNew = newEle.uniqId.createEleHistoryData()
        return true
    }

    override fun onAttach() {
    }

    override fun preStep() {
        delElement(findCurEle(mNew))
        restoreEle(mPre.copy())
    }

    override fun nextStep() {
        restoreEle(mCur.copy())
        createAndAddEle(mNew.copy())
        refreshMainTrack()
    }
}

/**
 * 拖动 bar 改时间（已在界面上改过，加入时不再执行）
 */
class ChangeEleTimeStep(val pre: AxisData, val cur: AxisData, val id: IdInfo) : BaseHistoryStep() {

    private fun applyAxis(data: AxisData) {
        val now = findNow(id)
        val axis = now.getTimeAxis() ?: return
        if (now.elementType == ElementType.Main_Video) {
            //主轨道片段：时间由裁剪点决定
            axis.trimInMills = data.trimInMs
            axis.trimOutMills = data.trimOutMs
            refreshMainTrack()
        } else {
            axis.setInOutMills(data.inPointMs, data.outPointMs)
            mUiSpport.refreshBarItemView(now.id)
        }
    }

    override fun onAttach() {
    }

    override fun preStep() = applyAxis(pre)

    override fun nextStep() = applyAxis(cur)
}

/**
 * 长按拖动交换主轨道片段的顺序
 */
class SwapMainEleStep(val oldIndex: Int, val newIndex: Int) : BaseHistoryStep() {

    private fun move(from: Int, to: Int) {
        val list = mEngine.mainVideoGroup.allEleList
        list.getOrNull(from)?.changeClipIndex(to)
        refreshMainTrack()
    }

    override fun onAttachToHistory(): Boolean {
        if (oldIndex == newIndex) return false
        return super.onAttachToHistory()
    }

    override fun onAttach() = move(oldIndex, newIndex)

    override fun preStep() = move(newIndex, oldIndex)

    override fun nextStep() = move(oldIndex, newIndex)
}
