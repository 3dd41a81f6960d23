/*
 * Per-effect renderer base, plus helpers that bind an effect to its element data and renderer.
 * Subclasses create or update native filters in onDrawBefore and keep the resulting id in
 * effectJniId. The volatile fields let other threads read that binding. Software composition
 * checks hasSoftPass before it calls softPass.
 */
package com.brareto.engine.avu.effect

import android.graphics.Bitmap
import com.brareto.engine.avu.element.AVUElementData
import com.brareto.engine.avu.element.AVUElementRender
import com.brareto.engine.avu.engine.AVUCoreRender
import kotlinx.coroutines.Job

/**
 * 特效渲染器：随所属元素的渲染器逐帧在渲染线程上更新原生滤镜。
 */
abstract class AVUEffectRender(open val effect: AVUEffect<*>) {

    /** 所属元素的渲染器，未挂上时为 null */
    @Volatile
    var elementRender: AVUElementRender<*>? = null

    /** 原生滤镜 id：-1 未创建，-2 创建失败 */
    @Volatile
    var effectJniId: Long = -1L

    @Volatile
    var effectCreateJob: Job? = null

    /**
     * Only a positive id counts, so both -1 and -2 read as not created.
     */
    fun isAVUCoreEffectCreated(): Boolean = effectJniId > 0L

    open fun onDrawBefore(arg: AVUCoreRender) {
    }

    /** 从元素渲染器上卸下 */
    open fun onDetachElementRender(elementRender: AVUElementRender<*>) {
        // Identity check, so a detach from some other renderer leaves the current binding alone.
        if (this.elementRender === elementRender) {
            this.elementRender = null
        }
    }

    open fun onEffectVisibleChanged(isVisible: Boolean) {
    }

    /** 软件合成能否处理这个特效 */
    internal open fun hasSoftPass(): Boolean = false

    /** 软件合成：把特效直接作用到 bitmap（可修改的 ARGB_8888）上 */
    internal open fun softPass(bitmap: Bitmap) {
    }
}

/** 把特效挂到元素数据和（已有的）渲染器上 */
internal fun AVUEffect<*>.attachTo(data: AVUElementData, render: AVUElementRender<*>?) {
    elementData = data
    effectRender.elementRender = render
}

internal fun AVUEffect<*>.detachData() {
    elementData = null
}
