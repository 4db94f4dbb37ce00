/*
 * Turns a string into a message digest written as hex text. md5 hashes the string's bytes, then
 * the toHexString overloads walk the digest, and appendHexPair writes two characters per byte,
 * high nibble first, looked up in hexDigits. Every method begins with the PatchProxy redirect
 * check.
 */
package com.dianping.imagemanager.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
	public static ChangeQuickRedirect quickRedirect;

	/**
	 * Lookup table indexed by nibble value, 0 to 15, which appendHexPair reads directly.
	 */
	protected static char hexDigits[] = {};

	/** 计算字符串摘要并转为十六进制字符串 **/
	public static String md5(String value) {
		if (PatchProxy.isSupport(new Object[]{value}, null,quickRedirect, true, "", 4611686018427387904L)){
			return (String)PatchProxy.accessDispatch(new Object[]{value}, null, quickRedirect, true, "");
		}
		MessageDigest messageDigest = null;
		try {
			// If no algorithm is found under this name, the error is printed and messageDigest
			// stays null, which the next check turns into a null result.
			messageDigest = MessageDigest.getInstance("");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		if (messageDigest == null) {
			return null;
		}

		// getBytes uses the platform default charset, so the digest depends on it; a null value
		// throws here.
		messageDigest.update(value.getBytes());
		byte[] md = messageDigest.digest();
		return toHexString(md);
	}

	private static String toHexString(byte[] b) {
		if (PatchProxy.isSupport(new Object[]{b}, null,quickRedirect, true, "", 4611686018427387904L)){
			return (String)PatchProxy.accessDispatch(new Object[]{b}, null, quickRedirect, true, "");
		}
		return toHexString(b, 0, b.length);
	}

	private static String toHexString(byte[] b, int offset, int length) {
		if (PatchProxy.isSupport(new Object[]{b, new Integer(offset), new Integer(length)}, null,quickRedirect, true, "", 4611686018427387904L)){
			return (String)PatchProxy.accessDispatch(new Object[]{b, new Integer(offset), new Integer(length)}, null, quickRedirect, true, "");
		}
		int i = offset;
		// j is the exclusive end index: offset 2 with length 4 covers indexes 2 to 5.
		int j = length + offset;
		// Each byte becomes two characters, so this capacity is exact.
		StringBuffer buf = new StringBuffer(length * 2);

		while (i < j) {
			appendHexPair(b[i], buf);
			i++;
		}

		return buf.toString();
	}

	private static void appendHexPair(byte b, StringBuffer buf) {
		if (PatchProxy.isSupport(new Object[]{new Byte(b), buf}, null,quickRedirect, true, "", 4611686018427387904L)){
			PatchProxy.accessDispatch(new Object[]{new Byte(b), buf}, null, quickRedirect, true, "");
			return;
		}
		// Masking with 240 and shifting by 4 gives the high nibble; masking with 15 gives the low
		// nibble. For byte 0xA7 the indexes are 10 and 7. The mask is applied after promotion to
		// int, so negative bytes also give indexes in 0..15.
		int k = 240;
		char c0 = hexDigits[(b & k) >> 4];
		k = 15;
		char c1 = hexDigits[b & k];
		buf.append(c0);
		buf.append(c1);
	}

}
