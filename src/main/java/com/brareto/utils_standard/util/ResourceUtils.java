/*
 * Reads a file from the app's assets into a String, by its path relative to the assets root.
 */
package com.brareto.utils_standard.util;

/** Handed on to utilcodex's ResourceUtils. */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static String readAssets2String(String assetsFilePath) {
        return com.blankj.utilcode.util.ResourceUtils.readAssets2String(assetsFilePath);
    }
}
