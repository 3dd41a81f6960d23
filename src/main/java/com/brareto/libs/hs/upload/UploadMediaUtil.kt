/*
 * Uploads a local file to a TOS bucket and deletes objects from it, using temporary credentials
 * fetched again on every call. Each public extension on UploadApi calls getHsOssToken, turns any
 * missing credential field into a RuntimeException, then passes the values to a private worker.
 * The worker builds a new TOS client on the IO dispatcher. An upload returns the object's URL, or
 * null on a TosException, while a delete reports its outcome through a callback.
 */
package com.brareto.libs.hs.upload

import com.brareto.magicimage.common.UserKVOwner
import com.brareto.utils_standard.util.FileUtils
import com.volcengine.tos.TOSV2ClientBuilder
import com.volcengine.tos.TosException
import com.volcengine.tos.model.`object`.DeleteObjectInput
import com.volcengine.tos.model.`object`.PutObjectBasicInput
import com.volcengine.tos.model.`object`.PutObjectFromFileInput
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadMediaUtil {

    companion object {
        private const val fileNameHead = "magicimage_aos_pic"

        /**
         * Missing token data throws rather than returning null, so a null result means the storage
         * call itself failed.
         */
        suspend fun UploadApi.uploadPic(
            path: String,
            fileNameInCloud: String,
        ): String? {
            val data = getHsOssToken().data
                ?: throw RuntimeException("stToken is null")
            return uploadFileByZiJie(
                doMain = data.domain ?: throw RuntimeException("doMain is null"),
                region = data.region ?: throw RuntimeException("region is null"),
                endpoint = data.endpoint ?: throw RuntimeException("endpoint is null"),
                accessKey = data.accessToken ?: throw RuntimeException("accessKey is null"),
                secretKey = data.secretKey ?: throw RuntimeException("secretKey is null"),
                bucketName = data.bucket ?: throw RuntimeException("bucket is null"),
                stToken = data.stToken ?: throw RuntimeException("sToken is null"),
                filePath = path,
                fileNameInCloud = fileNameInCloud
            )
        }

        private suspend fun uploadFileByZiJie(
            doMain: String,
            region: String,
            endpoint: String,
            accessKey: String,
            secretKey: String,
            bucketName: String,
            stToken: String,
            filePath: String,
            fileNameInCloud: String,
        ) = withContext(Dispatchers.IO) {
            // With a name given, user id 42, name "abc" and path "/x/p.jpg" give the key
            // "magicimage_aos_pic_42_abc.jpg", and a missing user puts the text "null" in place of
            // the id.
            val fileName = if (fileNameInCloud.isNotEmpty()) {
                "${fileNameHead}_${UserKVOwner.userInfo?.user?.id}_$fileNameInCloud.${
                    FileUtils.getFileExtension(
                        filePath
                    )
                }"
            } else {
                // The extension check ignores case, so ".ZIP" files also keep their own file name
                // as the key. Other files get the prefix, the id with no underscore between them,
                // then the current millisecond time.
                if ("zip".equals(FileUtils.getFileExtension(filePath), true)) {
                    FileUtils.getFileName(filePath)
                } else {
                    "${fileNameHead}${UserKVOwner.userInfo?.user?.id}_${System.currentTimeMillis()}.${
                        FileUtils.getFileExtension(filePath)
                    }"
                }
            }
            // The client is built with the session token, so the access and secret keys only work
            // together with it.
            val tosClient = TOSV2ClientBuilder().build(region, endpoint, accessKey, secretKey, stToken)
            try {
                val basicInput = PutObjectBasicInput()
                    .setBucket(bucketName)
                    .setKey(fileName)
                // On success the result is the domain, a slash and the object key, joined as they
                // are.
                tosClient.putObjectFromFile(
                    PutObjectFromFileInput()
                        .setPutObjectBasicInput(basicInput)
                        .setFilePath(filePath)
                )
                "$doMain/$fileName"
            } catch (e: TosException) {
                // Only TosException is caught, so any other exception from the client reaches the
                // caller.
                e.printStackTrace()
                null
            }
        }

        suspend fun UploadApi.delFile(
            path: String,
            onResult:(Boolean)->Unit,
        ) {
            val data = getHsOssToken().data
                ?: throw RuntimeException("stToken is null")
            delFileByZiJie(
                doMain = data.domain ?: throw RuntimeException("doMain is null"),
                region = data.region ?: throw RuntimeException("region is null"),
                endpoint = data.endpoint ?: throw RuntimeException("endpoint is null"),
                accessKey = data.accessToken ?: throw RuntimeException("accessKey is null"),
                secretKey = data.secretKey ?: throw RuntimeException("secretKey is null"),
                bucketName = data.bucket ?: throw RuntimeException("bucket is null"),
                stToken = data.stToken ?: throw RuntimeException("sToken is null"),
                filePath = path,
                onResult
            )
        }

        private suspend fun delFileByZiJie(
            doMain: String,
            region: String,
            endpoint: String,
            accessKey: String,
            secretKey: String,
            bucketName: String,
            stToken: String,
            filePath: String,
            onResult:(Boolean)->Unit,
        ) = withContext(Dispatchers.IO) {
            // The key is just the last segment of the path, so it only matches objects whose key
            // is that plain file name, such as uploaded zip files.
            val fileName = FileUtils.getFileName(filePath)
            val tosClient = TOSV2ClientBuilder().build(region, endpoint, accessKey, secretKey, stToken)
            try {
                tosClient.deleteObject(DeleteObjectInput().setBucket(bucketName).setKey(fileName))
                // The callback runs inside the IO context, not on the caller's dispatcher.
                onResult(true)
            } catch (e: TosException) {
                e.printStackTrace()
                onResult(false)
            }
        }
    }

}
