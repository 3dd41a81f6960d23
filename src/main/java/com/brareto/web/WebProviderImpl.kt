/*
 * Starts the X5 browser core during init. It opens WebPageActivity from the topmost activity and
 * passes either a URL or raw page data, together with a title, in the launch bundle.
 */
package com.brareto.web

import android.content.Context
import android.os.Bundle
import com.brareto.architecture.extens.toActivity
import com.brareto.architecture.tools.ActivityStack
import com.brareto.magicimage.providers.webview.WebProvider
import com.brareto.provider.center.logger.logD
import com.brareto.web.ui.WebPageActivity
import com.tencent.smtt.sdk.QbSdk

class WebProviderImpl : WebProvider {
    override fun init(context: Context) {
        val cb = object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
                logD("系统VebView内核加载完成")
            }

            override fun onViewInitFinished(isX5: Boolean) {
                logD("X5VebView内核加载完成")
            }
        }
        QbSdk.initX5Environment(context, cb)
        // Allows the X5 core to be downloaded over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true)
        super.init(context)
    }

    override fun toWebPage(url: String, title: String) {
        // With no activity on the stack, the request is dropped silently.
        val activity = ActivityStack.getTopActivity() ?: return
        val params = Bundle().apply {
            putString("url", url)
            putString("title", title)
        }
        activity.toActivity(WebPageActivity::class.java, params)
    }

    override fun toWebPageByData(data: String, title: String) {
        val activity = ActivityStack.getTopActivity() ?: return
        // WebPageActivity loads the "data" extra into its WebView.
        activity.toActivity(WebPageActivity::class.java, Bundle().apply {
            putString("data", data)
            putString("title", title)
        })
    }
}
