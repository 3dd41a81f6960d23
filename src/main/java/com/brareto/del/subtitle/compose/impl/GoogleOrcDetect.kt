package com.brareto.del.subtitle.compose.impl

import android.graphics.Bitmap
import android.graphics.Rect
import com.benjaminwan.ocrlibrary.OcrEngine
import com.brareto.del.subtitle.compose.interf.BlockArea
import com.brareto.del.subtitle.compose.interf.IOcrDetect
import com.brareto.utils_standard.util.Utils

/**
 * 文字区域识别：交给 OCR 引擎检测文字框，每个框取四个角点的外接矩形
 */
class GoogleOrcDetect : IOcrDetect {
    private val engine by lazy { OcrEngine(Utils.getApp()) }
    // 引擎画框用的空白图，尺寸相同时复用
    private var boxImg: Bitmap? = null

    override fun process(bitmap: Bitmap, frameIndex: Int): List<BlockArea> {
        val box = boxImg?.takeIf { it.width == bitmap.width && it.height == bitmap.height }
            ?: Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888).also { boxImg = it }
        // maxSideLen 为 0：按原图大小检测，识别框与原图坐标一致
        val result = engine.detect(bitmap, box, 0)
        return result.textBlocks.mapNotNull { block ->
            val points = block.boxPoint
            if (points.isEmpty()) return@mapNotNull null
            val rect = Rect(points.minOf { it.x }, points.minOf { it.y }, points.maxOf { it.x }, points.maxOf { it.y })
            if (rect.isEmpty) null else BlockArea(rect, "", frameIndex)
        }
    }
}
