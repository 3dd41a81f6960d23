/*
 * Group data that adds only the node type to the base data. clone passes groupNodeType to the new
 * instance, and copyTo fills the rest.
 */
package com.brareto.engine.avu.element.group

import com.brareto.engine.avu.element.AVUElementData
import com.brareto.engine.avu.element.EleType

/**
 * 组的数据：只有自身的变换、透明度、特效；子元素属于组元素本身，不在数据里。
 */
open class GroupEleData(
    /** [GroupNodeType.ordinal] */
    var groupNodeType: Int = GroupNodeType.TYPE_NORMAL.ordinal,
) : AVUElementData() {
    override var elementType: Int = EleType.GROUP.id
    override var name: String = EleType.GROUP.eleName

    override fun clone(reCreateUUID: Boolean): AVUElementData {
        return GroupEleData(groupNodeType).also { copyTo(it, reCreateUUID) }
    }
}
