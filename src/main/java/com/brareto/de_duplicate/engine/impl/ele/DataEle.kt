/*
 * Base for elements whose in and out points live in a data object rather than on the timeline.
 * Axis edits write into mData through inMs and outMs. loadData swaps in a copy made by copyData
 * and re-applies it.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.brareto.de_duplicate.engine.bean.TimeData
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine

/**
 * 数据型元素：入出点存在数据里；getData 给出当前数据，loadData 存一份副本（copyData）再重新应用。
 */
abstract class DataEle<D : TimeData>(
    engine: IEngine,
    type: ElementType,
    onRemove: (BaseEle) -> Unit,
    protected var mData: D,
    private val copyData: (D) -> D,
) : BaseEle(engine, type, onRemove) {
    override var inMs: Long
        get() = mData.inMs
        set(value) { mData.inMs = value }
    override var outMs: Long
        get() = mData.outMs
        set(value) { mData.outMs = value }

    /**
     * Returns the live data, not a copy, so edits to it affect the element.
     */
    open fun getData(): D = mData

    open fun loadData(data: D) {
        // The copy function comes from the subclass, e.g. a plain copy or a deep copy.
        mData = copyData(data)
        apply()
    }
}
