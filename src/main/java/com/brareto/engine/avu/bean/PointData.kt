package com.brareto.engine.avu.bean

/**
 * 钢笔路径上的一个点：位置 (glX, glY)，以及左右两侧的贝塞尔控制点（有控制点时 leftCorner / rightCorner 为 true）。
 */
class PointData(var x: Float, var y: Float) {
    var glX: Float = x
    var glY: Float = y
    var leftCorner: Boolean = false
    var rightCorner: Boolean = false

    /** 左侧控制点 (x, y) */
    var glCtlLeft: FloatArray = floatArrayOf(x, y)

    /** 右侧控制点 (x, y) */
    var glCtlRight: FloatArray = floatArrayOf(x, y)
}
