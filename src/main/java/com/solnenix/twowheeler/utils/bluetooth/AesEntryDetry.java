/*
 * Encrypts and decrypts with AES in ECB mode without padding, and formats bytes as hex text. The
 * overloads that take a key throw on failure. The one-argument overloads build the key from the
 * static password string on each call and return null on any failure instead of throwing.
 */
package com.solnenix.twowheeler.utils.bluetooth;

import com.inuker.bluetooth.library.utils.ByteUtils;

import java.util.Formatter;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesEntryDetry {

    /**
     * Not final: the one-argument encrypt and decrypt read it at each call, so assigning another
     * model's string switches the key for all later calls.
     */
    public static String password = "YOUR_KM06_AES_KEY_HEX";

    public static final String passwordKm06 = "YOUR_KM06_AES_KEY_HEX";
    /**
     * G16 控车密码
     */
    public static final String passwordG16 = "YOUR_G16_AES_KEY_HEX";
    public static final String passwordG55 = "YOUR_G55_AES_KEY_HEX";
    public static final byte[] passwordG55Byte = new byte[16];

    /**
     * AES密钥(初始化密钥)
     */
    private static final byte[] AES_KEY = new byte[16];
    /**
     * 原始信息
     */
    private static final byte[] SOURCE_BUF = new byte[]{};

    /*----------------密钥与加密、解密部分-------------*/

    /**
     * @param key 加密用的key
     * @param buf 需要进行加密的数据
     * @return 返回加密的数据
     * @throws Exception
     */
    public static byte[] encrypt(byte[] key, byte[] buf) throws Exception {
        SecretKey sKey = new SecretKeySpec(key, "AES");
        // NoPadding needs buf to be a multiple of 16 bytes and the key to be 16, 24 or 32 bytes;
        // otherwise init or doFinal throws.
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, sKey);
        return cipher.doFinal(buf);
    }

    public static  byte[] encrypt(byte[] buf){

        byte alf[] = null;
        try {
            // ByteUtils.stringToBytes turns the password text into key bytes; any exception is
            // printed and leaves alf null.
            SecretKey sKey = new SecretKeySpec(ByteUtils.stringToBytes(password), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, sKey);
            alf =  cipher.doFinal(buf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alf;
    }

    public static   byte[] decrypt(byte[] buf){
        byte[] bai = null;
        try {
            SecretKey sKey = new SecretKeySpec(ByteUtils.stringToBytes(password), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, sKey);
            bai = cipher.doFinal(buf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bai;
    }

    /**
     * @param key 解密用的key
     * @param buf 需要解密的数据
     * @return 返回解密的数据
     * @throws Exception
     */
    public static byte[] decrypt(byte[] key, byte[] buf) throws Exception {
        SecretKey sKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, sKey);
        return cipher.doFinal(buf);
    }

    /**
     * Writes each byte as 0x followed by two uppercase hex digits, separated by colons, e.g.
     * {0x1A, (byte) 0xF0} gives 0x1A:0xF0. An empty array gives an empty string.
     */
    public static String BytetohexString(byte[] b) {
        int len = b.length;
        StringBuilder buf = new StringBuilder(b.length * 3);
        Formatter fm = new Formatter(buf);
        for (int i = 0; i < len; i++) {
            if (i < len - 1) {
                fm.format("0x%02X:", b[i]);
            } else {
                fm.format("0x%02X", b[i]);
            }
        }
        fm.close();
        return buf.toString();
    }
}
