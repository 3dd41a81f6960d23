/*
 * Hand-drawn pen stroke element: a picture element whose default data carries the PAINT_PEN type
 * id and name. It renders through the plain picture path.
 */
package com.brareto.engine.avu.element.paintpen

import com.brareto.engine.avu.element.EleType
import com.brareto.engine.avu.element.pic.AVUPicElement
import com.brareto.engine.avu.element.pic.PicEleData

/**
 * 手绘笔元素：显示手绘笔迹图片（elementData.sourcePath）。
 */
class AVUPaintPenElement(data: PicEleData = PicEleData().apply {
    elementType = EleType.PAINT_PEN.id
    name = EleType.PAINT_PEN.eleName
}) : AVUPicElement(data) {

    // The data clone is a PicEleData, so the cast holds and the copy keeps the PAINT_PEN type.
    override fun clone(reCreateUUID: Boolean): AVUPaintPenElement = AVUPaintPenElement(elementData.clone(reCreateUUID) as PicEleData)
}
