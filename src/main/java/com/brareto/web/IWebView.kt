/*
 * Preconfigures an X5 WebView subclass so each instance, whether built in code or inflated from a
 * layout, starts with JavaScript, DOM storage, file and content access, and pinch zoom without
 * on-screen buttons.
 */
package com.brareto.web

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView

class IWebView(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    init {
        settings.apply {
            builtInZoomControls = true
            defaultFontSize = 16
            displayZoomControls = false
            setSupportZoom(true)
            // Together with useWideViewPort, pages are laid out at their declared viewport width
            // and then zoomed out to fit the screen.
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = true
            defaultTextEncodingName = "UTF-8"
            javaScriptEnabled = true
            blockNetworkImage = false
            domStorageEnabled = true
            allowContentAccess = true
            allowFileAccess = true
            useWideViewPort = true
        }
    }
}
