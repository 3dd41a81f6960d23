/*
 * Converts timeline milliseconds to pixel widths and back. The conversion is linear and scaled by
 * offsetRatio, and startMarginLeft is half the screen width.
 */
package com.brareto.ms_tl.bar

import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils

/**
 * 每秒 DEFAULT_WIDTH_PX * offsetRatio 像素；起点留半屏，使 0 秒对准屏幕中线
 */
class MeasureTime : IMeasureTime {
    override val DEFAULT_WIDTH_PX: Float = SizeUtils.dp2px(60f).toFloat()

    override var offsetRatio: Float = 1f

    override val startMarginLeft: Int = ScreenUtils.getScreenWidth() / 2

    override fun timeMillsToWidth(timeMills: Long): Int {
        // With DEFAULT_WIDTH_PX at 180 and offsetRatio at 1, 2500 ms gives 450 px. The fraction is
        // truncated, so a conversion back can come out slightly short.
        return (timeMills * DEFAULT_WIDTH_PX * offsetRatio / 1000f).toInt()
    }

    override fun widthToTimeMills(width: Int): Long {
        return (width * 1000f / (DEFAULT_WIDTH_PX * offsetRatio)).toLong()
    }
}
