/*
 * Stand-in for an outside digest library: the one call the SDK makes, handed on to Apache
 * commons-codec.
 */
package com.txr.codec.digest;

public class DigestUtils {

	public static String md5Hex(byte[] data) {
		return org.apache.commons.codec.digest.DigestUtils.md5Hex(data);
	}
}
