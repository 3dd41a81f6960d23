/*
 * Declares a per-frame bitmap step taking frame, index and end flag, plus release.
 */
package com.brareto.del.subtitle.compose.interf

import android.graphics.Bitmap

interface IProcessTask {
    fun process(inputBmp: Bitmap?, frameindex: Int, isEnd: Boolean): List<Bitmap?>?
    fun release()
}
