/*
 * Checks the app's first configured locale, or the JVM default if that lookup fails, for a Chinese
 * language code.
 */
package com.brareto.engine.utils

import com.brareto.utils_standard.util.Utils
import java.util.Locale

object ClientUtil {

    /** 当前界面语言是否为中文 */
    fun isChinese(): Boolean {
        val locale = runCatching { Utils.getApp().resources.configuration.locales[0] }.getOrNull() ?: Locale.getDefault()
        return locale.language.equals(Locale.CHINESE.language, ignoreCase = true)
    }
}
