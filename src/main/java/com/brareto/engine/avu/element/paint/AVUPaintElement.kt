/*
 * Hand-drawn mask element: a picture element whose default data carries the PAINT type id and
 * name. It renders through the plain picture path.
 */
package com.brareto.engine.avu.element.paint

import com.brareto.engine.avu.element.EleType
import com.brareto.engine.avu.element.pic.AVUPicElement
import com.brareto.engine.avu.element.pic.PicEleData

/**
 * 手绘元素：显示手绘蒙版图片（elementData.sourcePath）。
 */
class AVUPaintElement(data: PicEleData = PicEleData().apply {
    elementType = EleType.PAINT.id
    name = EleType.PAINT.eleName
}) : AVUPicElement(data) {

    // The data clone is a PicEleData, so the cast holds and the copy keeps the PAINT type.
    override fun clone(reCreateUUID: Boolean): AVUPaintElement = AVUPaintElement(elementData.clone(reCreateUUID) as PicEleData)
}
