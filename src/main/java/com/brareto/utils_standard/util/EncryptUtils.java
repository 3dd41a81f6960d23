/*
 * Two decryption helpers that take Base64 text as bytes. AES takes a key, a cipher transformation
 * and an IV; RSA takes a key, a key size and a transformation. The library does the work.
 */
package com.brareto.utils_standard.util;

/** Handed on to utilcodex's EncryptUtils. */
public final class EncryptUtils {

    private EncryptUtils() {
    }

    public static byte[] decryptBase64AES(byte[] data, byte[] key, String transformation, byte[] iv) {
        return com.blankj.utilcode.util.EncryptUtils.decryptBase64AES(data, key, transformation, iv);
    }

    public static byte[] decryptBase64RSA(byte[] data, byte[] key, int keySize, String transformation) {
        return com.blankj.utilcode.util.EncryptUtils.decryptBase64RSA(data, key, keySize, transformation);
    }
}
