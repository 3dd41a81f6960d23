/*
 * Common contract for a movable, scalable layer drawn over the timeline preview. An editor can
 * read its outline points and bound type, move or scale the current clip or all clips, react to
 * group drags, and grab its current picture. The canvas size properties re-read the timeline
 * resolution on each access, so they follow resolution changes.
 */
package com.brareto.magicimage.digitalman.engine.intef

import android.graphics.Bitmap
import android.graphics.PointF

import com.meicam.sdk.NvsTimeline
import com.brareto.magicimage.digitalman.widget.BoundType

abstract class ILayer(val timeline: NvsTimeline) {

    val canvasWidth: Float
        get() = timeline.videoRes.imageWidth.toFloat()
    val canvasHeight: Float
        get() = timeline.videoRes.imageHeight.toFloat()

    /**
     * 获取绘制类型
     */
    abstract val boundType: BoundType

    /**
     * 获取当前图层的绘制区域
     */
    abstract val bound: List<PointF>?

    /**
     * 获取当前图层的组绘制区域，如果不需要可以返回空
     */
    abstract val groupBound: List<PointF>?

    /**
     * 设置当前位置
     */
    abstract fun setCurrentPosition(position: PointF)

    /**
     * 设置所有当前图层位置
     */
    abstract fun setAllPosition(position: PointF)

    /**
     * 获取当前缩放比例
     */
    abstract fun getScale(): Float

    /**
     * 设置当前缩放大小
     */
    abstract fun setCurrentScale(scale: Float)

    /**
     * 设置所有片段缩放大小
     */
    abstract fun setAllClipScale(scale: Float)

    /**
     * 组拖拽，单个图层一般不需要
     */
    abstract fun onGroupDrag(y: Float)

    /**
     * 组拖拽所有，单个图层一般不需要
     */
    abstract fun onGroupDragAll(y: Float)

    /**
     * 获取当前图层图片
     */
    abstract fun currentLayerImage(): Bitmap?
}
