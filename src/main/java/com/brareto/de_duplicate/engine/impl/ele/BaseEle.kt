/*
 * Common base for elements outside the main track. Each one gets a generated id, a lazily built
 * EleAxis over the subclass's inMs and outMs, and a removal callback given by its owner.
 * Subclasses implement apply, which rebuilds their effects from the current data, and clear, which
 * removes them. The axis calls apply after every time change. delete clears the element and then
 * reports it to its owner.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.impl.base.axis.EleAxis
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.ele.IEleCommon
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.utils_standard.util.IDGenerator

/**
 * 主轨道之外元素的公共部分：唯一 id、时间轴、删除回调。
 * 子类把 inMs/outMs 存在自己的数据里，apply() 把当前数据重新应用到美摄。
 */
abstract class BaseEle(
    val mEngine: IEngine,
    private val type: ElementType,
    private val onRemove: (BaseEle) -> Unit,
) : IEleCommon {
    /**
     * Created once per element, so ids are never shared between instances.
     */
    private val id: IdInfo = IdInfo(IDGenerator.createID())

    protected abstract var inMs: Long
    protected abstract var outMs: Long

    /**
     * Built on first use. Its setter writes straight into the subclass's inMs and outMs, its total
     * comes from the engine duration, and every change ends in apply().
     */
    val axis: EleAxis by lazy {
        EleAxis({ inMs }, { outMs }, { i, o ->
            inMs = i
            outMs = o
        }, { mEngine.durationMills }, { apply() })
    }

    //把当前数据应用到美摄（先清除旧的）
    abstract fun apply()

    //从美摄上清除
    abstract fun clear()

    override fun getUniqId(): IdInfo = id

    override fun getElementType(): ElementType = type

    override fun getTimeAxis(): IBarAxis = axis

    override fun delete() {
        // Effects come off the timeline before the owner drops the element.
        clear()
        onRemove(this)
    }

    //总时长变化
    open fun syncTotal() {
        axis.syncTotal()
    }
}
