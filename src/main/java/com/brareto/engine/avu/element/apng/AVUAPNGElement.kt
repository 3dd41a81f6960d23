/*
 * APNG element. The path setter writes sourcePath, which the anim renderer reads to decode frames.
 */
package com.brareto.engine.avu.element.apng

import com.brareto.engine.avu.element.EleType
import com.brareto.engine.avu.element.anim.AVUAnimImageElement
import com.brareto.engine.avu.element.pic.PicEleData

/** APNG 动图 */
class AVUAPNGElement(data: PicEleData? = null) : AVUAnimImageElement(EleType.APNG, data) {

    fun setAPNGFilePath(path: String) {
        elementData.sourcePath = path
    }

    override fun clone(reCreateUUID: Boolean): AVUAPNGElement {
        // loopCount lives on the element, not in the data, so clone copies it separately.
        return AVUAPNGElement(elementData.clone(reCreateUUID) as PicEleData).also { it.loopCount = loopCount }
    }
}
