/*
 * Static bitmap helpers from the library: decoding from bytes, a file path or a drawable resource;
 * scaling and rotating; reading a file's recorded rotation; saving in a chosen format; compressing
 * to a byte limit; and reading an image's size. Where a method takes recycle, passing true lets
 * the library recycle src once it has a result, so the caller must not draw or reuse src
 * afterwards.
 */
package com.brareto.utils_standard.util;

import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;

import java.io.File;

/** Handed on to utilcodex's ImageUtils. */
public final class ImageUtils {

    private ImageUtils() {
    }

    public static Bitmap bytes2Bitmap(byte[] bytes) {
        return com.blankj.utilcode.util.ImageUtils.bytes2Bitmap(bytes);
    }

    public static Bitmap getBitmap(String filePath) {
        return com.blankj.utilcode.util.ImageUtils.getBitmap(filePath);
    }

    /**
     * Decodes a reduced bitmap bounded by maxWidth and maxHeight instead of loading the full-size
     * image.
     */
    public static Bitmap getBitmap(String filePath, int maxWidth, int maxHeight) {
        return com.blankj.utilcode.util.ImageUtils.getBitmap(filePath, maxWidth, maxHeight);
    }

    public static Bitmap getBitmap(@DrawableRes int resId) {
        return com.blankj.utilcode.util.ImageUtils.getBitmap(resId);
    }

    public static Bitmap scale(Bitmap src, int newWidth, int newHeight, boolean recycle) {
        return com.blankj.utilcode.util.ImageUtils.scale(src, newWidth, newHeight, recycle);
    }

    /**
     * Rotates by degrees around the pivot px, py, given in src's own pixel coordinates.
     */
    public static Bitmap rotate(Bitmap src, int degrees, float px, float py, boolean recycle) {
        return com.blankj.utilcode.util.ImageUtils.rotate(src, degrees, px, py, recycle);
    }

    /**
     * Gives the rotation that the file's EXIF orientation records (0, 90, 180 or 270), which can
     * be passed straight to rotate to upright a photo.
     */
    public static int getRotateDegree(String filePath) {
        return com.blankj.utilcode.util.ImageUtils.getRotateDegree(filePath);
    }

    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format) {
        return com.blankj.utilcode.util.ImageUtils.save(src, filePath, format);
    }

    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format) {
        return com.blankj.utilcode.util.ImageUtils.save(src, file, format);
    }

    /**
     * This form uses the library's default quality.
     */
    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format, boolean recycle) {
        return com.blankj.utilcode.util.ImageUtils.save(src, filePath, format, recycle);
    }

    /**
     * quality runs from 0 to 100 and applies to lossy formats; PNG ignores it.
     */
    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format, int quality) {
        return com.blankj.utilcode.util.ImageUtils.save(src, filePath, format, quality);
    }

    public static boolean isImage(String filePath) {
        return com.blankj.utilcode.util.ImageUtils.isImage(filePath);
    }

    /**
     * Returns encoded bytes, not a Bitmap, with the quality lowered until the output fits within
     * maxByteSize.
     */
    public static byte[] compressByQuality(Bitmap src, long maxByteSize, boolean recycle) {
        return com.blankj.utilcode.util.ImageUtils.compressByQuality(src, maxByteSize, recycle);
    }

    /**
     * Reads the width and height, in that order, from the file without decoding its pixels.
     */
    public static int[] getSize(String filePath) {
        return com.blankj.utilcode.util.ImageUtils.getSize(filePath);
    }
}
