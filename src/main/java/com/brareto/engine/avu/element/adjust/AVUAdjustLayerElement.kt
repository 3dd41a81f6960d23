/*
 * Adjustment layer element, its data and its renderer. The data differs from the base only in type
 * id and default name. The renderer adds nothing to the base, so it returns no soft frame and
 * takes part only through the base per-frame transform and effect update.
 */
package com.brareto.engine.avu.element.adjust

import com.brareto.engine.avu.element.AVUElement
import com.brareto.engine.avu.element.AVUElementData
import com.brareto.engine.avu.element.AVUElementRender
import com.brareto.engine.avu.element.EleType
import com.brareto.engine.avu.engine.AVUCoreRender

/**
 * 调节层：本身不出画面，显示期间把自己的特效（如 LUT）作用到它下面已经画好的内容上。
 */
class AVUAdjustLayerElement(data: AdjustEleData = AdjustEleData()) : AVUElement<AdjustEleData, AdjustRender>(data) {

    /**
     * Each call makes a fresh renderer; the core render argument is not used.
     */
    override fun createElementRender(coreRender: AVUCoreRender): AdjustRender = AdjustRender(this)

    override fun clone(reCreateUUID: Boolean): AVUAdjustLayerElement {
        return AVUAdjustLayerElement(elementData.clone(reCreateUUID) as AdjustEleData)
    }
}

class AdjustEleData : AVUElementData() {
    override var elementType: Int = EleType.ADJUST.id
    override var name: String = EleType.ADJUST.eleName

    override fun clone(reCreateUUID: Boolean): AVUElementData = AdjustEleData().also { copyTo(it, reCreateUUID) }
}

class AdjustRender(element: AVUAdjustLayerElement) : AVUElementRender<AdjustEleData>(element)
