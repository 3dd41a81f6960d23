/*
 * Rewrites outgoing requests and validates and decrypts incoming responses for the app's HTTP
 * client through the RequestHandler hooks. onBeforeRequest turns POST form bodies into JSON and
 * stamps identity and version headers on every request. onAfterRequest rejects failed or empty
 * responses, decrypts an encrypted "data" field using a key carried in the security_key header,
 * checks the business code, and hands on a rebuilt response. onErrorCall maps the exceptions
 * thrown by these hooks to toasts and reports whether the login has expired. Provider lookups go
 * through the shared ProviderManager registry under a lock.
 */
package com.brareto.magicimage.common.config

import android.util.Base64
import android.webkit.WebSettings
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.brareto.architecture.base.application
import com.brareto.architecture.network.ApiException
import com.brareto.architecture.network.EmptyException
import com.brareto.architecture.network.RequestHandler
import com.brareto.architecture.network.toJsonBody
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.CommonKVOwner
import com.brareto.magicimage.common.R
import com.brareto.magicimage.common.UserKVOwner
import com.brareto.magicimage.common.bean.BaseBean
import com.brareto.magicimage.common.bean.HttpException
import com.brareto.magicimage.providers.AppProvider
import com.brareto.magicimage.providers.account.AccountProvider
import com.brareto.magicimage.providers.account.UserInfo
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.stats.StatsProvider
import com.brareto.provider.center.logger.logE
import com.brareto.provider.center.logger.logI
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.AppUtils
import com.brareto.utils_standard.util.EncryptUtils
import com.brareto.utils_standard.util.StringUtils
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CommonNetRequestHandler : RequestHandler {

    /**
     * Both providers are resolved lazily on first use, so header building needs no provider setup
     * before the first request.
     */
    private val accountProvider by ModuleProviderLazy(AccountProvider::class.java)
    private val appProvider by ModuleProviderLazy(AppProvider::class.java)

    //WebView默认userAgent，非可见ASCII字符转义为\uXXXX
    private val webViewUserAgent: String by lazy {
        // Any failure yields an empty string, which makes addCommonHeader keep the request's own
        // User-Agent.
        try {
            // Falls back to the http.agent system property when WebView returns null or an empty
            // string.
            var userAgent = WebSettings.getDefaultUserAgent(application)?.takeIf { it.isNotEmpty() } ?: System.getProperty("http.agent")
            val sb = StringBuilder()
            for (c in userAgent.toCharArray()) {
                if (c.code > 0x1f && c.code < 0x7f) {
                    sb.append(c)
                } else {
                    sb.append(String.format("\\u%04x", c.code))
                }
            }
            sb.toString()
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * Only the body and headers are changed; the URL and method are kept.
     */
    override fun onBeforeRequest(request: Request, chain: Interceptor.Chain): Request {
        val newBodyBuilder = request.newBuilder()
        // Only POST requests with form bodies are converted, e.g. a=1&b=2 becomes
        // {"a":"1","b":"2"}. Every value stays a JSON string. With a repeated field name, the last
        // value wins, because addProperty replaces an existing key.
        if (request.method == "POST" && request.body is FormBody) {
            val body = request.body as FormBody
            val jsonObject = JsonObject()
            for (i in 0 until body.size) {
                jsonObject.addProperty(body.name(i), body.value(i))
            }
            val jsonString = jsonObject.toString()

            val newRequestBody: RequestBody =
                jsonString.toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())

            newBodyBuilder.post(newRequestBody)
        }
        // Headers are added for every request, including non-POST and non-form ones.
        addCommonHeader(newBodyBuilder)
        return newBodyBuilder.build()
    }

    private fun addCommonHeader(builder: Request.Builder) {
        val appVersionName = appProvider.appVersionName
        val userInfo: UserInfo? = UserKVOwner.userInfo
        // An empty token is sent when no user is stored or the user has no access token.
        val token: String = if (userInfo != null) userInfo.user?.accessToken ?: "" else ""
        builder.addHeader("accessToken", token)
            .addHeader("channel", appProvider.appChannel)
            .addHeader("sysCode", "Android")
            .addHeader("appVersion", appVersionName)
            .addHeader("deviceId", CommonKVOwner.OAID.toString())
            .addHeader("aid", appProvider.androidId)
            .addHeader("pkn", AppUtils.getAppPackageName())
        // The header is removed first so that the request carries a single User-Agent value.
        if (webViewUserAgent.isNotEmpty()) {
            builder.removeHeader("User-Agent")
                .addHeader("User-Agent", webViewUserAgent)
        }
    }

    override fun onAfterRequest(response: Response, chain: Interceptor.Chain): Response {
        // A non-2xx HTTP status is reported and thrown before the body is read.
        if (!response.isSuccessful) {
            //上报给AI中心
            reportApiError(response)
            throw ApiException(response.message, response.code)
        }
        val source = response.body?.source()
        // Buffers the whole body, so the clone below holds the complete text without consuming the
        // source.
        source?.request(Long.MAX_VALUE)
        var bodyContent = source?.buffer?.clone()?.readString(Charset.forName("UTF-8")) ?: ""
        // An empty body becomes EmptyException, which onErrorCall shows as a data error.
        if (StringUtils.isEmpty(bodyContent)) {
            throw EmptyException()
        }
        //解密
        try {
            val jsonObject = JSONObject(bodyContent)
            // optString returns an empty string when "data" is missing, so plain responses skip
            // decryption.
            val encryptedData = jsonObject.optString("data") ?: ""
            if (encryptedData.isNotEmpty()) {
                // Without a security_key header, "data" is left as it is even if it is present.
                val headData = response.headers["security_key"]
                if (!headData.isNullOrEmpty()) {
                    val decryptedBody = decryptBody(encryptedData, headData)
                    // A literal "null" result counts as a failure, like a null or empty one.
                    if (decryptedBody.isNullOrEmpty() || decryptedBody == "null") {
                        throw ApiException("数据解密失败")
                    }
                    logI(decryptedBody, "Net 解密数据")
                    // Text starting with "[" is parsed as an array, anything else as an object,
                    // and replaces the encrypted string in the envelope.
                    val itemElement =
                        if (decryptedBody.startsWith("["))
                            JSONArray(decryptedBody) else
                                JSONObject(decryptedBody)

                    jsonObject.put("data", itemElement)
                    val newBodyString = jsonObject.toString()
                    bodyContent = newBodyString
                }
            }
        } catch (e: Throwable) {
            // Any throwable in this block becomes the same ApiException. That includes a body that
            // is not a JSON object and the ApiException thrown above.
            e.printStackTrace()
            throw ApiException("数据解密失败")
        }

        //解析是否成功
        try {
            // Only code is checked here. The data payload is parsed with a wildcard type and then
            // discarded.
            val baseBean: BaseBean<*> = Gson().fromJson(bodyContent,
                object : TypeToken<BaseBean<*>>() {}.type)
            if (baseBean.code != "200") {
                //上报给AI中心
                reportApiError(response)
                throw HttpException(baseBean)
            }
        } catch (e: Exception) {
            // IOExceptions are rethrown unchanged so the network layer sees the original type.
            if (e is IOException) {
                throw e
            } else {
                //上报给AI中心
                reportApiError(response)
                throw ApiException(e.message ?: StringUtils.getString(R.string.common_net_server_error))
            }
        }

        // The response is rebuilt from bodyContent, so callers receive the decrypted envelope
        // instead of the encrypted one.
        val responseBody: ResponseBody = bodyContent.toResponseBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return response.newBuilder().body(responseBody).build()
    }

    /**
     * Only the order/create and order/items endpoints are reported; other URLs are ignored.
     */
    private fun reportApiError(response: Response) {
        //order/create、order/items 请求上报给AI中心
        val url = response.request.url.toString()
        if (url.contains("order/create") || url.contains("order/items")) {
            val source = response.body?.source()
            source?.request(Long.MAX_VALUE)
            // Reads a clone of the buffer, so the response body can still be read afterwards.
            val bodyContent = source?.buffer?.clone()?.readString(Charset.forName("UTF-8")) ?: ""
            (findProvider(StatsProvider::class.java)
                ?: throw NullPointerException("not found provider impl : StatsProvider , please check @Provider")).reportAiCenter(
                mapOf(
                    "url" to response.request.url.toString(),
                    "requestParams" to response.request.body?.let { body -> Buffer().also { body.writeTo(it) }.readUtf8() },
                    "response" to bodyContent,
                    "stateCode" to response.code,
                    "timeCostMs" to (response.receivedResponseAtMillis - response.sentRequestAtMillis)
                ).toJsonBody()
            )
        }
    }

    /**
     * Uses two layers of encryption. The header value is RSA-decrypted with the Base64-decoded
     * mCRandomId key. This yields "iv:key", which then AES-CBC-decrypts the Base64 data.
     */
    private fun decryptBody(encryptedData: String, headData: String?): String? {
        if (headData.isNullOrEmpty()) {
            return null
        }
        val appProviderImpl = findProvider(AppProvider::class.java)
            ?: throw NullPointerException("not found provider impl : AppProvider , please check @Provider")
        val decodedRandomId = appProviderImpl.mCRandomId
        val decrypted = EncryptUtils.decryptBase64RSA(
            headData.toByteArray(),
            Base64.decode(decodedRandomId, Base64.NO_WRAP),
            2048,
            "RSA/None/PKCS1Padding"
        )
        // The RSA result is interpreted as UTF-8 text before it is split.
        val decryptedString = String(decrypted!!, Charset.forName("UTF-8"))
        if (decryptedString.isEmpty()) {
            return null
        }
        // Splitting "abc:def" gives iv "abc" and key "def". Parts after the second colon are
        // ignored, and a missing part returns null.
        val components = decryptedString.split(":")
        val iv = components.getOrNull(0)
        val key = components.getOrNull(1)
        if (iv.isNullOrEmpty()) {
            return null
        }
        if (key.isNullOrEmpty()) {
            return null
        }
        // IV and key are used as the raw bytes of their strings, not decoded.
        val aesDecrypted = EncryptUtils.decryptBase64AES(
            encryptedData.toByteArray(),
            key.toByteArray(),
            "AES/CBC/PKCS7Padding",
            iv.toByteArray()
        )
        return String(aesDecrypted, Charset.forName("UTF-8"))
    }

    // 取已注册的模块实现；未缓存时按注册的实现类创建、缓存并初始化，失败返回null
    @Suppress("UNCHECKED_CAST")
    private fun <T : ModuleProvider> findProvider(clazz: Class<T>): T? {
        // The lock on ProviderManager makes concurrent callers share one cached instance instead
        // of each creating its own.
        synchronized(ProviderManager) {
            val cached = ProviderManager.providers[clazz]
            if (clazz.isInstance(cached)) {
                return clazz.cast(cached)
            }
            // Returns null when no implementation class is registered for the interface.
            val implClass = ProviderManager.providerClassMap[clazz] ?: return null
            return try {
                // Needs a public no-argument constructor. init runs before caching, so the cache
                // only holds initialized instances.
                val instance = clazz.cast(implClass.newInstance())!!
                instance.init(application.applicationContext)
                (ProviderManager.providers as MutableMap<Class<*>, ModuleProvider>)[clazz] = instance
                instance
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Returns true only when the server code signals an expired login.
     */
    override fun onErrorCall(e: Throwable, showToast: Boolean): Boolean {
        var isLoginExpired = false
        if (showToast) {
            // Toasts run in MainScope coroutines on the main thread, since this may be called from
            // a network thread.
            MainScope().launch {
                // HttpException gets no toast here; its message is handled below even when
                // showToast is false.
                when (e) {
                    is EmptyException -> {
                        logE("HTTP Response <---", "数据为空")
                        toast(StringUtils.getString(R.string.common_net_data_error))
                    }
                    is HttpException -> {}
                    is ApiException -> {
                        toast(StringUtils.getString(R.string.common_net_server_error))
                    }
                    is SocketTimeoutException -> {
                        toast(StringUtils.getString(R.string.common_net_time_out))
                    }
                    is UnknownHostException, is ConnectException -> {
                        toast(StringUtils.getString(R.string.common_net_disconnect))
                    }
                    is JSONException, is JsonParseException -> {
                        toast(StringUtils.getString(R.string.common_net_data_error))
                    }
                    else -> {
                        toast(StringUtils.getString(R.string.common_net_server_error))
                        logE("HTTP Response <---", "请求失败 " + e.message)
                    }
                }
            }
        }
        if (e is HttpException) {
            // Codes 401 and -4001 both count as expiry. Stored user info is cleared at once,
            // before the main-thread work runs.
            if (e.baseBean.code == "401" || e.baseBean.code == "-4001") {
                UserKVOwner.userInfo = null
                MainScope().launch {
                    // A missing FlutterProvider is skipped silently here, unlike the stats lookup,
                    // which throws.
                    findProvider(FlutterProvider::class.java)?.clearLoginInfo()
                    toast("登录信息已过期，请重新登录")
                }
                isLoginExpired = true
            } else {
                // Other business errors show the server's msg, if any, regardless of showToast.
                MainScope().launch {
                    e.baseBean.msg?.let { toast(it) }
                }
            }
        }
        return isLoginExpired
    }
}
