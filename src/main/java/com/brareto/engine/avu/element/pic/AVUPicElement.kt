/*
 * Picture element whose path property maps onto the data's sourcePath and whose render is a
 * PicRender built for this element. Clones wrap cloned data in a new element, and bitmap updates
 * are wrapped in doOnJniIdCreated and reach the render only while a core render is attached.
 */
package com.brareto.engine.avu.element.pic

import android.graphics.Bitmap

import com.brareto.engine.avu.element.AVUElement
import com.brareto.engine.avu.element.doOnJniIdCreated
import com.brareto.engine.avu.engine.AVUCoreRender

open class AVUPicElement(data: PicEleData = PicEleData()) : AVUElement<PicEleData, PicRender>(data) {

    override fun createElementRender(coreRender: AVUCoreRender): PicRender {
        return PicRender(this)
    }

    var picFilePath: String
        get() = elementData.sourcePath
        set(value) {
            elementData.sourcePath = value
        }

    override fun clone(reCreateUUID: Boolean): AVUPicElement {
        val sourceCloneData = elementData.clone(reCreateUUID)
        return AVUPicElement(sourceCloneData as PicEleData)
    }

    fun updatePicContent(newBitmap: Bitmap) {
        doOnJniIdCreated {
            coreRender?.requireSDKCore {
                requireRender?.updatePicContent(newBitmap)
            }
        }
    }
}
