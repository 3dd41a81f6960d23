/*
 * Runs each DownloadRequest on a pooled thread: it holds a per-path lock, looks up the stored
 * length for the target file to skip or resume, streams the response into the file, and records
 * length, ETag and md5 in TransmitDatabase. Progress, success and failure are posted to the main
 * looper, and the callback is read only at delivery time. The length record is written before any
 * bytes arrive, so an interrupted or canceled download keeps its partial file and can resume later
 * from the same url.
 */
package com.brareto.network.optional.transmit;

import android.os.Handler;
import android.os.Looper;

import androidx.room.Room;

import com.brareto.network.model.FileLength;
import com.brareto.network.model.FileLengthDao;
import com.brareto.network.model.FileMd5;
import com.brareto.network.model.FileMd5Dao;
import com.brareto.network.model.LinkETag;
import com.brareto.network.model.LinkETagDao;
import com.brareto.network.model.TransmitDatabase;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 在后台线程用 OkHttp 下载，进度/成功/失败回到主线程。
 * 每个目标文件的完整长度记在 FileLength、地址的 ETag 记在 LinkETag，下载完成的文件 md5 记在 FileMd5：
 * 文件已存在且长度等于记录值时直接成功（不再请求）；短于记录值时带 Range（及 If-Range）续传。
 */
public class DownloadManager {

    /**
     * volatile so that the unlocked check in getInstance sees a fully built manager.
     */
    private static volatile DownloadManager instance;

    /** 进度回调的最小间隔（纳秒）。 */
    private static final long PROGRESS_INTERVAL_NS = 100_000_000L;

    /**
     * A cached pool gives each queued request its own thread, so downloads to different files run
     * side by side.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    /** 同一目标文件的下载依次进行。 */
    private final ConcurrentHashMap<String, Object> fileLocks = new ConcurrentHashMap<>();
    /**
     * Opened on first use by db(); volatile for the same double-checked locking as instance.
     */
    private volatile TransmitDatabase database;

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    private DownloadManager() {
    }

    /**
     * Returns at once; all network, disk and database work happens on the executor.
     */
    public void startDownload(DownloadRequest request) {
        executor.execute(() -> {
            try {
                File file = request.getDownloadFile();
                // Lock objects are keyed by absolute path, so two requests naming the same file by
                // different relative paths still share one lock.
                Object lock = fileLocks.computeIfAbsent(file.getAbsolutePath(), k -> new Object());
                synchronized (lock) {
                    download(request, file);
                }
                // Also reached when download returned early because the file was already complete,
                // and posted after the lock is released.
                postSuccess(request);
            } catch (Exception e) {
                // Every failure ends here, including a bad url, an HTTP error, a short body, a
                // database error and the CancellationException thrown on cancel.
                postError(request, e);
            }
        });
    }

    /**
     * Built on the first download's worker thread; Room rejects synchronous queries on the main
     * thread by default, and every DAO call here is synchronous.
     */
    private TransmitDatabase db() {
        if (database == null) {
            synchronized (this) {
                if (database == null) {
                    database = Room.databaseBuilder(Utils.getApp(), TransmitDatabase.class, TransmitDatabase.NAME).build();
                }
            }
        }
        return database;
    }

    private void download(DownloadRequest request, File file) throws IOException {
        String url = request.getUrl();
        // HttpUrl.parse gives null for text it cannot parse as an http or https url, so such
        // requests fail before the database is opened.
        if (url == null || HttpUrl.parse(url) == null) {
            throw new IOException("invalid download url: " + url);
        }
        String path = file.getAbsolutePath();
        FileLengthDao lengthDao = db().fileLengthDao();
        FileLength record = lengthDao.getByFilePath(path);
        long start = 0;
        // Resume is considered only when the record belongs to this same url, holds a known
        // positive length and the file exists; otherwise start stays 0 and the file is rewritten
        // from scratch.
        if (record != null && url.equals(record.link) && record.length > 0 && file.isFile()) {
            if (file.length() == record.length) {
                // 已完整下载
                postProgress(request, record.length, record.length);
                return;
            }
            // For example a record of 1000 bytes with 400 on disk gives start 400 and a Range of
            // bytes=400-; a file longer than its record keeps start 0 and is downloaded again in
            // full.
            if (file.length() < record.length) {
                start = file.length();
            }
        }

        Request.Builder builder = new Request.Builder().url(url);
        if (start > 0) {
            builder.header("Range", "bytes=" + start + "-");
            // The stored ETag lets the server answer with the whole changed file instead of a
            // range of it.
            LinkETag tag = db().linkETagDao().getLinkETagById(url);
            if (tag != null && tag.etag != null) {
                builder.header("If-Range", tag.etag);
            }
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            // 服务端不支持续传（或文件已变）时回 200，从头写
            boolean append = start > 0 && response.code() == 206;
            if (!append) {
                start = 0;
            }
            ResponseBody body = response.body();
            long bodyLength = body.contentLength();
            // An unknown body length gives total -1; otherwise total is the full file size, e.g.
            // start 400 plus a 600-byte body gives 1000, while after a 200 it is just the body
            // length.
            long total = bodyLength < 0 ? -1 : start + bodyLength;
            String etag = response.header("ETag");
            // Saving the expected length before writing is what lets a later call resume or skip
            // this file if this one stops partway.
            saveRecord(path, url, total, etag);

            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            long done = start;
            long lastPost = 0;
            // The append flag mirrors the resume decision: true continues after the existing
            // bytes, false truncates the file first.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked once per chunk, so cancel takes effect at the next read; the bytes
                    // already written stay on disk for a later resume.
                    if (request.isCanceled()) {
                        throw new CancellationException("download canceled: " + url);
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    long now = System.nanoTime();
                    // Throttles progress posts to one per interval; the final exact figure is
                    // posted after the loop.
                    if (now - lastPost >= PROGRESS_INTERVAL_NS) {
                        lastPost = now;
                        postProgress(request, done, total);
                    }
                }
            }
            // A body that ended early fails the request while the partial file and its record stay
            // in place, so a retry resumes.
            if (total >= 0 && done != total) {
                throw new IOException("incomplete download " + done + "/" + total + " " + url);
            }
            if (total < 0) {
                // With the length unknown up front, the bytes actually received become the
                // recorded length, so the next call treats the file as complete.
                saveRecord(path, url, done, etag);
            }
            saveMd5(path, url, file);
            postProgress(request, done, done);
        }
    }

    /**
     * Checks for an existing row before writing because insert ignores conflicts and would leave a
     * stale row unchanged.
     */
    private void saveRecord(String path, String url, long length, String etag) {
        FileLengthDao lengthDao = db().fileLengthDao();
        FileLength fileLength = new FileLength();
        fileLength.filePath = path;
        fileLength.link = url;
        fileLength.length = length;
        if (lengthDao.getByFilePath(path) == null) {
            lengthDao.insert(fileLength);
        } else {
            lengthDao.update(fileLength);
        }
        // A response without an ETag keeps whatever tag was stored for the url earlier.
        if (etag != null) {
            LinkETagDao etagDao = db().linkETagDao();
            LinkETag linkETag = new LinkETag();
            linkETag.link = url;
            linkETag.etag = etag;
            if (etagDao.getLinkETagById(url) == null) {
                etagDao.insert(linkETag);
            } else {
                etagDao.update(linkETag);
            }
        }
    }

    private void saveMd5(String path, String url, File file) {
        FileMd5Dao md5Dao = db().fileMd5Dao();
        FileMd5 fileMd5 = new FileMd5();
        fileMd5.filePath = path;
        fileMd5.link = url;
        // Hashes the whole file on the download thread, so large files add their read time before
        // success is posted.
        fileMd5.md5 = FileUtils.getFileMD5ToString(file);
        if (md5Dao.getByFilePath(path) == null) {
            md5Dao.insert(fileMd5);
        } else {
            md5Dao.update(fileMd5);
        }
    }

    private void postProgress(DownloadRequest request, long transmitted, long total) {
        mainHandler.post(() -> {
            // The callback is read when the message runs, so one set or replaced after starting
            // still receives later events.
            TransmitCallback callback = request.getCallback();
            if (callback != null) {
                callback.onProgress(transmitted, total);
            }
        });
    }

    private void postSuccess(DownloadRequest request) {
        mainHandler.post(() -> {
            TransmitCallback callback = request.getCallback();
            if (callback != null) {
                callback.onSuccess(request);
            }
        });
    }

    private void postError(DownloadRequest request, Exception e) {
        mainHandler.post(() -> {
            TransmitCallback callback = request.getCallback();
            if (callback != null) {
                callback.onError(e);
            }
        });
    }
}
