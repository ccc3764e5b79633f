/*
 * Turns a string into a SHA-1 or SHA-256 digest written as lowercase hex, hashing the bytes that
 * String.getBytes() gives in the platform's default charset.
 */
package com.lanmetro.common.library.util;

import com.lanmetro.debugtools.DebugLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

public class QCL_HashUtil {
    public static String computeSha1HexString(String baseString) {
        String digest = "";
        try {
            // getting SHA1 instance
            MessageDigest sha1 = MessageDigest.getInstance("SHA1");

            // A null input throws NullPointerException here, which the catch below does not
            // handle.
            sha1.update(baseString.getBytes());
            byte[] sha1OutputHashByteArray = sha1.digest();
            Formatter formatter = new Formatter();
            DebugLog.log("sha1OutputHashByteArray.length: " + sha1OutputHashByteArray.length);
            for (byte b : sha1OutputHashByteArray) {
                // "%x" adds no leading zero, so a byte of 0x0a writes "a", while a negative byte
                // prints in its unsigned form, such as -1 as "ff"; the result can be shorter than
                // 40 characters.
                formatter.format("%x", b);
            }
            digest = formatter.toString();
            formatter.close();
        } catch (NoSuchAlgorithmException e) {
            // If the algorithm is missing, the empty string set at the start is returned.
            e.printStackTrace();
        }
        return digest;
    }


    public static String computeSha256HexString(String baseString) {
        String digest = "";
        try {
            // getting SHA-256 instance
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");

            sha256.update(baseString.getBytes());
            byte[] sha256BytesArray = sha256.digest();
            Formatter formatter = new Formatter();
            DebugLog.log("sha1OutputHashByteArray.length: " + sha256BytesArray.length);
            for (byte b : sha256BytesArray) {
                formatter.format("%x", b);
            }
            digest = formatter.toString();
            formatter.close();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return digest;
    }
}
