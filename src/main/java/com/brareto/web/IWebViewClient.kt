/*
 * Intercepts navigation inside an IWebView. Both shouldOverrideUrlLoading overloads call
 * urlVerify. It reloads http and https links in the same view with an optional referer header. Any
 * other scheme is handed to an external app, but only after the user confirms in a dialog.
 */
package com.brareto.web

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.LibActivity
import com.brareto.architecture.tools.ActivityStack
import com.brareto.magicimage.common.ui.dialog.DoubleDialog
import com.brareto.magicimage.common.ui.dialog.showAndWaitResult
import com.brareto.provider.center.toast.toast
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class IWebViewClient(
    val webView: IWebView,
    private val context: LibActivity<*>,
    private val refererUrl: String?
) :
    WebViewClient() {

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        return urlVerify(webView, url)
    }

    override fun shouldOverrideUrlLoading(
        webView: WebView?,
        request: WebResourceRequest
    ): Boolean {
        return urlVerify(webView, request.url.toString())
    }

    /**
     * Returns true whenever the WebView must not load the URL by itself. Once the activity's
     * lifecycle scope is no longer active, every navigation is swallowed.
     */
    private fun urlVerify(webView: WebView?, url: String?): Boolean {
        if (!context.lifecycleScope.isActive) return true
        if (url == null) {
            return false
        }
        val headers = HashMap<String, String>()
        if (refererUrl != null) {
            headers["referer"] = refererUrl
        }
        // The "http" prefix also matches https, so both are reloaded here with the referer header.
        if (url.startsWith("http")) {
            webView?.loadUrl(url, headers)
            return true
        } else {
            // Non-http schemes open another app, so ask the user first
            MainScope().launch {
                val activity = ActivityStack.getTopActivity() ?: return@launch
                val dialog = DoubleDialog.build("提示", "网页正在请求跳转三方应用，是否允许？", "跳转", "取消")
                val result = dialog.showAndWaitResult(activity.supportFragmentManager)
                if (result == true) {
                    toThirdApp(url, webView)
                }
            }
        }
        return true
    }

    private fun toThirdApp(url: String, webView: WebView?) {
        // Starting an activity for a scheme that no installed app handles throws, and onFailure
        // turns that into a toast instead of a crash.
        runCatching {
            val uri = Uri.parse(url)
            if (uri.scheme != null) {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                webView?.context?.startActivity(intent)
            }
        }.onFailure {
            toast("跳转失败，未安装对应App")
        }
    }
}
