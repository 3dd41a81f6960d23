/*
 * A draw step that can also return its first thumbnail bitmap.
 */
package com.brareto.ms_tl.bar.intef

import android.graphics.Bitmap

interface IDrawThumb : IDraw {
    //第一张缩略图
    fun getFirstThumb(): Bitmap?
}
