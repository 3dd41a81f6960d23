/*
 * Receives progress, completion and failure of a download; DownloadManager posts every call to the
 * main thread.
 */
package com.brareto.network.optional.transmit;

/**
 * 传输回调，均在主线程回调。total 未知时为 -1。
 */
public interface TransmitCallback {
    void onProgress(long transmitted, long total);

    void onSuccess(DownloadRequest request);

    void onError(Exception e);
}
