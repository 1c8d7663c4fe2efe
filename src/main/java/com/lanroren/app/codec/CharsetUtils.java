/*
 * Converts between strings and UTF-8 bytes through two private helpers that return null for null
 * input instead of calling into the charset.
 */
package com.lanroren.app.codec;

import java.nio.charset.Charset;

public class CharsetUtils {

    private static byte[] stringToBytes(String string, Charset charset) {
        return string == null ? null : string.getBytes(charset);
    }

    public static byte[] stringToUtf8Bytes(String string) {
        return stringToBytes(string, CharsetConstants.UTF_8);
    }

    private static String bytesToString(byte[] bytes, Charset charset) {
        return bytes == null ? null : new String(bytes, charset);
    }

    public static String bytesToUtf8String(byte[] bytes) {
        return bytesToString(bytes, CharsetConstants.UTF_8);
    }
}
