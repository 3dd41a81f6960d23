/*
 * Fetches a URL's response body as a string with a blocking OkHttp GET, run on Dispatchers.IO so
 * the suspending caller's thread is not blocked. A non-success status, a missing body or any
 * exception yields an empty string. A new client is built on each call.
 */
package com.brareto.magicimage.common.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class GetWebJsonTask {
    companion object {
        suspend fun load(url: String): String = withContext(Dispatchers.IO) {
            var json = ""
            // 创建 OkHttpClient 实例
            val client = OkHttpClient()

            // 构建请求对象
            val request = Request.Builder()
                .url(url)
                .build()

            try {
                // 发送 GET 请求
                val response: Response = client.newCall(request).execute()

                // 检查请求是否成功
                if (response.isSuccessful) {
                    // 获取响应体内容
                    json = response.body?.string() ?: ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@withContext json
        }
    }
}
