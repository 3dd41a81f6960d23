/*
 * Picture data that only sets the PIC type id and name. clone returns a PicEleData, so the casts
 * to PicEleData in picture subclasses hold.
 */
package com.brareto.engine.avu.element.pic

import com.brareto.engine.avu.element.AVUElementData
import com.brareto.engine.avu.element.EleType

/**
 * 图片元素的数据，图片路径即 [sourcePath]。
 */
open class PicEleData : AVUElementData() {
    override var elementType: Int = EleType.PIC.id
    override var name: String = EleType.PIC.eleName

    override fun clone(reCreateUUID: Boolean): AVUElementData {
        return PicEleData().also { copyTo(it, reCreateUUID) }
    }
}
