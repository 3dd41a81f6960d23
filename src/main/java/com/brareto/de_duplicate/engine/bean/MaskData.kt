/*
 * Mask settings; type indexes TYPES, so the default 0 picks the first shape label.
 */
package com.brareto.de_duplicate.engine.bean

//蒙版：type 见 MaskData.TYPES（形状），featherWidth 为边缘羽化宽度
data class MaskData(
    var type: Int = 0,
    var featherWidth: Float = 10f,
    override var inMs: Long = 0,
    override var outMs: Long = 0,
) : TimeData {
    companion object {
        val TYPES = listOf("线性", "镜面", "矩形", "圆形")
    }
}
