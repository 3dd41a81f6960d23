package com.brareto.engine.avu.bean

/**
 * 三维向量（位移、缩放、旋转角）。
 */
data class XYZBean(var x: Float, var y: Float, var z: Float)
