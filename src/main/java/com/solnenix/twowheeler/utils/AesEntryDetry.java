/*
 * Static helpers for AES block encryption and decryption in ECB mode without padding, plus a hex
 * formatter for byte arrays. The two-argument overloads take the key from the caller and throw on
 * failure. The one-argument overloads use the built-in password key and return null after printing
 * the stack trace. Because no padding is applied, every input must be a whole number of 16-byte
 * blocks.
 */
package com.solnenix.twowheeler.utils;

import java.util.Formatter;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesEntryDetry {

    private static final byte[] password = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};//16字节密钥
    private static final byte[] AES_KEY = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    private static final byte[] SOURCE_BUF = {};
    /**
     * aes加密
     *
     * @param keyBytes             密钥
     * @param bytes:明文信息
     * @return 密文
     * @throws Exception
     */
    public static byte[] encrypt(byte[] keyBytes, byte[] bytes) throws Exception {
        // The key must be 16, 24 or 32 bytes long, or cipher.init throws.
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // With NoPadding the output is as long as the input, and a 20-byte input throws
        // IllegalBlockSizeException instead of being padded.
        byte[] encryptedData = cipher.doFinal(bytes);
        return encryptedData;
    }

    /**
     * aes加密（使用内置密钥）
     *
     * @param bytes         明文
     * @return encryptedData密文，失败时为null
     */
    public static byte[] encrypt(byte[] bytes) {
        try {
            SecretKeySpec key = new SecretKeySpec(password, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encryptedData = cipher.doFinal(bytes);
            return encryptedData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so callers must check for null.
        return null;
    }

    /**
     * aes解密
     *
     * @param keyBytes             密钥
     * @param bytes:密文信息
     * @return 明文
     * @throws Exception
     */
    public static byte[] decrypt(byte[] keyBytes, byte[] bytes) throws Exception {
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] decryptedData = cipher.doFinal(bytes);
        return decryptedData;
    }

    /**
     * aes解密（使用内置密钥）
     *
     * @param bytes         密文
     * @return decryptedData明文，失败时为null
     */
    public static byte[] decrypt(byte[] bytes) {
        try {
            SecretKeySpec key = new SecretKeySpec(password, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decryptedData = cipher.doFinal(bytes);
            return decryptedData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 功能：将byte数组转化为带标志的hex字符串
     *
     * @param b :待转的字节数组
     * @return 返回的是带0x标志的字符串，拼接格式如：0xAA:0xBB
     */
    public static String BytetohexString(byte[] b) {
        int len = b.length;
        StringBuilder buf = new StringBuilder((b.length * 3));
        Formatter formatter = new Formatter(buf);
        for (int i = 0; i < len; i++) {
            // Every byte but the last gets a trailing colon, so {0x0A, (byte)0xFF} gives
            // "0x0A:0xFF". %02X prints a negative byte as its unsigned value, and an empty array
            // gives an empty string.
            if (i < len - 1)
                formatter.format("0x%02X:", b[i]);
            else
                formatter.format("0x%02X", b[i]);
        }
        formatter.close();
        return buf.toString();
    }
}
