/*
 * Encrypts and decrypts short strings with DES, using a key built from Build.SERIAL and passing
 * the cipher text around as lowercase hex. QCL_BoxServerUtil uses decrypt to recover the box
 * password from a system property.
 */
package com.lanmetro.common.library.boxremoteserver;

import android.os.Build;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class QCL_TasEncryptionUtil {
    private static final String TAG = "TasEncryptionHelper";

    /**
     * Any failure is logged, and the plain input comes back unchanged, so callers cannot tell
     * failure from success by the return type.
     */
    public static String encrypt(String password) {
        String encryptedPassword = password;
        try {
            Cipher cipher = getCipher(Cipher.ENCRYPT_MODE);
            byte[] encryptedData = cipher.doFinal(password.getBytes("UTF8"));
            encryptedPassword = bin2hex(encryptedData);

        } catch (Exception e) {
            Log.e(TAG, "Failed to encrypt: " + e.getMessage());
        }
        return encryptedPassword;
    }

    /**
     * On an odd-length string, a bad hex digit or a wrong key or padding, the hex input itself
     * comes back.
     */
    public static String decrypt(String encryptedPassword) {
        String decryptedPassword = encryptedPassword;
        try {
            byte[] decodedData = hex2bin(encryptedPassword);
            Cipher cipher = getCipher(Cipher.DECRYPT_MODE);
            byte[] decryptedData = cipher.doFinal(decodedData);
            decryptedPassword = new String(decryptedData, "UTF8");
        } catch (Exception e) {
            Log.e(TAG, "Failed to decrypt: " + e.getMessage());
        }
        return decryptedPassword;
    }

    private static Cipher getCipher(int mode) throws Exception {
        final String algorithm = "DES";
        // The bare algorithm name uses the provider's default mode and padding; encrypt and
        // decrypt both come through here, so they match.
        Cipher cipher = Cipher.getInstance(algorithm);
        SecretKey key = getSecretKey();
        cipher.init(mode, key);
        return cipher;
    }

    // The DES key is derived from the device serial number
    private static SecretKey getSecretKey() throws Exception {
        DESKeySpec keySpec;
        // DESKeySpec uses the first 8 bytes and throws when the serial is shorter, which the
        // calling methods catch and log.
        keySpec = new DESKeySpec(Build.SERIAL.getBytes("UTF8"));

        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(keySpec);
        return key;
    }

    private static String bin2hex(byte[] data) {
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < data.length; i++)
            hex.append(String.format("%02x", data[i]));
        return hex.toString();
    }

    private static byte[] hex2bin(String hex) {
        if ((hex.length() % 2) != 0)
            throw new IllegalArgumentException("Illegal length of hex string: " + hex.length());
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0, j = 0; j < hex.length(); i++, j += 2) {
            // Each pair is parsed as 0–255 and narrowed to a byte; a non-hex character throws
            // NumberFormatException.
            bytes[i] = (byte)(Integer.valueOf(hex.substring(j, j+2), 16) & 0xFF);
        }
        return bytes;
    }
}
