/*
 * Keeps the source video size as shared state and derives output sizes and ratio codes from it.
 * setCustomWithHeight must run first for the current video; otherwise 720×1280 is used.
 */
package com.brareto.de_duplicate.util

/**
 * 画面比例代码（与 SelectRatioDialog 的代码一致）与输出宽高
 * 7 原始比例，1 16:9，2 1:1，4 9:16，8 3:4，16 4:3
 */
object SizeType {
    const val RATIO_ORIGIN = 7
    const val RATIO_16_9 = 1
    const val RATIO_1_1 = 2
    const val RATIO_9_16 = 4
    const val RATIO_3_4 = 8
    const val RATIO_4_3 = 16

    //原始视频的宽高（按高度对齐后）
    var CUST_W = 720
        private set
    var CUST_H = 1280
        private set

    /**
     * 记下原视频尺寸；短边不超过 1080，宽取 4 的倍数、高取 2 的倍数
     */
    fun setCustomWithHeight(width: Int, height: Int) {
        if (width <= 0 || height <= 0) return
        var w = width.toFloat()
        var h = height.toFloat()
        val short = minOf(w, h)
        // Example: 3840×2160 has a short side of 2160, so both sides scale by 1080/2160 to
        // 1920×1080; 1081×1921 becomes 1080×1918 after rounding down.
        if (short > 1080f) {
            w = w * 1080f / short
            h = h * 1080f / short
        }
        CUST_W = w.toInt() / 4 * 4
        CUST_H = h.toInt() / 2 * 2
    }

    /**
     * 比例代码对应的输出宽高，短边与原视频的短边一致
     */
    fun getSizeWH(code: Int): IntArray {
        val base = minOf(CUST_W, CUST_H)
        val (rw, rh) = when (code) {
            RATIO_16_9 -> 16 to 9
            RATIO_1_1 -> 1 to 1
            RATIO_9_16 -> 9 to 16
            RATIO_3_4 -> 3 to 4
            RATIO_4_3 -> 4 to 3
            else -> return intArrayOf(CUST_W, CUST_H)
        }
        // The short side stays base and the long side is base times the ratio. Example with
        // 720×1280: 16:9 gives 1280×720 and 3:4 gives 720×960.
        return if (rw >= rh) {
            intArrayOf((base * rw / rh) / 4 * 4, base / 2 * 2)
        } else {
            intArrayOf(base / 4 * 4, (base * rh / rw) / 2 * 2)
        }
    }

    /**
     * 宽高对应的比例代码；与原视频一致或不是已知比例时为原始比例
     */
    fun getRatioType(width: Int, height: Int): Int {
        if (width <= 0 || height <= 0) return RATIO_ORIGIN
        // Equality is tested first, so a size equal to the source stays RATIO_ORIGIN even when it
        // also fits a listed ratio.
        if (width == CUST_W && height == CUST_H) return RATIO_ORIGIN
        val r = width.toFloat() / height
        return listOf(RATIO_16_9, RATIO_1_1, RATIO_9_16, RATIO_3_4, RATIO_4_3).firstOrNull {
            val wh = getSizeWH(it)
            kotlin.math.abs(wh[0].toFloat() / wh[1] - r) < 0.02f
        } ?: RATIO_ORIGIN
    }
}
