/* Stand-in for the inuker BLE library's ByteUtils (not served): bytes to and from upper-case hex text. */
package com.inuker.bluetooth.library.utils;

public class ByteUtils {
    /** e.g. {0x0A, (byte) 0xCB} gives "0ACB"; null gives "". */
    public static String byteToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(String.format("%02X", b & 0xFF));
            }
        }
        return sb.toString();
    }

    /** e.g. "0acb" gives {0x0A, (byte) 0xCB}; an odd length is read with a leading 0, so "5" gives {0x05}. */
    public static byte[] stringToBytes(String text) {
        if (text.length() % 2 != 0) {
            text = "0" + text;
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static int ubyteToInt(byte b) {
        return b & 0xFF;
    }
}
