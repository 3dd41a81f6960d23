/*
 * Point-list helpers for shader parameters: a deep copy, serialisation to a string, and a 3D tilt
 * of planar points about a vertical or horizontal axis followed by a simple perspective
 * projection.
 */
package com.brareto.engine.avu.ext

import android.graphics.PointF
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

/** 深拷贝点列表 */
fun ArrayList<ArrayList<PointF>>.copyPoints(): ArrayList<ArrayList<PointF>> {
    // Builds new PointF objects, so editing the copy never touches the original points.
    return ArrayList(map { list -> ArrayList(list.map { PointF(it.x, it.y) }) })
}

/**
 * 着色器参数的点列表格式：同一组的点为 "x,y" 用 ':' 连接，组与组之间用 ';' 分隔。
 */
fun ArrayList<ArrayList<PointF>>.transformToString(): String {
    // [[(1,2),(3,4)],[(5,6)]] becomes "1.0,2.0:3.0,4.0;5.0,6.0".
    return joinToString(";") { list -> list.joinToString(":") { "${it.x},${it.y}" } }
}

/**
 * 绕过 center、平行于 y 轴的直线把平面上的点转 angle 度（右侧向屏幕内为正），再做透视投影。
 * 相机在平面前方，距离为点集宽高较大者的 2 倍。
 */
fun List<PointF>.pointRotateY(angle: Float, center: PointF): List<PointF> = rotate3D(this, angle, center, aroundY = true)

/**
 * 绕过 center、平行于 x 轴的直线把平面上的点转 angle 度（上侧向屏幕内为正），再做透视投影。
 */
fun List<PointF>.pointRotateX(angle: Float, center: PointF): List<PointF> = rotate3D(this, angle, center, aroundY = false)

@JvmName("pointRotateYOf")
fun pointRotateY(pointList: List<PointF>, yRotateAngle: Float, centerPoint: PointF): List<PointF> =
    pointList.pointRotateY(yRotateAngle, centerPoint)

@JvmName("pointRotateXOf")
fun pointRotateX(pointList: List<PointF>, xRotateAngle: Float, centerPoint: PointF): List<PointF> =
    pointList.pointRotateX(xRotateAngle, centerPoint)

private fun rotate3D(points: List<PointF>, angle: Float, center: PointF, aroundY: Boolean): List<PointF> {
    if (points.isEmpty()) return emptyList()
    val minX = points.minOf { it.x }
    val maxX = points.maxOf { it.x }
    val minY = points.minOf { it.y }
    val maxY = points.maxOf { it.y }
    // Camera distance is twice the larger extent of the points and at least 2; points spanning
    // 100×50 give 200.
    val distance = max(max(maxX - minX, maxY - minY), 1F) * 2F
    val rad = Math.toRadians(angle.toDouble())
    val c = cos(rad).toFloat()
    val s = sin(rad).toFloat()
    return points.map { p ->
        val dx = p.x - center.x
        val dy = p.y - center.y
        // 转动后离开平面的深度，z > 0 为远离相机
        val rx: Float
        val ry: Float
        val z: Float
        if (aroundY) {
            rx = dx * c
            ry = dy
            z = dx * s
        } else {
            rx = dx
            ry = dy * c
            z = -dy * s
        }
        // Perspective factor: rotating 30° about y with dx 50 and distance 200 gives rx 43.3, z 25
        // and k 200/225 ≈ 0.89, so x lands 38.5 from the centre.
        val k = distance / (distance + z)
        PointF(center.x + rx * k, center.y + ry * k)
    }
}
