/*
 * Loads typefaces from font files, caching each by path in a concurrent map so a file is parsed
 * once.
 */
package com.brareto.engine.avu.element.txtimg.style

import android.graphics.Typeface
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object TxtSpiltHelper {

    private val cache = ConcurrentHashMap<String, Typeface>()

    /** 从字体文件加载字体（按路径缓存）；路径为空、文件不存在或不是字体时为 null */
    fun getFontType(path: String?): Typeface? {
        // The file check runs before the cache lookup, so a path whose file is gone yields null.
        if (path.isNullOrEmpty() || !File(path).isFile) return null
        cache[path]?.let { return it }
        val typeface = runCatching { Typeface.createFromFile(path) }.getOrNull() ?: return null
        cache[path] = typeface
        return typeface
    }
}
