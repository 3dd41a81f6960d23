/*
 * Identifies one element by id and holds a reference to it in one of many typed slots, each of
 * which also feeds elementType. Clearing a slot leaves elementType unchanged. Filling a second
 * slot overwrites the type, while both slots keep their values. The extension functions read the
 * slots in their own fixed orders. ID_NULL and ID_MULTI_SELECT are single shared instances, so any
 * slot set on them is seen by every user.
 */
package com.brareto.de_duplicate.engine.bean

import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.ele.IAdjust
import com.brareto.de_duplicate.engine.intef.ele.IBlackLine
import com.brareto.de_duplicate.engine.intef.ele.ICaption
import com.brareto.de_duplicate.engine.intef.ele.IEffectNormal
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
 * 指向一个元素的标识；设置哪个元素槽位就同时记下元素的种类
 */
class IdInfo(id: String) : IdBase(id) {
    /**
     * Can also be set directly. The slot setters only ever assign it and never clear it.
     */
    var elementType: ElementType? = null

    //撤销删除时用来放回原层级
    var eleSortData: HistorySortData? = null

    /**
     * Every slot follows this pattern: store the value, then mark the type. For example, mainVideo
     * = v followed by caption = c leaves elementType as Caption with both slots non-null.
     */
    var mainVideo: IVideoElement? = null
        set(value) { field = value; markType(value, ElementType.Main_Video) }
    var fliter: IEffectNormal? = null
        set(value) { field = value; markType(value, ElementType.Fliter) }
    var pipEle: IPip? = null
        set(value) { field = value; markType(value, ElementType.PIP) }
    var adjust: IAdjust? = null
        set(value) { field = value; markType(value, ElementType.Adjust) }
    var loopScale: ILoopScale? = null
        set(value) { field = value; markType(value, ElementType.Loop_Scale) }
    var loopFrameExtract: ILoopFrameExtract? = null
        set(value) { field = value; markType(value, ElementType.Loop_Frame_Extract) }
    var loopEffect: ILoopEffect? = null
        set(value) { field = value; markType(value, ElementType.Loop_Effect) }
    var loopMirror: ILoopMirror? = null
        set(value) { field = value; markType(value, ElementType.Loop_Mirror) }
    var maSaiKeOrBlur: IMskAndBlur? = null
        set(value) { field = value; markType(value, ElementType.MaSaiKe_Blur) }
    var caption: ICaption? = null
        set(value) { field = value; markType(value, ElementType.Caption) }
    var sweepLight: ISweepLight? = null
        set(value) { field = value; markType(value, ElementType.Loop_Sweep_Light) }
    var blackLine: IBlackLine? = null
        set(value) { field = value; markType(value, ElementType.Loop_Black_Line) }
    var variableSpeed: ILoopVariableSpeed? = null
        set(value) { field = value; markType(value, ElementType.Loop_Variable_Speed) }
    var mirrorCaption: IVideoMirrorCaption? = null
        set(value) { field = value; markType(value, ElementType.Mirror_Caption) }
    var mask: IMaskLayer? = null
        set(value) { field = value; markType(value, ElementType.Mask) }

    /**
     * Skipping null keeps the old type after a slot is cleared: mask = m followed by mask = null
     * still reports Mask.
     */
    private fun markType(value: Any?, type: ElementType) {
        if (value != null) elementType = type
    }
}

//未选中
val ID_NULL = IdInfo("-1")

//多选状态
val ID_MULTI_SELECT = IdInfo("-2")
