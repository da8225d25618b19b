/*
 * Provides MD5 helpers. A per-thread MessageDigest hashes byte ranges. halfDigest folds the first
 * 8 digest bytes into a big-endian long. calculateMD5 streams a file through a fresh digest and
 * returns 32 lowercase hex characters. Giving each thread its own digester lets concurrent callers
 * hash without sharing state, and digest() resets the digester after each use.
 */
package com.zensazo.android.common.frog.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class MD5Utils {

    private static final String ENCODING = "UTF-8";

    /**
     * initialValue runs once per thread, on that thread's first get().
     */
    private static final ThreadLocal<MessageDigest> DIGESTER_CONTEXT = new ThreadLocal<MessageDigest>() {
        @Override
        protected synchronized MessageDigest initialValue() {
            try {
                return MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            }
        }
    };

    public static byte[] md5(byte[] b) {
        return md5(b, 0, b.length);
    }

    public static byte[] md5(byte[] b, int off, int len) {
        final MessageDigest digester = DIGESTER_CONTEXT.get();
        digester.update(b, off, len); // throws
        // NullPointerException if b is null
        return digester.digest();
    }

    public static long halfDigest(String input) throws UnsupportedEncodingException {
        // The string is encoded as UTF-8 before hashing; a null input throws NullPointerException.
        return halfValue(md5(input.getBytes(ENCODING)));
    }

    public static long halfDigest(byte[] b, int off, int len) {
        return halfValue(md5(b, off, len));
    }

    /**
     * Big-endian, so data[0] becomes the top byte. Example: bytes 01 02 03 04 05 06 07 08 give
     * 0x0102030405060708. The & 0xff stops negative bytes from sign-extending into the higher
     * bits. The 16-byte MD5 digest always supplies the 8 bytes needed.
     */
    private static long halfValue(byte[] data) {
        long result = 0L;
        for (int i = 0; i < 8; i++) {
            result |= ((long) (data[i] & 0xff)) << ((7 - i) * 8);
        }
        return result;
    }

    public static String calculateMD5(File updateFile) {

        // Returns null if MD5 is unavailable or the file cannot be opened.
        MessageDigest digest = null;

        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        InputStream is = null;
        try {
            is = new FileInputStream(updateFile);
        } catch (FileNotFoundException e) {
            return null;
        }

        byte[] buffer = new byte[8192];
        int read = 0;
        try {
            // Stops when read returns -1 at the end of the file.
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            byte[] md5sum = digest.digest();

            // BigInteger drops leading zero bytes, so the hex can be shorter than 32 characters.
            // %32s left-pads with spaces, and replace turns those spaces into zeros. Example: a
            // digest that starts with 0x0a gives 31 characters beginning with "a", which are
            // padded back to "0a...".
            String output = String.format("%32s", new BigInteger(1, md5sum).toString(16)).replace(' ', '0');

            return output;
        } catch (IOException e) {
            // Read errors become an unchecked exception, unlike the null returns above, and the
            // finally block still closes the stream.
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
