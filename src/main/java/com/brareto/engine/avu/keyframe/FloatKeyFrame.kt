package com.brareto.engine.avu.keyframe

/**
 * 单个浮点值（如透明度）的关键帧，时间为时间线上的绝对时间（毫秒）。
 */
class FloatKeyFrame(val data: Float, var timestamp: Long)
