/*
 * Returns the "font" directory under the engine root, creating it first when it is missing.
 */
package com.brareto.magicimage.edit.ui.font

import com.brareto.utils_standard.util.FileUtils
import java.io.File
import com.brareto.engine.utils.FileManager as EngineFileManager

object FileManager {

    fun getFontStyleDir(): File {
        val file = File(EngineFileManager.getAVUEngineRootDir(), "font")
        FileUtils.createOrExistsDir(file)
        return file
    }
}
