/*
 * Wraps the library's helpers for file checks, creation, copy, move, delete, names, extensions and
 * MD5. getPath turns an Android Uri into a filesystem path. It first sorts the Uri by scheme, then
 * sorts document Uris by provider authority. Each content lookup ends in queryData, which reads
 * the MediaStore _data column of the first matching row. Every case getPath cannot resolve gives
 * null, so the caller decides on a fallback.
 */
package com.brareto.utils_standard.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

/** Handed on to utilcodex's FileUtils, plus getPath, which utilcodex lacks. */
public final class FileUtils {

    /**
     * Authority of the external storage documents provider, whose ids look like "primary:<relative
     * path>".
     */
    private static final String AUTHORITY_EXTERNAL_STORAGE = "com.android.externalstorage.documents";
    /**
     * Authority of the downloads documents provider, whose ids are either "raw:<absolute path>" or
     * a numeric download id.
     */
    private static final String AUTHORITY_DOWNLOADS = "com.android.providers.downloads.documents";
    /**
     * Authority of the media documents provider, whose ids look like "<type>:<row id>".
     */
    private static final String AUTHORITY_MEDIA = "com.android.providers.media.documents";

    private FileUtils() {
    }

    public static boolean isFileExists(String filePath) {
        return com.blankj.utilcode.util.FileUtils.isFileExists(filePath);
    }

    public static boolean isFileExists(File file) {
        return com.blankj.utilcode.util.FileUtils.isFileExists(file);
    }

    public static boolean isFile(String filePath) {
        return com.blankj.utilcode.util.FileUtils.isFile(filePath);
    }

    /**
     * True when the directory already existed or was created, parents included.
     */
    public static boolean createOrExistsDir(String dirPath) {
        return com.blankj.utilcode.util.FileUtils.createOrExistsDir(dirPath);
    }

    public static boolean createOrExistsDir(File file) {
        return com.blankj.utilcode.util.FileUtils.createOrExistsDir(file);
    }

    public static boolean createOrExistsFile(String filePath) {
        return com.blankj.utilcode.util.FileUtils.createOrExistsFile(filePath);
    }

    public static boolean createOrExistsFile(File file) {
        return com.blankj.utilcode.util.FileUtils.createOrExistsFile(file);
    }

    public static boolean copy(String srcPath, String destPath) {
        return com.blankj.utilcode.util.FileUtils.copy(srcPath, destPath);
    }

    public static boolean copy(File src, File dest) {
        return com.blankj.utilcode.util.FileUtils.copy(src, dest);
    }

    public static boolean move(String srcPath, String destPath) {
        return com.blankj.utilcode.util.FileUtils.move(srcPath, destPath);
    }

    public static boolean delete(String filePath) {
        return com.blankj.utilcode.util.FileUtils.delete(filePath);
    }

    public static boolean delete(File file) {
        return com.blankj.utilcode.util.FileUtils.delete(file);
    }

    public static String getFileName(String filePath) {
        return com.blankj.utilcode.util.FileUtils.getFileName(filePath);
    }

    public static String getFileName(File file) {
        return com.blankj.utilcode.util.FileUtils.getFileName(file);
    }

    public static String getFileNameNoExtension(String filePath) {
        return com.blankj.utilcode.util.FileUtils.getFileNameNoExtension(filePath);
    }

    public static String getFileNameNoExtension(File file) {
        return com.blankj.utilcode.util.FileUtils.getFileNameNoExtension(file);
    }

    public static String getFileExtension(String filePath) {
        return com.blankj.utilcode.util.FileUtils.getFileExtension(filePath);
    }

    public static String getFileExtension(File file) {
        return com.blankj.utilcode.util.FileUtils.getFileExtension(file);
    }

    public static String getFileMD5ToString(File file) {
        return com.blankj.utilcode.util.FileUtils.getFileMD5ToString(file);
    }

    /**
     * Uri 转本地文件路径，不拷贝文件。
     * file:// (or no scheme) gives the Uri's own path. A document Uri is resolved by its provider:
     * external storage "primary:DCIM/a.jpg" gives the path under the primary storage, downloads give
     * a "raw:" path or the _data of the numbered download, media "image:12" gives the _data of row 12.
     * Any other content Uri gives its _data column. Null when nothing can be resolved, so callers
     * can fall back to reading the Uri's stream.
     */
    public static String getPath(Context context, Uri uri) {
        // A null context or Uri gives null instead of an exception.
        if (context == null || uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme counts as a bare path, so parsing "/storage/a.jpg" as a Uri returns
        // "/storage/a.jpg" unchanged.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Any other scheme, such as http, gives null.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        // A content Uri that is not a document, such as a MediaStore row Uri, is queried directly
        // for its _data column.
        if (!DocumentsContract.isDocumentUri(context, uri)) {
            return queryData(context, uri, null, null);
        }
        // Each provider encodes the file differently in its document id, so the authority decides
        // how the id is read.
        String docId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if (AUTHORITY_EXTERNAL_STORAGE.equals(authority)) {
            // The limit of 2 keeps later colons in the path: "primary:DCIM/a:b.jpg" splits into
            // "primary" and "DCIM/a:b.jpg".
            String[] split = docId.split(":", 2);
            // Only the primary volume is mapped. Ids naming any other volume, or ids with no
            // colon, give null.
            if (split.length == 2 && "primary".equalsIgnoreCase(split[0])) {
                return new File(Environment.getExternalStorageDirectory(), split[1]).getAbsolutePath();
            }
            return null;
        }
        if (AUTHORITY_DOWNLOADS.equals(authority)) {
            // A raw id already holds the path: "raw:/storage/emulated/0/Download/a.pdf" gives
            // "/storage/emulated/0/Download/a.pdf".
            if (docId.startsWith("raw:")) {
                return docId.substring("raw:".length());
            }
            // A numeric id such as "42" is appended to the public downloads Uri, and the _data
            // column of that row is read.
            try {
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                return queryData(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (AUTHORITY_MEDIA.equals(authority)) {
            // "image:12" splits into the type "image" and the row id "12"; an id with no colon
            // gives null.
            String[] split = docId.split(":", 2);
            if (split.length != 2) {
                return null;
            }
            Uri contentUri;
            // The type picks the external MediaStore table to query; any other type gives null.
            switch (split[0]) {
                case "image":
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    break;
                case "video":
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    break;
                case "audio":
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    break;
                default:
                    return null;
            }
            // The row id goes in as a selection argument matched against _ID, not pasted into the
            // selection string.
            return queryData(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
        }
        // Document Uris from any other provider give null.
        return null;
    }

    /** The _data column of the first row, or null when there is no row, no column or the query fails. */
    private static String queryData(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Only the _data column is requested.
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor on every path. A null cursor is skipped both by the
        // check and by the automatic close.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex gives -1 when the provider does not expose _data, and that case
                // ends in null.
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Provider failures, including a SecurityException for a Uri this app may not read,
            // are printed and end in null.
            e.printStackTrace();
        }
        return null;
    }
}
