/*
 * Rebuilds, finds and deletes the editor's timeline elements so that history steps can undo and
 * redo edits. Subclasses get the engine (mEngine) and the UI bridge (mUiSpport) injected, and both
 * must be set before any method here runs. Elements are matched by the string id kept in each
 * element's uniqId, which ties engine objects, bar views and history records together.
 * createAndAddEle turns a stored HistoryEleData back into a live element and its view, then
 * re-sorts it. findCurEle and findCurEleSimple return an IdInfo that points at an existing
 * element. delElement removes that element from both the engine and the UI.
 */
package com.brareto.de_duplicate.activity.history

import com.brareto.de_duplicate.activity.history.intef.IHistoryStep
import com.brareto.de_duplicate.activity.sub.IUiSupport
import com.brareto.de_duplicate.engine.bean.HistorySortData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.getEleSortSupport
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.ele.IAdjust
import com.brareto.de_duplicate.engine.intef.ele.IBlackLine
import com.brareto.de_duplicate.engine.intef.ele.ICaption
import com.brareto.de_duplicate.engine.intef.ele.IEffectNormal
import com.brareto.de_duplicate.engine.intef.ele.IEleSort
import com.brareto.de_duplicate.engine.intef.ele.ILoopEffect
import com.brareto.de_duplicate.engine.intef.ele.ILoopFrameExtract
import com.brareto.de_duplicate.engine.intef.ele.ILoopMirror
import com.brareto.de_duplicate.engine.intef.ele.ILoopScale
import com.brareto.de_duplicate.engine.intef.ele.ILoopVariableSpeed
import com.brareto.de_duplicate.engine.intef.ele.IMaskLayer
import com.brareto.de_duplicate.engine.intef.ele.IMskAndBlur
import com.brareto.de_duplicate.engine.intef.ele.IPip
import com.brareto.de_duplicate.engine.intef.ele.ISweepLight
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.de_duplicate.engine.intef.ele.IVideoMirrorCaption
import com.brareto.ms_tl.bar.data.IdBase

/**
 * Subclasses supply onAttach; the remaining members are shared helpers that read and change the
 * engine's element groups.
 */
abstract class BaseHistoryStep: IHistoryStep {
    /**
     * lateinit, so calling any helper before this is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mEngine:IEngine
    lateinit var mUiSpport:IUiSupport
    abstract fun onAttach()
    /**
     * Always reports success after running the subclass hook; any failure inside onAttach
     * propagates as an exception rather than returning false.
     */
    override fun onAttachToHistory():Boolean{
        onAttach()
        return true
    }
    /**
     * Captures the element's current ordering into a fresh HistorySortData and stores it on
     * tempIdInfo.eleSortData, where createAndAddEle can later read it back.
     */
    fun recordHistorySort(tempIdInfo: IdInfo) { //保存位置信息
        // Main-track videos and untyped ids get no sort snapshot, so their eleSortData keeps
        // whatever it held before.
        if (tempIdInfo.elementType == null || tempIdInfo.elementType == ElementType.Main_Video) {
            return
        }
        val data = HistorySortData()
        val sortSupport: IEleSort? = tempIdInfo.getEleSortSupport()
        // The element-specific sort support fills the data first, and it is optional; the engine's
        // sort manager then adds the fields shared by all element types.
        sortSupport?.createSortData(data)
        //通用元素
        mEngine.eleSortManager.createSortData(tempIdInfo, data)
        tempIdInfo.eleSortData = data
    }
    /**
     * Accepts the timeline bar's id type and does nothing unless it is actually an IdInfo.
     */
    fun delElement(idInfo: IdBase){
        if (idInfo is IdInfo){
            // The smart cast makes this call resolve to the IdInfo overload, not recurse into this
            // one.
            delElement(idInfo)
        }
    }

    /**
     * A main-track video takes the first branch alone; otherwise every non-null element reference
     * in the IdInfo is deleted. An IdInfo from findCurEleSimple sets at most one of them.
     */
    fun delElement(idInfo: IdInfo) {
        if (idInfo.mainVideo != null) {
            idInfo.mainVideo?.let {
                // The engine element is deleted before its section view is removed, and then the
                // remaining sections and the total duration are refreshed, since removing a clip
                // changes both.
                it.delete()
                mUiSpport.removeMainSectionView(it)
                mUiSpport.refreshMainSectionViews()
                mUiSpport.onTotalTimeChanged()
            }
        } else {
            idInfo.fliter?.delete()
            idInfo.pipEle?.delete()
            idInfo.adjust?.delete()
            idInfo.loopScale?.delete()
            idInfo.loopFrameExtract?.delete()
            idInfo.loopEffect?.delete()
            idInfo.loopMirror?.delete()
            idInfo.maSaiKeOrBlur?.delete()
            idInfo.caption?.delete()
            idInfo.sweepLight?.delete()
            idInfo.blackLine?.delete()
            idInfo.variableSpeed?.delete()
            idInfo.mirrorCaption?.delete()
            idInfo.mask?.delete()
            // Called even if every reference was null, so a stale bar item is still removed.
            mUiSpport.removeBarItemView(idInfo)
        }
    }
    /**
     * Builds a new IdInfo carrying data.id and fills only the single field that matches
     * data.elementType. A missing element leaves that field null, and an unlisted type returns the
     * bare id.
     */
    fun findCurEleSimple(data:HistorySimpleEle): IdInfo {
        val result = IdInfo(data.id)
        when(data.elementType){
            ElementType.Main_Video -> {//主轨道
                result.mainVideo = findMainVideoEle(data.id)
            }
            ElementType.Caption ->{
                result.caption = findCaptionEle(data.id)
            }
            ElementType.PIP->{
                result.pipEle = findPipEle(data.id)
            }
            ElementType.Loop_Effect ->{
                result.loopEffect = findLoopEffectEle(data.id)
            }
            ElementType.MaSaiKe_Blur -> {
                result.maSaiKeOrBlur = findMaSaiKeBlurEle(data.id)
            }
            ElementType.Loop_Sweep_Light ->{//扫光
                result.sweepLight = findSweepLightEle(data.id)
            }
            ElementType.Loop_Black_Line ->{
                result.blackLine=findBlackLineEle(data.id)
            }
            ElementType.Loop_Mirror ->{
                // Loop mirror, loop scale, frame extract and variable speed are looked up without
                // the id because the main video group exposes a single instance of each.
                result.loopMirror=findLoopMirrorEle()
            }
            ElementType.Loop_Scale->{
                result.loopScale = findLoopScaleEle()
            }
            ElementType.Loop_Frame_Extract->{
                result.loopFrameExtract=findLoopFrameExtract()
            }
            ElementType.Adjust -> {result.adjust = findAdjustEle(data.id)}//调节
            ElementType.Fliter-> {result.fliter = findFilterEle(data.id)}//滤镜
            ElementType.Loop_Variable_Speed->{result.variableSpeed=findLoopVariableSpeed()}
            // Unlike the other lookups, findVideoMirrorCaption fails with an exception instead of
            // returning null when no child has the id.
            ElementType.Mirror_Caption ->{result.mirrorCaption = findVideoMirrorCaption(data.id)}
            ElementType.Mask -> {result.mask = findMaskEle(data.id)}
            else -> {}
        }
        return result
    }
    /**
     * Only the id and the type are needed to locate an element, so the full history record is
     * reduced to a HistorySimpleEle.
     */
    fun findCurEle(data:HistoryEleData): IdInfo {
        val hisSim = HistorySimpleEle(data.id,data.elementType)
        return findCurEleSimple(hisSim)
    }

    /**
     * 构建元素并加入
     */
    fun createAndAddEle(data:HistoryEleData): IdInfo {
        // Fallback result: if no payload produces an element, the caller still gets an IdInfo with
        // the requested id, and it is passed to reloadSort.
        var result = IdInfo(data.id)
        // The payload blocks are independent and not exclusive; each one present creates an
        // element and overwrites result, so the last present block (mask is the final one) decides
        // what is returned.
        if (data.mainVideoData != null){//构建Ele 和 view
            val videoItemData = data.mainVideoData!!
            // Re-inserts the clip at its stored clipIndex with its original trim range. addVideo
            // may return null, and then nothing is added for the main track.
            val addEle =  mEngine.mainVideoGroup.addVideo(videoItemData.filePath,
                videoItemData.axis.trimInMs,videoItemData.axis.trimOutMs,videoItemData.clipIndex)
            if (addEle != null){
                addEle.loadElementData(videoItemData)
                // Restores the original id so that later history steps can find this element again
                // through findMainVideoEle.
                addEle.uniqId.id = data.id
                mUiSpport.addMainSectionView(addEle)
                mUiSpport.refreshMainSectionViews()
                mUiSpport.onTotalTimeChanged()
                result = addEle.uniqId
            }

        }
        if (data.pipData != null){//构建Ele 和 view
            val pipData = data.pipData!!.copyDepth()
            val ele = mEngine.pipGroup.addPip(pipData)
            if (ele != null){
                ele.uniqId.id = data.id
                // Pip, sweep light and black line elements load the saved order through their own
                // eleSortSupport. Most other types only attach eleSortData to uniqId for
                // reloadSort to use.
                data.eleSortData?.let {
                    ele.eleSortSupport.loadSortData(it)
                }
                mUiSpport.addPipView(ele)
                result = ele.uniqId
            }
        }
        if (data.captionData != null){
            val captionData = data.captionData!!
            // The caption is created with its text and its in and out points first, and the
            // remaining stored state is then applied by loadData.
            val ele = mEngine.captionGroup.createCaption(captionData.param.text,captionData.inPointMs,captionData.outPointMs)
            ele.loadData(data.captionData!!)
            ele.uniqId.id = data.id
            ele.uniqId.eleSortData = data.eleSortData
            mUiSpport.addTextView(ele)
            result = ele.uniqId
        }
        if (data.filterData != null){
            val filterData = data.filterData!!
            //构建Ele 和 view
            val ele = mEngine.colorFxGroup.addFilter(filterData.copy())
            ele.uniqId.id = data.id
            ele.uniqId.eleSortData = data.eleSortData
            mUiSpport.addFilterView(ele)
            result = ele.uniqId
        }

        if (data.adjustData != null){
            //构建Ele 和 view
            var adjustData = data.adjustData!!
            var ele = mEngine.colorFxGroup.addAdjust(adjustData.copy())
            ele.uniqId.id = data.id
            ele.uniqId.eleSortData = data.eleSortData
            mUiSpport.addAdjustView(ele)
            result = ele.uniqId
        }
        if (data.maSaiKeBlurData != null){
            //构建Ele 和 view
            var maSaiKeBlurData = data.maSaiKeBlurData!!
            var ele = mEngine.colorFxGroup.addMaSaiKeBlur(maSaiKeBlurData.copyDeptth())
            ele.uniqId.id = data.id
            ele.uniqId.eleSortData = data.eleSortData
            mUiSpport.addMaSaiKeBlurView(ele)
            result = ele.uniqId
        }

        if (data.loopEffectData != null){
            //构建Ele 和 view
            var loopEffectData = data.loopEffectData!!
            var ele = mEngine.colorFxGroup.addLoopEffect(loopEffectData.copy())
            ele.uniqId.id = data.id
            ele.uniqId.eleSortData = data.eleSortData
            mUiSpport.addLoopEffectView(ele)
            result = ele.uniqId
        }

        if (data.sweepLightData != null){
            val sweepLightData = data.sweepLightData!!
            val ele = mEngine.pipGroup.addSweepLight(sweepLightData.copy())
            if (ele != null){
                ele.uniqId.id = data.id
                data.eleSortData?.let {
                    ele.eleSortSupport.loadSortData(it)
                }
                mUiSpport.addSweepLight(ele)
                result = ele.uniqId
            }
        }
        if (data.blackLineData != null){
            //构建Ele 和 view
            var blackLineData = data.blackLineData!!
            var ele = mEngine.pipGroup.addBlackLine(blackLineData.copy())
            if (ele != null){
                ele.uniqId.id = data.id
                data.eleSortData?.let {
                    ele.eleSortSupport.loadSortData(it)
                }
                mUiSpport.addBlackLine(ele)
                result = ele.uniqId
            }
        }
        // Only one loop mirror can exist, so an existing one is updated in place and its bar item
        // refreshed by id, and a new one is created only when none is present.
        if (data.loopMirrorData != null){//构建Ele 和 view
            var loopMirrorData = data.loopMirrorData!!
            var ele:ILoopMirror? = findLoopMirrorEle()
            if (ele != null){
                ele.loadData(loopMirrorData)
                ele.uniqId.id = data.id
                mUiSpport.refreshBarItemView(data.id)
            }else{
                ele = mEngine.mainVideoGroup.createLoopMirror(loopMirrorData.copy())
                ele?.uniqId?.id = data.id
                // Sort data is attached only on the create path; the in-place update keeps the
                // existing element's sort state.
                ele?.uniqId?.eleSortData = data.eleSortData
                mUiSpport.addLoopMirrorView(ele!!)
            }
            ele?.let {
                result = it.uniqId
            }
        }
        // Uses the same reuse-or-create rule as the loop mirror, because the main video group
        // holds at most one loop scale.
        if (data.loopScaleData != null){//构建Ele 和 view
            var loopScaleData = data.loopScaleData!!
            var ele:ILoopScale? = findLoopScaleEle()
            if (ele != null){
                ele.loadData(loopScaleData)
                ele.uniqId.id = data.id
                mUiSpport.refreshBarItemView(data.id)
            }else{
                ele = mEngine.mainVideoGroup.createLoopScale(loopScaleData.copy())
                ele.uniqId.id = data.id
                ele.uniqId.eleSortData = data.eleSortData
                mUiSpport.addLoopScaleView(ele)
            }

            result = ele.uniqId
        }

        // Uses the same reuse-or-create rule, since frame extraction is a single per-track
        // instance.
        if (data.loopFrameExtractData  != null){//构建Ele 和 view
            var loopFrameExtractData = data.loopFrameExtractData!!
            var ele:ILoopFrameExtract? = findLoopFrameExtract()
            if (ele != null){
                ele.loadData(loopFrameExtractData)
                ele.uniqId.id = data.id
                mUiSpport.refreshBarItemView(data.id)
            }else{
                ele = mEngine.mainVideoGroup.createLoopFrameExtract(loopFrameExtractData.copy())
                ele.uniqId.id = data.id
                ele.uniqId.eleSortData = data.eleSortData
                mUiSpport.addLoopFrameExtract(ele)
            }

            result = ele.uniqId
        }
        // Uses the same reuse-or-create rule for the single variable-speed element.
        if (data.variableSpeedData != null){
            val variableSpeedData = data.variableSpeedData!!
            var ele:ILoopVariableSpeed? = findLoopVariableSpeed()
            if (ele!=null){
                ele.loadData(variableSpeedData)
                ele.uniqId.id = data.id
                mUiSpport.refreshBarItemView(data.id)
            }else{
                ele =mEngine.mainVideoGroup.createLoopVariableSpeed(variableSpeedData.copy())
                ele.uniqId.id = data.id
                ele.uniqId.eleSortData = data.eleSortData
                mUiSpport.addLoopVariableSpeed(ele)
            }
            result = ele.uniqId
        }
        if (data.videoMirrorCaption != null){
            //构建Ele 和 view
            val mirrorCaptionData = data.videoMirrorCaption!!
            // The stored mirror caption data is passed without copying, and no sort data is
            // attached for this type.
            val ele = mEngine.mainVideoGroup.mirrorCaptionGroup.createMirrorCaption(mirrorCaptionData)
            ele.uniqId.id = data.id
            mUiSpport.addMirrorCaptionView(ele)
            result = ele.uniqId
        }
        if (data.maskData != null){
            //构建Ele 和 view
            val ele = mEngine.colorFxGroup.addMask(data.maskData!!.copy())
            ele.uniqId.id = data.id
            ele.uniqId.eleSortData = data.eleSortData
            mUiSpport.addMaskView(ele)
            result = ele.uniqId
        }

        //更新排序
        mEngine.eleSortManager.reloadSort(result)
        return result
    }

    /**
     * 主轨元素
     */
    fun findMainVideoEle(id:String): IVideoElement? {
        // Linear search over every main-track element; the first id match wins and null is
        // returned when none matches.
        return mEngine.mainVideoGroup.getAllEleList().find { it.uniqId.id == id }
    }
    fun findLoopMirrorEle(): ILoopMirror? {
        // Reads the group's single loop mirror, which is null when none exists.
        return mEngine.mainVideoGroup.getLoopMirror()
    }
    fun findLoopScaleEle():ILoopScale?{
        return mEngine.mainVideoGroup.getLoopScale()
    }
    fun findLoopFrameExtract():ILoopFrameExtract?{
        return mEngine.mainVideoGroup.getLoopFrameExtract()
    }

    fun findLoopVariableSpeed():ILoopVariableSpeed?{
        return mEngine.mainVideoGroup.getLoopVariableSpeed()
    }
    fun findVideoMirrorCaption(id: String):IVideoMirrorCaption{
        // The cast turns a missing id into an exception, so callers must pass the id of an
        // existing mirror caption.
        return mEngine.mainVideoGroup.mirrorCaptionGroup.childList.find {
            it.uniqId.id == id
        } as IVideoMirrorCaption
    }

    /**
     * 调节
     */
    fun findAdjustEle(id:String): IAdjust? {
        // Returns the first adjust layer whose id matches, or null. The colorFxGroup lookups below
        // work the same way.
        return mEngine.colorFxGroup.getAdjustList().find { it.uniqId.id == id }
    }
    /**
     * 动画
     */
    fun findLoopEffectEle(id:String): ILoopEffect? {
        return mEngine.colorFxGroup.loopEffectList.find { it.uniqId.id == id }
    }
    /**
     * 遮罩模糊
     */
    fun findMaSaiKeBlurEle(id:String): IMskAndBlur? {
        return mEngine.colorFxGroup.maSaiKeBlurList.find { it.uniqId.id == id }
    }

    /**
     * 蒙版
     */
    fun findMaskEle(id:String): IMaskLayer? {
        return mEngine.colorFxGroup.maskList.find { it.uniqId.id == id }
    }

    /**
     * 滤镜
     */
    fun findFilterEle(id:String): IEffectNormal? {
        return mEngine.colorFxGroup.filterList.find { it.uniqId.id == id }
    }
    fun findBlackLineEle(id: String): IBlackLine? {
        // Black lines and sweep lights live in the pip group, not the color effects group.
        return mEngine.pipGroup.blackLineList.find { it.uniqId.id == id }
    }
    fun findSweepLightEle(id: String): ISweepLight? {
        return mEngine.pipGroup.sweepLightList.find { it.uniqId.id == id }
    }

    /**
     * 画中画、
     */
    fun findPipEle(id:String): IPip? {
        // Returns the first pip with a matching id, or null when none matches.
        return mEngine.pipGroup.pipList.find { it.uniqId.id == id }
    }

    /**
     * 字幕
     */
    fun findCaptionEle(id:String): ICaption? {
        // Returns the first caption with a matching id, or null when none matches.
        return mEngine.captionGroup.captionList.find { it.uniqId.id == id }
    }
}
