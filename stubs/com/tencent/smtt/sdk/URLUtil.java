// Stand-in for the X5/TBS WebView SDK's URL helpers; not the real SDK: hands over to android.webkit.URLUtil.
package com.tencent.smtt.sdk;

public final class URLUtil {
    private URLUtil() {
    }

    public static String guessFileName(String url, String contentDisposition, String mimeType) {
        return android.webkit.URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    public static boolean isValidUrl(String url) {
        return android.webkit.URLUtil.isValidUrl(url);
    }
}
