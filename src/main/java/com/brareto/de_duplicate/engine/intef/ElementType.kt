/*
 * Lists the kinds of timeline element, each with a display label. Each element class passes its
 * kind to DataEle; for example, LoopMirrorEle uses Loop_Mirror.
 */
package com.brareto.de_duplicate.engine.intef

/**
 * 时间轴上元素的种类
 */
enum class ElementType(val typeName: String) {
    Main_Video("视频"),
    Caption("文字"),
    PIP("画中画"),
    Loop_Effect("特效"),
    MaSaiKe_Blur("马赛克"),
    Loop_Sweep_Light("扫光"),
    Loop_Black_Line("黑线"),
    Loop_Mirror("镜像"),
    Loop_Scale("缩放"),
    Loop_Frame_Extract("抽帧"),
    Adjust("调节"),
    Fliter("滤镜"),
    Loop_Variable_Speed("变速"),
    Mirror_Caption("镜像字幕"),
    Mask("蒙版"),
}
