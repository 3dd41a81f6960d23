/*
 * Implements the processing task as a no-op: every frame yields an empty list, and release has
 * nothing to free.
 */
package com.brareto.del.subtitle.compose.impl

import android.graphics.Bitmap

import com.brareto.del.subtitle.compose.interf.IProcessTask

import java.util.ArrayList

class DefaultTask : IProcessTask {
    override fun process(
        inputBmp: Bitmap?,
        frameindex: Int,
        isEnd: Boolean
    ): List<Bitmap?>? {
        return ArrayList<Bitmap?>()
    }

    override fun release() {
    }
}
