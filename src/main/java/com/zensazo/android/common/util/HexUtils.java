/*
 * Converts between bytes and hex text: encodeHexString looks nibbles up in DIGITS and decodeHex
 * reads character pairs back through toDigit, accepting either case.
 */
package com.zensazo.android.common.util;

public abstract class HexUtils {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Lower-case hex, two characters per byte.
     */
    public static String encodeHexString(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The shift keeps a negative byte's sign bits, so the mask leaves just the high
            // nibble: (byte) 0xA5 gives 10, 'a'.
            out[i * 2] = DIGITS[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[data[i] & 0x0f];
        }
        return new String(out);
    }

    /**
     * Accepts upper- or lower-case digits. An odd length or a non-hex character throws
     * IllegalArgumentException.
     */
    public static byte[] decodeHex(char[] data) {
        if ((data.length & 1) != 0) {
            throw new IllegalArgumentException("odd number of hex characters");
        }
        byte[] out = new byte[data.length / 2];
        for (int i = 0; i < out.length; i++) {
            // "7f" gives (7 << 4) | 15 = 127; the cast wraps "ff" from 255 to -1.
            out[i] = (byte) ((toDigit(data[i * 2]) << 4) | toDigit(data[i * 2 + 1]));
        }
        return out;
    }

    private static int toDigit(char ch) {
        int digit = Character.digit(ch, 16);
        if (digit < 0) {
            throw new IllegalArgumentException("illegal hex character " + ch);
        }
        return digit;
    }
}
