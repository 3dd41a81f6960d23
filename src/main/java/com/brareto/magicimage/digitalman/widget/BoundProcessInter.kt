/*
 * Declares the callbacks a widget uses to query the host for layers and the scene type, and to
 * control playback.
 */
package com.brareto.magicimage.digitalman.widget

import android.graphics.PointF
import com.brareto.magicimage.digitalman.engine.intef.ILayer

interface BoundProcessInter {

    // 当前拖动的是文字层还是形象层
    fun getCurrentLayer(touchPointF: PointF?): ILayer?
    // 获取当前显示的形象
    fun getTalkerLayer(): ILayer?
    // 当前场景类型
    fun getCurrentSceneType(): Int
    // 设置视频播放
    fun setPlay(play: Boolean)
}
