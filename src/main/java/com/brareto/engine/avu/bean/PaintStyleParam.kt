package com.brareto.engine.avu.bean

import org.json.JSONObject

/**
 * 手绘蒙版的画笔参数，[toString] 为传给原生 setPaintBrush 的 JSON 文本。
 */
class PaintStyleParam {
    /** 蒙版图片路径 */
    var bgImg: String = ""

    override fun toString(): String = JSONObject().put("bgImg", bgImg).toString()
}
