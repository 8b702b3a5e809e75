package com.belbetra.ols.tools;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * MD5摘要（32位小写十六进制），用于协议签名与密码摘要。
 */
public class MD5Util {

	public static String MD5(String s) {
		if (s == null) {
			// null is hashed the same as an empty string.
			s = "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking to 0..255 keeps negative bytes at two hex digits, e.g. -1 prints as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
