/*
 * Returns the absolute path of a composeCache folder under the app's external cache directory,
 * creating the folder first if it is absent.
 */
package com.brareto.magicimage.edit

import com.brareto.architecture.base.application
import com.brareto.utils_standard.util.FileUtils
import java.io.File

internal object ComposeCacheDir : () -> String {
    override fun invoke(): String {
        val cacheDir = File(application.externalCacheDir, "composeCache")
        FileUtils.createOrExistsDir(cacheDir)
        return cacheDir.absolutePath
    }
}
