/*
 * Turns a Uri into a File, either through the library's resolution or as a fresh copy of the Uri's
 * content in a folder. To copy, it checks the target directory, builds the name with getName and
 * opens the Uri's stream. FileIOUtils.copyStream then copies the stream and closes both ends. A
 * failed copy gives null and deletes the partly written file.
 */
package com.brareto.utils_standard.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Handed on to utilcodex's UriUtils, plus copyUri2Cache, which utilcodex keeps private. */
public final class UriUtils {

    private UriUtils() {
    }

    public static File uri2File(Uri uri) {
        return com.blankj.utilcode.util.UriUtils.uri2File(uri);
    }

    /** Copies into the app's cache folder; see copyUri2Cache(Uri, File). */
    public static File copyUri2Cache(Uri uri) {
        // The form without a folder copies into the app's internal cache directory.
        return copyUri2Cache(uri, Utils.getApp().getCacheDir());
    }

    public static File copyUri2Cache(Uri uri, String dirPath) {
        // A null path becomes a null directory, which the main form turns into a null result.
        return copyUri2Cache(uri, dirPath == null ? null : new File(dirPath));
    }

    /**
     * 把 Uri 的内容拷贝到 dir 下（目录不存在时创建）。
     * The copy is named "<millis>_<display name>", e.g. "1700000000000_clip.mp4", so picks never
     * overwrite each other; a name without an extension gets one from the Uri's MIME type.
     * Null when the Uri cannot be read or the copy fails; a partly written copy is deleted.
     */
    public static File copyUri2Cache(Uri uri, File dir) {
        // A directory that cannot be created gives null before anything is opened.
        if (uri == null || dir == null || !com.blankj.utilcode.util.FileUtils.createOrExistsDir(dir)) {
            return null;
        }
        ContentResolver resolver = Utils.getApp().getContentResolver();
        // The name is fixed before the stream opens, and getName's fallbacks ensure it is never
        // empty.
        File out = new File(dir, System.currentTimeMillis() + "_" + getName(resolver, uri));
        try (InputStream is = resolver.openInputStream(uri)) {
            // openInputStream may give null for a Uri, and that case returns null without creating
            // the file.
            if (is == null) {
                return null;
            }
            // close is true, so both streams are closed even when the copy throws; closing the
            // input again at the end of the try does no harm.
            FileIOUtils.copyStream(is, new FileOutputStream(out), true);
            return out;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            // Removes the partly written copy; delete just returns false when the file was never
            // created.
            out.delete();
            return null;
        }
    }

    /**
     * Finds a name for the copy. It tries the provider's display name first, then the last path
     * segment. It keeps only the final path part, adds an extension from the MIME type when there
     * is none, and falls back to "uri".
     */
    private static String getName(ContentResolver resolver, Uri uri) {
        String name = null;
        // Only content Uris have an OpenableColumns row to query; other Uris go straight to the
        // last path segment.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0) {
                        name = cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        // 去掉名字里的目录部分，只留文件名
        name = TextUtils.isEmpty(name) ? "" : new File(name).getName();
        if (!name.contains(".")) {
            // "clip" with type video/mp4 becomes "clip.mp4"; an unknown or null type leaves the
            // name as it is.
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            if (!TextUtils.isEmpty(ext)) {
                name = name + "." + ext;
            }
        }
        // With no name and no extension, the copy ends up as "<millis>_uri".
        return name.isEmpty() ? "uri" : name;
    }
}
