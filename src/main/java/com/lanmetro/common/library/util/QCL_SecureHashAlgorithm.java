package com.lanmetro.common.library.util;

import com.lanmetro.debugtools.DebugLog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class QCL_SecureHashAlgorithm {
    private static final String TAG_SHA = "[SHA]---";
    private static final String ALGORITHM_SHA1 = "SHA1";

    /**
     * Generate the SHA1 hash of a string as hexadecimal text.
     *
     * @param text The raw string to hash.
     * @return The SHA1 hash in hexadecimal.
     */
    public static String generateSha1(String text) {
        return convertToHex(getSha1HashByString(text));
    }

    public static byte[] getSha1HashByString(String text) {

        try {
            MessageDigest md = MessageDigest.getInstance(ALGORITHM_SHA1);
            md.reset();
            md.update(text.getBytes(StandardCharsets.UTF_8));
            byte[] digest = md.digest();
            return digest;
        } catch (Exception ex) {
            DebugLog.log(TAG_SHA +  ex);
            // On failure an empty array is returned, so generateSha1 yields an empty string rather
            // than throwing.
            return "".getBytes();
        }
    }

    /**
     * Convert the byte array to a string with hexadecimal.
     *
     * @param data The bytes to convert.
     * @return The converted string.
     */
    public static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte b : data) {
            // The high nibble is written first, then the low one; 0xAB becomes "ab".
            int halfbyte = (b >>> 4) & 0x0F;
            int two_halfs = 0;
            // The loop runs exactly twice per byte, so every byte gives two lowercase hex digits.
            do {
                buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
                halfbyte = b & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }
}
