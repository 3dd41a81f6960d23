/*
 * Builds the WebView user agent once, escaping characters outside printable ASCII.
 */
package com.brareto.flutter.bridge

import android.webkit.WebSettings
import com.brareto.architecture.base.application

internal val webViewUserAgent: String by lazy {
    runCatching {
        val defaultUA = WebSettings.getDefaultUserAgent(application).takeIf { !it.isNullOrEmpty() } ?: System.getProperty("http.agent")
        buildString {
            for (c in defaultUA!!.toCharArray()) {
                if (c.code > 31 && c.code < 127) {
                    append(c)
                } else {
                    append(String.format("\\u%04x", c.code))
                }
            }
        }
    }.getOrNull() ?: ""
}
