/*
 * Group element that owns an ordered child list and passes attach, detach and per-frame calls down
 * to every child. A child added to a group that already has a core render is attached at once.
 * Children of a detached group are attached later through onAttachCoreRender. The group's data
 * holds no children, so clone rebuilds the tree by cloning each child into a new group.
 */
package com.brareto.engine.avu.element.group

import com.brareto.engine.avu.element.AVUElement
import com.brareto.engine.avu.engine.AVUCoreRender
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 组元素：子元素的位移、缩放、旋转都相对于组，组的透明度、蒙版（子元素中 MASK_ADD 的）和特效作用于全部子元素。
 */
open class AVUGroupElement(groupNodeType: Int = GroupNodeType.TYPE_NORMAL.ordinal) :
    AVUElement<GroupEleData, GroupRender>(GroupEleData(groupNodeType)) {

    /**
     * Copy-on-write, so children can be iterated on the render thread while another thread adds or
     * removes them.
     */
    private val children = CopyOnWriteArrayList<AVUElement<*, *>>()

    /** 子元素，按绘制顺序（后面的在上层） */
    val elements: List<AVUElement<*, *>> get() = children

    override fun createElementRender(coreRender: AVUCoreRender): GroupRender {
        return GroupRender(this)
    }

    fun addElement(element: AVUElement<*, *>) {
        addElement(children.size, element)
    }

    fun addElement(index: Int, element: AVUElement<*, *>) {
        // Adding the same element twice is ignored.
        if (children.contains(element)) return
        // An out-of-range index is clamped: -1 inserts first, and 99 on a 3-child list appends.
        children.add(index.coerceIn(0, children.size), element)
        element.parentContainer = this
        coreRender?.let { element.onAttachCoreRender(it) }
    }

    fun removeElement(element: AVUElement<*, *>) {
        // Removing a non-child does nothing. A child is detached before its parent link is
        // cleared.
        if (!children.remove(element)) return
        coreRender?.let { element.onDetachCoreRender(it) }
        element.parentContainer = null
    }

    override fun onAttachCoreRender(coreRender: AVUCoreRender) {
        super.onAttachCoreRender(coreRender)
        // The group attaches before its children.
        children.forEach { it.onAttachCoreRender(coreRender) }
    }

    override fun onDetachCoreRender(coreRender: AVUCoreRender) {
        // Children detach before the group itself, the reverse of the attach order.
        children.forEach { it.onDetachCoreRender(coreRender) }
        super.onDetachCoreRender(coreRender)
    }

    override fun onDrawBefore(arg: AVUCoreRender) {
        // The group's own transform and effects are pushed before its children's.
        super.onDrawBefore(arg)
        children.forEach { it.onDrawBefore(arg) }
    }

    /**
     * 复制组数据和全部子元素。
     */
    override fun clone(reCreateUUID: Boolean): AVUGroupElement {
        val group = AVUGroupElement(elementData.groupNodeType)
        group.elementData = elementData.clone(reCreateUUID) as GroupEleData
        // Children are cloned in order and added through addElement, so each clone's parent
        // becomes the new group.
        children.forEach { group.addElement(it.clone(reCreateUUID)) }
        return group
    }
}
