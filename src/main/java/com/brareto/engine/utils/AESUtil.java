/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, deriving the key from a
 * seed string. The public encrypt turns text into bytes, encrypts them and passes the result
 * through Base64.encode. The public decrypt undoes those steps in reverse order. Both byte-level
 * helpers build the key through getRawKey and use the same IV, so text round-trips only when both
 * calls get the same seed. Any failure is printed and becomes a null result. generateKey makes
 * random hex strings on its own.
 */
package com.brareto.engine.utils;

import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    private static final String HEX = "0123456789ABCDEF";
    private static final String AES = "AES";
    private static final String CBC_PKCS5_PADDING = "AES/CBC/PKCS5Padding";
    private static final String SHA1PRNG = "SHA1PRNG";// SHA1PRNG 强随机种子算法
    /**
     * Exactly 16 ASCII characters, so getRawKey returns it unchanged when it is passed as the
     * seed.
     */
    public static final String AES_KEY = "YOUR_AES_KEY_16B";

    /**
     * Target length for padding or truncating the seed; 16 key bytes select AES-128.
     */
    private static final int keyLength = 16;
    /**
     * Appended one character at a time until the seed reaches keyLength.
     */
    private static final String defaultValue = "0";//补位数据


    /**
     * 生成随机秘钥(20 字节随机数的 16 进制字符串)
     *
     * @return String
     */
    public static String generateKey() {
        try {
            SecureRandom random = SecureRandom.getInstance(AESUtil.SHA1PRNG);
            byte[] raw1 = new byte[20];
            random.nextBytes(raw1);
            // Twenty bytes become 40 hex characters. Used as a seed, that byte length is not 16,
            // 24 or 32, so getRawKey keeps only the first 16.
            return AESUtil.toHex(raw1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 转成String
     */
    public static String toHex(byte[] buf) {
        // A null array gives an empty string, not null.
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // The high nibble is written first. The mask undoes sign extension: byte -1 shifts to -1,
        // and masking gives 15, so it is written as "FF".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }


    /**
     * 把AES key字符串补位至16位
     * @param seed AES key 字符串
     * @param len keyLength
     * @param text 补位字符串
     * @return 16位的AES key
     */
    private static String getRawKey(String seed, int len, String text) {
        int strLength = seed.length();
        String result = seed;
        //超过16位时: 字节数已是有效的AES密钥长度(16/24/32)则直接返回, 否则截取至16位
        if (strLength >= len){
            // The length check counts characters, but the key-size check counts bytes in the
            // platform default charset. For example, 24 ASCII characters are kept whole and select
            // AES-192, while 20 are cut to 16.
            int byteLength = seed.getBytes().length;
            if (byteLength == len || byteLength == 24 || byteLength == 32){
                return result;
            }
            return result.substring(0, len);
        }

        // Short seeds are right-padded: "abc" becomes "abc" followed by thirteen "0" characters.
        // text must be non-empty, or this loop never ends.
        while (result.length() < len){
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(result).append(text);
            result = String.valueOf(stringBuffer);
        }
        return result;
    }

    /**
     * 加密 返回 Base64 字符串
     */
    public static String encrypt(String seed, String clearText) {
        // Null or empty text is returned as-is, without encryption.
        if (TextUtils.isEmpty(clearText)) return clearText;
        try {
            // Uses the platform default charset, which decrypt also uses when it rebuilds the
            // string.
            byte[] clearTextBytes = clearText.getBytes();
            byte[] encryptedBytes = encrypt(seed, clearTextBytes);
            return Base64.encode(encryptedBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**加密数据 并返回加密数据
     * @param seed Aes key
     * @param rawText 需要加密的数据
     * @return AES 加密后返回的byte数组
     * @throws Exception
     */
    private static byte[] encrypt(String seed, byte[] rawText) throws Exception {
        byte[] rawKey = getRawKey((seed), keyLength, defaultValue).getBytes();
        SecretKeySpec keySpec = new SecretKeySpec(rawKey, AES);
        Cipher cipher = Cipher.getInstance(CBC_PKCS5_PADDING);
        // The IV is block-size (16) zero bytes, and decrypt builds the same one; both must match
        // for decryption to work.
        IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
        // PKCS5 padding always adds bytes: 5 input bytes give 16, and 16 give 32.
        return cipher.doFinal(rawText);
    }

    /**
     * 解密 Base64 字符串, 返回明文字符串
     */
    public static String decrypt(String seed, String encrypted) {
        if (TextUtils.isEmpty(encrypted)) return encrypted;
        try {
            // Bad Base64 or a wrong seed throws here or in the padding check, and the catch below
            // turns that into null.
            byte[] encryptedBytes = Base64.decode(encrypted);
            byte[] enBytes = decrypt(seed, encryptedBytes);
            String result = new String(enBytes);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 解密 返回byte 数组
     * @param seed AES Key
     * @param rawText 需要解密的rawText
     * @return 解密后byte数组
     * @throws Exception
     */
    private static byte[] decrypt(String seed, byte[] rawText) throws Exception {
        byte[] rawKey = getRawKey((seed), keyLength, defaultValue).getBytes();
        SecretKeySpec keySpec = new SecretKeySpec(rawKey, AES);
        Cipher cipher = Cipher.getInstance(CBC_PKCS5_PADDING);
        IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
        return cipher.doFinal(rawText);
    }
}
