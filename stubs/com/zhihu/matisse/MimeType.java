// A small stand-in for the Matisse media picker (a fork), which no registry serves: the media types it can pick.
package com.zhihu.matisse;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Each constant pairs a MIME name with its file extensions, and the of* helpers return EnumSets.
 * checkType first compares the MIME name, ignoring case. Failing that, it takes the display name's
 * last extension, lower-cased: "clip.MKV" matches MKV even with a null MIME type. A name without a
 * dot matches nothing.
 */
public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp"),
    MPEG("video/mpeg", "mpeg", "mpg"),
    MP4("video/mp4", "mp4", "m4v"),
    QUICKTIME("video/quicktime", "mov"),
    THREEGPP("video/3gpp", "3gp", "3gpp"),
    THREEGPP2("video/3gpp2", "3g2", "3gpp2"),
    MKV("video/x-matroska", "mkv"),
    WEBM("video/webm", "webm"),
    TS("video/mp2ts", "ts"),
    AVI("video/avi", "avi");

    private final String mMimeTypeName;
    public final Set<String> mExtensions;

    MimeType(String mimeTypeName, String... extensions) {
        mMimeTypeName = mimeTypeName;
        mExtensions = new HashSet<>(Arrays.asList(extensions));
    }

    public static Set<MimeType> ofAll() { return EnumSet.allOf(MimeType.class); }

    public static Set<MimeType> of(MimeType type, MimeType... rest) { return EnumSet.of(type, rest); }

    public static Set<MimeType> ofImage() { return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP); }

    public static Set<MimeType> ofGif() { return EnumSet.of(GIF); }

    public static Set<MimeType> ofPhoto() { return EnumSet.of(JPEG, PNG, BMP, WEBP); }

    public static Set<MimeType> ofVideo() { return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, THREEGPP2, MKV, WEBM, TS, AVI); }

    public boolean isVideo() { return mMimeTypeName.startsWith("video"); }

    /** 按 MIME 名或文件扩展名判断：bmp 在不同设备上可能报 image/bmp。 */
    public boolean checkType(String mimeType, String displayName) {
        if (mMimeTypeName.equalsIgnoreCase(mimeType)) return true;
        if (displayName == null) return false;
        int dot = displayName.lastIndexOf('.');
        return dot >= 0 && mExtensions.contains(displayName.substring(dot + 1).toLowerCase(Locale.US));
    }
}
