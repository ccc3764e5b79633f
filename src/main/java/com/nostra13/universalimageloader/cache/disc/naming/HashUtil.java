/*
 * Hashes a string's bytes, taken in the platform default charset, with SHA-1 or SHA-256 and
 * returns the digest as lowercase hexadecimal text, or an empty string when the algorithm is not
 * available.
 */
package com.nostra13.universalimageloader.cache.disc.naming;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

public class HashUtil
{
	/**
	 * 计算指定字符串的sha1值
	 */
	public static String computeSha1HexString(String uri)
	{
		String sha1 = "";
		try
		{
			MessageDigest digest = MessageDigest.getInstance("SHA1");
			digest.update(uri.getBytes());
			byte messageDigest[] = digest.digest();
			// Create Hex String
			Formatter formatter = new Formatter();
			for (byte b : messageDigest)
			{
				// For a Byte argument, %x prints the unsigned value of the byte.
				formatter.format("%x", b);
			}
			sha1 = formatter.toString();
			formatter.close();
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		return sha1;
	}

	/**
	 * 计算指定字符串的sha256值
	 */
	public static String computeSha256HexString(String uri)
	{
		String sha256 = "";
		try
		{
			// Same steps as the SHA-1 method with another algorithm name.
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.update(uri.getBytes());
			byte messageDigest[] = digest.digest();
			// Create Hex String
			Formatter formatter = new Formatter();
			for (byte b : messageDigest)
			{
				formatter.format("%x", b);
			}
			sha256 = formatter.toString();
			formatter.close();
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		return sha256;
	}
}
