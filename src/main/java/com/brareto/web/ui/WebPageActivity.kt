/*
 * Hosts a WebView whose intent carries a url, inline HTML data or both, plus an optional title and
 * a noTitle flag, and exposes this activity to page scripts as the "platform" object. Bridge
 * methods that return the access token, open the VIP page or save an image first check that the
 * current page has the same scheme and authority as the app host. A file input stores one pending
 * ValueCallback in mUploadMessage until dealResult answers it. Back steps through WebView history,
 * and a long press on an image offers a confirm dialog that queues a download.
 */
package com.brareto.web.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.view.ContextMenu
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.toActivity
import com.brareto.architecture.extens.toActivityWaitResult
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.magicimage.common.UserKVOwner
import com.brareto.magicimage.common.ui.BaseActivity
import com.brareto.magicimage.common.ui.dialog.DoubleDialog
import com.brareto.magicimage.common.ui.dialog.showAndWaitResult
import com.brareto.magicimage.common.utils.FileManager
import com.brareto.magicimage.common.utils.MediaStoreUtil
import com.brareto.magicimage.providers.account.AccountProvider
import com.brareto.magicimage.providers.appProvider
import com.brareto.magicimage.web.R
import com.brareto.magicimage.web.databinding.WebviewActivityWebPageBinding
import com.brareto.provider.center.toast.toast
import com.brareto.web.IWebViewClient
import com.brareto.web.vm.WebPageViewModel
import com.tencent.smtt.sdk.URLUtil
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class WebPageActivity : BaseActivity<WebviewActivityWebPageBinding>() {
    private val webPageViewModel: WebPageViewModel by viewModels()
    override fun getLayoutId(): Int = R.layout.webview_activity_web_page
    /**
     * When both extras are present, both are loaded: the url first and then the data, so the
     * inline HTML is the last load request. The final url, with any appended parameters, is stored
     * in the view model, and initView reads it there when it builds the IWebViewClient.
     */
    override fun initData() {
        val url = intent.getStringExtra("url")
        val data = intent.getStringExtra("data")
        var loadUrl: String? = url
        // For this chat host, the user's name and id are appended as query parameters. The first
        // one starts with '&', so the url must already have a query. With no logged-in user, both
        // values become the text "null".
        if (url?.startsWith("https://webchat.7moor.com") == true) {
            val userInfo = UserKVOwner.userInfo
            val user = userInfo?.user
            val nickName = "{\"nickName\":\"${user?.name} ${user?.id}\"}"
            loadUrl = loadUrl + "&otherParams=" + nickName + "&clientId=" + user?.id
        }
        loadUrl?.let {
            binding.webview.loadUrl(it)
        }
        data?.let {
            // The MIME type and encoding are passed as null, so WebView applies its own defaults
            // to the HTML string.
            binding.webview.loadData(it, null, null)
        }
        webPageViewModel.webPageData.value = data
        webPageViewModel.webPageUrl.value = loadUrl
    }

    override fun onBaseInit() {
        super.onBaseInit()
        // noTitle hides the whole title bar. Otherwise the title extra is shown, and if that extra
        // is missing the title is set to null.
        val noTitle = intent.getBooleanExtra("noTitle", false)
        if (noTitle) {
            titleBinding?.root?.visibility = View.GONE
        } else {
            title = intent.getStringExtra("title")
        }
    }

    /**
     * Page script calls this as platform.close() to finish this activity.
     */
    @JavascriptInterface
    fun close() {
        finish()
    }

    /**
     * Returns "0" and does nothing for an untrusted page, otherwise "1". The bridge thread blocks
     * while the provider is found and toVipPage runs, and the page's from value is passed on in
     * the bundle.
     */
    @JavascriptInterface
    fun toVip(from: String): String {
        if (!isTrustedPage()) return "0"
        runBlocking {
            // Look up the cached AccountProvider, creating and registering it on first use
            val provider: ModuleProvider = synchronized(ProviderManager) {
                // The lookup and lazy creation happen under a lock on ProviderManager, so
                // concurrent bridge calls share one instance. An entry that is not an
                // AccountProvider yields null and is replaced by a new instance.
                var found: ModuleProvider? = ProviderManager.providers[AccountProvider::class.java] as? AccountProvider
                if (found == null) {
                    val providerClass = ProviderManager.providerClassMap[AccountProvider::class.java]
                    if (providerClass != null) {
                        var created: ModuleProvider? = null
                        try {
                            // Any reflection or init failure is only printed and leaves found
                            // null. That null then leads to the NullPointerException below, which
                            // is also thrown when no class is mapped at all.
                            val instance = providerClass.newInstance() as AccountProvider
                            instance.init(application.applicationContext)
                            ProviderManager.providers[AccountProvider::class.java] = instance
                            created = instance
                        } catch (e: InstantiationException) {
                            e.printStackTrace()
                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        found = created
                    }
                }
                found
            } ?: throw NullPointerException("not found provider impl : AccountProvider , please check @Provider")
            (provider as AccountProvider).toVipPage(bundleOf("from" to from))
        }
        return "1"
    }

    /**
     * Opens another WebPageActivity with this url and title from whichever activity is on top of
     * the stack. This call has no isTrustedPage check, and nothing opens when the stack has no top
     * activity.
     */
    @JavascriptInterface
    fun newPage(url: String, title: String) {
        ActivityStack.topActivity?.toActivity(WebPageActivity::class.java, Bundle().apply {
            this.putString("url", url)
            this.putString("title", title)
        })
    }


    /**
     * Holds the one pending file-chooser callback. It is cleared after every answer so that
     * WebView receives exactly one value per request.
     */
    private var mUploadMessage: ValueCallback<Array<Uri>>? = null
    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onShowFileChooser(
            view: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            if (mUploadMessage != null) { // Callback is not null.
                // An earlier request still waiting is answered with null before it is replaced, so
                // it does not hang.
                mUploadMessage!!.onReceiveValue(null)
            }

            // Save the callback for later processing.
            mUploadMessage = filePathCallback
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            if (fileChooserParams.acceptTypes != null && fileChooserParams.acceptTypes.isNotEmpty() && "" != fileChooserParams.acceptTypes[0]) {
                intent.type = fileChooserParams.acceptTypes[0]
            } else {
                intent.type = "*/*"
            }
            // The chooser result is awaited in a coroutine, so this method can return true at
            // once. Returning true tells WebView that the callback will be answered later.
            lifecycleScope.launchWhenCreated {
                val resultFile =
                    toActivityWaitResult(Intent.createChooser(intent, "File Chooser"))
                dealResult(resultFile)
            }

            return true
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
        }

        override fun onReceivedTitle(view: WebView, title: String) {

        }
    }

    @SuppressLint("AddJavascriptInterface", "JavascriptInterface")
    override fun initView() {
        attachBaseVMEvent(webPageViewModel)
        binding.model = webPageViewModel
        binding.lifecycleOwner = this
        binding.webview.addJavascriptInterface(this, "platform")
        val webView = binding.webview
        webView.webViewClient = IWebViewClient(
            webView,
            this,
            webPageViewModel.webPageUrl.value
        )
        webView.webChromeClient = mWebChromeClient

        titleBinding?.ivHeadBack?.onClick {
            finish()
        }
        // Registration makes a long press call onCreateContextMenu. onDestroy undoes it before the
        // activity goes away.
        registerForContextMenu(binding.webview)
        // This callback answers mUploadMessage the same way dealResult does: the picked Uri on
        // RESULT_OK, null in any other case, and then clears it.
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback<ActivityResult> { result ->
                if (result.resultCode == RESULT_OK) {
                    val intent = result.data
                    val pickedUri = intent?.data
                    if (pickedUri != null) {
                        mUploadMessage?.onReceiveValue(arrayOf(pickedUri))
                    } else {
                        mUploadMessage?.onReceiveValue(null)
                    }
                } else {
                    mUploadMessage?.onReceiveValue(null)
                }
                mUploadMessage = null
            })
    }

    /**
     * The early return makes a second answer for the same request a no-op. Cancel, a non-OK code
     * or a missing Uri all send null, so WebView never waits forever.
     */
    private fun dealResult(mResult: ActivityResult) {
        val intent = mResult.data
        val resultCode = mResult.resultCode
        if (mUploadMessage == null) {
            return
        }
        val result =
            if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
        if (result == null) {
            mUploadMessage!!.onReceiveValue(null)
            mUploadMessage = null
            return
        }
        mUploadMessage?.onReceiveValue(arrayOf(result))
        mUploadMessage = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back first walks the page history. Only when there is no earlier page does the key go to
        // the default handling, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (binding.webview.canGoBack()) {
                binding.webview.goBackOrForward(-1)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        unregisterForContextMenu(binding.webview)
        super.onDestroy()
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // The hit test describes the pressed element. For the two image types, extra holds the
        // image's address.
        val result = binding.webview.hitTestResult

        if (result.type == WebView.HitTestResult.IMAGE_TYPE || result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            lifecycleScope.launch {
                // The coroutine suspends until a dialog button is chosen, and only a true result
                // saves the image.
                val selected = DoubleDialog.build("提示", "是否保存图片？", "保存", "取消")
                    .showAndWaitResult(supportFragmentManager)
                if (selected == true) {
                    val extra = result.extra
                    val filename = URLUtil.guessFileName(extra, null, null)
                    // Only valid http and https addresses go to DownloadManager. Inline data
                    // images or other schemes show the failure toast instead.
                    if (!URLUtil.isValidUrl(extra) || extra.toUri().scheme !in listOf("http", "https")) {
                        "保存失败".toast()
                        return@launch
                    }
                    val request = DownloadManager.Request(extra.toUri())
                    request.allowScanningByMediaScanner()
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED) //Notify client once download is completed!
                    // The file lands in the public Downloads folder under a name guessed from the
                    // address, and a notification appears when it finishes.
                    request.setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        filename
                    )
                    val dm = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
                    // The success toast means the download is queued, not finished.
                    dm.enqueue(request)
                    "保存成功".toast()
                }
            }

        }
    }

    // Only a page of the app's own origin (appConstants.host) gets the token and the privileged calls.
    // Bridge calls come on a background thread, so the WebView is read on the main thread.
    private fun isTrustedPage(): Boolean = runBlocking(Dispatchers.Main.immediate) {
        // The comparison is on text, so the same host written with an explicit port, or a
        // different subdomain, does not match.
        val page = binding.webview.url?.toUri()
        val app = appProvider.appConstants.host.toUri()
        page?.scheme == app.scheme && page?.authority == app.authority
    }

    @JavascriptInterface
    fun getToken(): String {
        // Returns an empty string both for an untrusted page and when no user or token is stored.
        if (!isTrustedPage()) return ""
        return UserKVOwner.userInfo?.user?.accessToken ?: ""
    }

    @JavascriptInterface
    fun saveBase64Image(imageBase64: String): String {
        // The bridge thread blocks while the data is decoded on IO and written to a timestamped
        // png in the external cache, then copied to the album. So "1" is returned only after both
        // steps finish. Invalid Base64 makes decode throw out of this call.
        if (!isTrustedPage()) return "0"
        runBlocking {
            withContext(Dispatchers.IO){
                val bytes = Base64.decode(imageBase64, Base64.DEFAULT)
                val cacheFilePath = FileManager.getExternalCacheFilePath("share_" + System.currentTimeMillis(), ".png")
                val outputStream = FileOutputStream(cacheFilePath)
                outputStream.write(bytes)
                outputStream.close()
                // The album entry gets its own timestamped name, apart from the name of the cache
                // file.
                MediaStoreUtil.saveToAlbum(cacheFilePath, "Magic_" + System.currentTimeMillis())
            }
        }
        return "1"
    }
}
