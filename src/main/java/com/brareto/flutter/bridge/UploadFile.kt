/*
 * Handles a Flutter method call that uploads a local file: it checks the type and file arguments,
 * obtains the HsUploadProvider, runs the upload on the IO dispatcher and replies through the
 * MethodChannel result with the upload value or an error with code -1.
 */
package com.brareto.flutter.bridge

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.flutter.tools.getArgMap
import com.brareto.magicimage.providers.upload.HsUploadProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun uploadFile(call: MethodCall, result: MethodChannel.Result) {
    val map = call.getArgMap()
    // toString on a missing key gives the text "null", so an absent type fails the check below
    // while an absent file passes the empty check.
    val type = map["type"].toString()
    if (type != "hs" && type != "aliyun") {
        result.error("-1", "不支持此上传方式:$type", null)
        return
    }
    val filePath = map["file"].toString()
    if (filePath.isEmpty()) {
        result.error("-1", "文件不存在", null)
        return
    }
    // Looks up the registered provider, creating and initializing it on first use
    val provider = synchronized(ProviderManager) {
        var instance: ModuleProvider? = ProviderManager.providers[HsUploadProvider::class.java] as? HsUploadProvider
        if (instance == null) {
            val clazz = ProviderManager.providerClassMap[HsUploadProvider::class.java] as Class<*>?
            if (clazz != null) {
                instance = try {
                    val created = clazz.newInstance() as HsUploadProvider
                    created.init(application.applicationContext)
                    ProviderManager.providers[HsUploadProvider::class.java] = created
                    created
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                    null
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                    null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
        instance as HsUploadProvider?
    }
    // Here a missing provider is reported to Flutter as an error instead of being thrown.
    if (provider == null) {
        result.error("-1", "UploadProvider不存在", null)
        return
    }
    // The upload runs on Dispatchers.IO, and the reply is sent after withContext returns to the
    // caller's context.
    val res = withContext(Dispatchers.IO) {
        uploadResult(type, provider, filePath)
    }
    // res.first marks success; res.second is either the value returned to Flutter or the text
    // appended to the error message.
    if (res.first) {
        result.success(res.second)
    } else {
        result.error("-1", "上传失败:" + res.second, null)
    }
}
