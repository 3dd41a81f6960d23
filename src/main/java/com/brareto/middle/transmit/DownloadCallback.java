/*
 * Listener that Downloader drives with percentage updates, then success with a one-element list,
 * cancellation, or failure with or without an exception.
 */
package com.brareto.middle.transmit;

import com.brareto.network.optional.transmit.DownloadRequest;

import java.util.List;

/**
 * Downloader 的结果回调，均在主线程。进度为 0..100。
 */
public interface DownloadCallback {
    void onProgress(int progress);

    void onSuccess(List<DownloadRequest> requests);

    void onCancel();

    /** 失败且没有异常信息。 */
    void onFail();

    void onFail(Exception e);
}
