/*
 * Mosaic or blur settings. The default region has corners at (±0.3, ±0.3), a centred square 0.6
 * wide.
 */
package com.brareto.de_duplicate.engine.bean

//马赛克/模糊：type 0 马赛克 1 模糊；区域为归一化的四个角（左上、左下、右下、右上）
data class MaSaiKeBlurData(
    var type: Int = 0,
    var blurRadius: Float = 20f,
    var blurFeatherWidth: Float = 0f,
    var mskLevel: Float = 0.05f,
    override var inMs: Long = 0,
    override var outMs: Long = 0,
    var region: FloatArray = floatArrayOf(-0.3f, 0.3f, -0.3f, -0.3f, 0.3f, -0.3f, 0.3f, 0.3f),
) : TimeData {
    /**
     * A plain copy would share region, because arrays are held by reference.
     */
    fun copyDeptth(): MaSaiKeBlurData = copy(region = region.copyOf())

    /**
     * Written by hand because a data class compares arrays by reference. Here region is compared
     * by content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaSaiKeBlurData) return false
        return type == other.type && blurRadius == other.blurRadius && blurFeatherWidth == other.blurFeatherWidth &&
                mskLevel == other.mskLevel && inMs == other.inMs && outMs == other.outMs && region.contentEquals(other.region)
    }

    /**
     * Uses content hashes so the hash matches equals.
     */
    override fun hashCode(): Int = arrayOf(type, blurRadius, blurFeatherWidth, mskLevel, inMs, outMs).contentHashCode() * 31 + region.contentHashCode()
}
