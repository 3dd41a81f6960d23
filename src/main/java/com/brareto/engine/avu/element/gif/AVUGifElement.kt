/*
 * GIF element. gifFilePath reads and writes sourcePath, so setting it makes the anim renderer
 * decode the new file on its next soft frame.
 */
package com.brareto.engine.avu.element.gif

import com.brareto.engine.avu.element.EleType
import com.brareto.engine.avu.element.anim.AVUAnimImageElement
import com.brareto.engine.avu.element.pic.PicEleData

/** GIF 动图 */
class AVUGifElement(data: PicEleData? = null) : AVUAnimImageElement(EleType.GIF, data) {

    var gifFilePath: String
        get() = elementData.sourcePath
        set(value) {
            elementData.sourcePath = value
        }

    override fun clone(reCreateUUID: Boolean): AVUGifElement {
        // loopCount lives on the element, not in the data, so it is copied by hand.
        return AVUGifElement(elementData.clone(reCreateUUID) as PicEleData).also { it.loopCount = loopCount }
    }
}
