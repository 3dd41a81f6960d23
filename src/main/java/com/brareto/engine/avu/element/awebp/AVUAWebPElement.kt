/*
 * Animated WebP element. webPFilePath reads and writes sourcePath, so setting it makes the anim
 * renderer decode the new file on its next soft frame.
 */
package com.brareto.engine.avu.element.awebp

import com.brareto.engine.avu.element.EleType
import com.brareto.engine.avu.element.anim.AVUAnimImageElement
import com.brareto.engine.avu.element.pic.PicEleData

/** 动态 WebP */
class AVUAWebPElement(data: PicEleData? = null) : AVUAnimImageElement(EleType.AWEBP, data) {

    var webPFilePath: String
        get() = elementData.sourcePath
        set(value) {
            elementData.sourcePath = value
        }

    override fun clone(reCreateUUID: Boolean): AVUAWebPElement {
        // loopCount lives on the element, not in the data, so it is copied by hand.
        return AVUAWebPElement(elementData.clone(reCreateUUID) as PicEleData).also { it.loopCount = loopCount }
    }
}
