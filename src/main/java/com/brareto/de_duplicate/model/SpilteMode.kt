package com.brareto.de_duplicate.model

/**
 * 自动拆分方式：mode 0 固定时长（randomTimeS 一段，短于 randomMinTimeS 的尾巴并入最后一段），1 按场景；
 * mirrorStep > 0 时每隔 mirrorStep 段镜像一段
 */
data class SpilteMode(
    var mode: Int = 0,
    var randomTimeS: Double = 3.0,
    var randomMinTimeS: Double = 1.0,
    var mirrorStep: Int = 0,
)
