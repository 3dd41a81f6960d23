/*
 * Handles a Flutter call that asks for image bounds of the file named by the "path" argument. A
 * missing or empty path is answered with result.error code "-1". Otherwise the OCRProvider is
 * fetched from ProviderManager, or created and initialised under its lock. Then
 * getImageBound(path) runs, and its list goes back as a JSON string, with "[]" sent when the
 * provider returns null.
 */
package com.brareto.flutter.bridge

import com.google.gson.Gson
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.flutter.tools.getArgMap
import com.brareto.magicimage.providers.ocr.OCRProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

suspend fun imageBoundFromFlutter(call: MethodCall, result: MethodChannel.Result) {
    val argsMap = call.getArgMap()
    // toString() accepts any non-null argument value, so a number 5 becomes the path "5", while a
    // missing key or null value gives null.
    val path = argsMap["path"]?.toString()
    if (path == null || path.isEmpty()) {
        result.error("-1", "图片为空", "")
    } else {
        // Reuse the registered provider, or create, register and initialise it on first use
        val provider = synchronized(ProviderManager) {
            var cached = ProviderManager.providers[OCRProvider::class.java] as? OCRProvider
            // Creation happens only inside this lock, so two concurrent calls cannot both
            // construct and register an OCRProvider.
            if (cached == null) {
                val providerClass = ProviderManager.providerClassMap[OCRProvider::class.java]
                if (providerClass != null) {
                    cached = try {
                        val instance = providerClass.newInstance() as OCRProvider
                        instance.init(application.applicationContext)
                        ProviderManager.providers[OCRProvider::class.java] = instance
                        instance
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
            cached
        } ?: throw NullPointerException("not found provider impl : OCRProvider , please check @Provider")
        val list = provider.getImageBound(path)
        if (list == null) {
            // Sending "[]" keeps the reply a JSON array for Flutter, the same shape as a non-empty
            // result.
            result.success("[]")
        } else {
            // A fresh Gson instance is built on every successful call here.
            val json = Gson().toJson(list)
            result.success(json)
        }
    }
}
