/*
 * Hashes a string with SHA-1 and returns the 20-byte digest as 40 lowercase hex characters.
 */
package com.zendavan.moneycare.common;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 
 * Utility class to get a hex String corresponding to a SHA-1 hashed input.
 */
public class HashUtil {

	/**
	 * Returns a hex String corresponding to a SHA-1 hashed input.
	 */
	public static String sha1Hex(String string) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		// ISO-8859-1 gives one byte per character, so the character count equals the byte count
		// passed here.
		md.update(string.getBytes("iso-8859-1"), 0, string.length());
		return toHex(md.digest());
	}

	/**
	 * Converts bytes to a lowercase hex String, high nibble first.
	 */
	private static String toHex(byte[] bytes) {
		StringBuilder value = new StringBuilder();

		// Each byte yields two digits, high nibble then low; for example 0xA3 gives 'a' then '3'.
		for (byte b : bytes)
			for (int i = (b >>> 4) & 0xf, j = 0; j < 2; i = b & 0xf, j++)
				value.append((i >= 0 && i <= 9) ? (char) (i + 48) : (char) (i - 10 + 97));

		return value.toString();
	}

}
