/*
 * Wraps an OSS client built from STS credentials and uploads a local file as an object. The
 * constructor creates the client once and keeps it in a final field. uploadFile builds a put
 * request, forwards progress, success and failure to an OnUploadListener, then makes the calling
 * thread wait for the async task to end.
 */
package com.brareto.libs.hs.upload;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public class OssUtils {

    private final OSS oss;

    public OssUtils(Context context, String accessKey, String keySecret, String endPoint, String token) {

        // 使用STS安全令牌（SecurityToken）创建凭证。
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKey, keySecret, token);

        // 配置类如果不设置，会有默认配置。
        ClientConfiguration conf = new ClientConfiguration();

        // 关闭HttpDns。
        conf.setHttpDnsEnable(false);

        OSSLog.enableLog();
        OSS oss = new OSSClient(context.getApplicationContext(), endPoint, credentialProvider, conf);
        this.oss = oss;
    }

    public void uploadFile(String bucket, String objectKey, String uploadFilePath, OnUploadListener onUploadLi) {

        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, uploadFilePath);

        // 设置上传过程回调（若不设置，则无法回调上传进度）
        put.setProgressCallback(onUploadLi::onUploadProgress);
        // Success is reported with the request's local file path, not the object key or any server
        // result.
        OSSAsyncTask<PutObjectResult> task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                onUploadLi.onUploadSuccess(request.getUploadFilePath());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常，如网络异常等。
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // Every failure, client or service side, reaches the listener as the same fixed
                // message; the details above go only to the log and stack trace.
                onUploadLi.onUploadFail("上传失败");
            }
        });
        // 等待上传结束，该方法会阻塞当前线程。
        try {
            // An exception from getResult is only printed, so uploadFile returns normally after
            // both success and failure, and the caller learns the outcome only through the
            // listener.
            task.getResult();
        } catch (ClientException | ServiceException e) {
            e.printStackTrace();
        }
    }

    public interface OnDownListener {
        void onDownloadSuccess();

        void onDownloadFail(String msg);
    }

    /**
     * Callback contract for uploadFile: onUploadProgress is attached as the request's progress
     * callback and receives the request with current and total byte counts, followed by
     * onUploadSuccess or onUploadFail.
     */
    public interface OnUploadListener {
        void onUploadProgress(PutObjectRequest put, long currentSize, long totalSize);

        void onUploadSuccess(String filePath);

        void onUploadFail(String msg);
    }

}
