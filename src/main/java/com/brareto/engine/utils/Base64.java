/*
 * Wraps java.util.Base64: the basic encoder for output, and the MIME decoder for input, which
 * skips any character outside the Base64 alphabet.
 */
package com.brareto.engine.utils;

/**
 * 标准 Base64（RFC 4648，带 '=' 补位，不换行）。
 */
public final class Base64 {
    private Base64() {
    }

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /** 解码时忽略空白和换行 */
    public static byte[] decode(String text) {
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
