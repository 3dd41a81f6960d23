/*
 * Describes one download as a url plus a target file, with a callback and a cancel flag that
 * DownloadManager reads while the transfer runs. Use one of the two factories to build it.
 */
package com.brareto.network.optional.transmit;

import java.io.File;

import okhttp3.HttpUrl;

/**
 * 一次下载：地址与目标文件。交给 DownloadManager.startDownload 执行。
 */
public class DownloadRequest {
    private final String url;
    private final File downloadFile;
    private TransmitCallback callback;
    /**
     * volatile because cancel is normally called from the main thread while the download thread
     * polls isCanceled.
     */
    private volatile boolean canceled;

    private DownloadRequest(String url, File downloadFile) {
        this.url = url;
        this.downloadFile = downloadFile;
    }

    /**
     * 下载到指定文件。
     */
    public static DownloadRequest downloadToFile(String url, String filePath) {
        return new DownloadRequest(url, new File(filePath));
    }

    /**
     * 下载到目录，文件名取地址路径的最后一段；取不到时用地址的哈希。
     */
    public static DownloadRequest downloadToDir(String url, String dir) {
        // For example a url ending in a/b.apk names the file b.apk, while one ending in a slash,
        // or with no path at all, gives an empty last segment and falls back to the hex hash.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        String name = null;
        if (httpUrl != null) {
            java.util.List<String> segments = httpUrl.pathSegments();
            name = segments.get(segments.size() - 1);
        }
        if (name == null || name.isEmpty()) {
            // A null url hashes the text null, so every such request lands on the same file name
            // in dir.
            name = Integer.toHexString(String.valueOf(url).hashCode());
        }
        return new DownloadRequest(url, new File(dir, name));
    }

    public String getUrl() {
        return url;
    }

    public File getDownloadFile() {
        return downloadFile;
    }

    public TransmitCallback getCallback() {
        return callback;
    }

    public void setCallback(TransmitCallback callback) {
        this.callback = callback;
    }

    /**
     * 取消下载；已下的部分保留，下次同一地址可续传。回调 onError(CancellationException)。
     */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
