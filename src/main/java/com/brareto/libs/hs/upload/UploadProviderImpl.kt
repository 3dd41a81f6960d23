package com.brareto.libs.hs.upload

import android.content.Context
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.brareto.architecture.base.application
import com.brareto.libs.hs.upload.bean.OssBean
import com.brareto.magicimage.common.UserKVOwner
import com.brareto.magicimage.providers.upload.HsUploadProvider
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class UploadProviderImpl : HsUploadProvider {


    /**
     * Returns (success, URL or error message); an empty URL from uploadPic counts as a failure.
     */
    override suspend fun uploadToHs(
        filePath: String?,
        fileNameInCloud: String?,
    ): Pair<Boolean, String> {
        val result = suspendUploadApi {
            with(UploadMediaUtil) { it.uploadPic(filePath.orEmpty(), fileNameInCloud.orEmpty()) }
        }
        // An exception's message takes priority; a null or empty result falls back to the fixed
        // failure text.
        return result.exceptionOrNull()?.run {
            Pair(false, message.toString())
        } ?: result.getOrNull()?.run {
            if (isNotEmpty()) {
                Pair(true, this)
            } else {
                Pair(false, "上传失败")
            }
        } ?: Pair(false, "上传失败")
    }

    /**
     * Fetches temporary OSS credentials before uploading; a failure in either step yields false
     * with a message.
     */
    override suspend fun uploadToAliyun(filePath: String?): Pair<Boolean, String> {
        val result = suspendUploadApi {
            it.getOssToken().data
        }
        return result.exceptionOrNull()?.run {
            Pair(false, message.toString())
        } ?: result.getOrNull()?.run {
            uploadImg(this, filePath.orEmpty()).run mark@{
                if (this != null) {
                    Pair(true, this)
                } else {
                    Pair(false, "上传失败")
                }
            }
        } ?: Pair(false, "上传失败")
    }

    private suspend fun uploadImg(bean: OssBean, imgPath: String): String? {
        // Suspends until the listener reports. It resumes with the object URL on success and null
        // on failure, and progress callbacks never resume it. OssUtils.uploadFile blocks until the
        // transfer ends, so it runs on the IO dispatcher, not on the caller's thread.
        return withContext(Dispatchers.IO) { suspendCancellableCoroutine { contn ->
            val utils = OssUtils(
                application,
                bean.token.credentials.accessKeyId,
                bean.token.credentials.accessKeySecret,
                // 凭证可指定 endpoint（如测试服务），否则用默认地域
                bean.endpoint ?: ("https://" + "oss-cn-shanghai.aliyuncs.com"),
                bean.token.credentials.securityToken
            )
            val userId = UserKVOwner.userInfo?.user?.id

            val fileName =
                System.currentTimeMillis().toString() + ((Math.random() * 9 + 1) * 1000).toInt()
                    .toString() + "_" + userId
            var imgUrl: String
            utils.uploadFile(
                bean.bucket,
                bean.key,
                imgPath,
                object : OssUtils.OnUploadListener {
                    override fun onUploadSuccess(path: String) {
                        // The URL is built from the bucket and key returned with the token,
                        // matching the objectKey used above.
                        // A token-named endpoint (an IP address) is addressed path-style, as the SDK uploads to it.
                        imgUrl = bean.endpoint?.let { it + "/" + bean.bucket + "/" + bean.key }
                            ?: ("http://" + bean.bucket + "." + "oss-cn-shanghai.aliyuncs.com" + "/" + bean.key)
                        contn.resume(imgUrl)
                    }

                    override fun onUploadFail(msg: String) {
                        contn.resume(null)
                    }

                    override fun onUploadProgress(
                        request: PutObjectRequest,
                        currentSize: Long,
                        totalSize: Long,
                    ) {

                    }
                })

        } }
    }

}
