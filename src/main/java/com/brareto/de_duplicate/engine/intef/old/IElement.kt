/*
 * Declares the whole-video operations of the older flow: add, overlay and flip.
 */
package com.brareto.de_duplicate.engine.intef.old

/**
 * 旧版去重：整段视频
 */
interface IElement {
    fun add()

    //叠加一层半透明的自身（画中画）
    fun addPip()

    //水平翻转
    fun revertHorizontal()
}
