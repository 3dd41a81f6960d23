/*
 * Allocates texture names for external OES targets, binding each in turn to set its sampling.
 */
package com.brareto.engine.utils

import android.opengl.GLES11Ext
import android.opengl.GLES20

object GLTools {

    /**
     * 生成 n 个外部（OES）纹理并设置线性过滤、边缘截取，用于 SurfaceTexture 接收视频帧。需要在有 GL 上下文的线程调用。
     */
    fun createTextureIds(n: Int): IntArray {
        val ids = IntArray(n)
        GLES20.glGenTextures(n, ids, 0)
        // Parameters apply to the bound texture, so each id is bound before its four settings.
        ids.forEach { id ->
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, id)
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        }
        // Unbinds so later calls don't change the last id by accident.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
        return ids
    }
}
