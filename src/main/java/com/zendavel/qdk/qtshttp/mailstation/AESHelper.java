/*
 * Turns strings into upper-case hex ciphertext and back with AES. Both public methods rebuild the
 * same 128-bit key on every call: they seed a SHA1PRNG from the nested provider with SEED, let a
 * KeyGenerator draw the key from it, and then run AES in ECB mode with zero-byte padding. No state
 * is kept between calls, and decrypt can only recover text that was encrypted with the same seed
 * and provider.
 */
package com.zendavel.qdk.qtshttp.mailstation;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {

	private static final String HEX = "0123456789ABCDEF";
	private static final String SEED = "SEED_PLACEHOLDER";
	private static final byte[] defaultRaw = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };


	/**
	 * The text is turned into bytes with the platform default charset, so decrypt must run under
	 * the same charset to give back the same string.
	 */
	public static String encrypt(String clear) throws Exception {
		byte[] raw = getRawKey(SEED.getBytes());
		byte[] encrypted = encrypt(raw, clear.getBytes());
		return toHex(encrypted);
	}

	public static String decrypt(String encrypted) throws Exception {
		byte[] raw =  getRawKey(SEED.getBytes());
		byte[] cipherDecrypted = decrypt(raw, toByte(encrypted));
		return new String(cipherDecrypted);
	}

	private static byte[] getRawKey(byte[] seed) throws Exception {
		KeyGenerator kgen;
		kgen = KeyGenerator.getInstance("AES");
		try {
			// Seeded SHA1PRNG from the Harmony provider gives a fixed key for the seed
			SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", new CryptoProvider());
			sr.setSeed(seed);
			// A 128-bit key size makes getEncoded return 16 bytes.
			kgen.init(128,sr);
			SecretKey skey = kgen.generateKey();
			byte[] raw = skey.getEncoded();
			return raw;
		}
		catch (NoSuchAlgorithmException nsa) {
			throw nsa;
		}
	}

	private static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES/ECB/ZeroBytePadding");
		Cipher cipher;
		cipher = Cipher.getInstance("AES/ECB/ZeroBytePadding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}

	private static byte[] decrypt(byte[] raw, byte[] encrypted) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES/ECB/ZeroBytePadding");
		Cipher cipher;
		cipher = Cipher.getInstance("AES/ECB/ZeroBytePadding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}

	public static String toHex(String txt) {
		String data = toHex(txt.getBytes());
		return data;
	}
	
	public static String fromHex(String hex) {
		String data = new String(toByte(hex));
		return data;
	}
	
	public static byte[] toByte(String hexString) {
		// Each byte takes two hex digits, so an odd trailing character is dropped: "4A1" gives the
		// single byte 0x4A.
		int len = hexString.length()/2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++)
			result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2), 16).byteValue();
		return result;
	}

	public static String toHex(byte[] buf) {
		// A null array gives an empty string rather than an exception.
		if (buf == null)
			return "";
		StringBuffer result = new StringBuffer(2*buf.length);
		for (int i = 0; i < buf.length; i++) {
			appendHex(result, buf[i]);
		}
		return result.toString();
	}

	private static void appendHex(StringBuffer sb, byte b) {
		// Masking after the shift removes sign extension: byte -1 shifts to -1 and masks to 15, so
		// both nibbles print as F.
		sb.append(HEX.charAt((b>>4)&0x0f)).append(HEX.charAt(b&0x0f));
	}
	
	public static class CryptoProvider extends Provider {
        /**
         * Creates a Provider and puts parameters
         */
        public CryptoProvider() {
            // Registers only SHA1PRNG and maps it to a class name that is looked up when the
            // algorithm is requested. If that class cannot be loaded, SecureRandom.getInstance
            // throws NoSuchAlgorithmException.
            super("Crypto", 1.0,
                  "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
            put("SecureRandom.SHA1PRNG",
                "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }
}
