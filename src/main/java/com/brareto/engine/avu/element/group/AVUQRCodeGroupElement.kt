/*
 * QR-code asset group: a normal group whose data gets the QR_CODE type id and name at
 * construction, plus a boundIsReal flag that clone carries over.
 */
package com.brareto.engine.avu.element.group

import com.brareto.engine.avu.element.EleType

/**
 * 二维码素材组，[elementData] 的 sourcePath 为素材路径。
 */
class AVUQRCodeGroupElement : AVUGroupElement() {

    /** 边框是否按真实内容计算（二维码素材默认否） */
    var boundIsReal: Boolean = true

    init {
        elementData.elementType = EleType.QR_CODE.id
        elementData.name = EleType.QR_CODE.eleName
    }

    override fun clone(reCreateUUID: Boolean): AVUQRCodeGroupElement {
        val group = AVUQRCodeGroupElement()
        group.boundIsReal = boundIsReal
        group.elementData = elementData.clone(reCreateUUID) as GroupEleData
        // Children are cloned in order and added through addElement, so each clone's parent is the
        // new group.
        elements.forEach { group.addElement(it.clone(reCreateUUID)) }
        return group
    }
}
