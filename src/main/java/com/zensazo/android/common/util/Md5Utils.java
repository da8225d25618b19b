/*
 * Hashes the UTF-8 bytes with MD5 and returns the digest raw, as hex through HexUtils, or
 * half-packed into a long.
 */
package com.zensazo.android.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Md5Utils {

    public static byte[] digest(String origin) throws NoSuchAlgorithmException {
        try {
            return MessageDigest.getInstance("MD5").digest(origin.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch can't be reached.
            throw new IllegalStateException(e);
        }
    }

    public static String hexDigest(String origin) throws NoSuchAlgorithmException {
        return HexUtils.encodeHexString(digest(origin));
    }

    /**
     * The first 8 bytes of the MD5 of the UTF-8 text, read big-endian as a long.
     */
    public static long halfDigest(String origin) throws NoSuchAlgorithmException {
        byte[] md5 = digest(origin);
        long result = 0;
        for (int i = 0; i < 8; i++) {
            // Masking with 0xffL stops sign extension; a first byte of 0x80 or above makes the
            // result negative.
            result = (result << 8) | (md5[i] & 0xffL);
        }
        return result;
    }
}
