package com.belbetra.olsbase;

import java.nio.charset.Charset;

/**
 * 请求参数加密：明文UTF-8字节与key字节循环异或，结果为小写十六进制串。
 */
public class CldEDecrpy {

	private final String text;
	private final String key;

	public CldEDecrpy(String text, String key) {
		this.text = text == null ? "" : text;
		this.key = key == null ? "" : key;
	}

	public String encrypt() {
		byte[] data = text.getBytes(Charset.forName("UTF-8"));
		byte[] k = key.getBytes(Charset.forName("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			// Key bytes repeat with index i % k.length, so with a 3-byte key, data byte 4 uses key
			// byte 1; an empty key leaves the bytes as they are.
			int b = k.length > 0 ? data[i] ^ k[i % k.length] : data[i];
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
