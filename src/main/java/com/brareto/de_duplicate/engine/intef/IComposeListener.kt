/*
 * Callbacks for export: progress, the finished file, or a message with an error code.
 */
package com.brareto.de_duplicate.engine.intef

import java.io.File

/**
 * 合成回调
 */
interface IComposeListener {
    fun onProgressChange(progress: Int)

    fun onComposeSuccess(file: File)

    fun onComposeFailed(msg: String, code: Int)
}
