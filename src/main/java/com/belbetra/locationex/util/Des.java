package com.belbetra.locationex.util;

import android.util.Base64;

import com.belbetra.locationex.Const;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密（密钥为Const.strKey），用于日志中的设备标识，结果为Base64文本
 */
public class Des {
	private Cipher encryptCipher = null;

	public Des() {
		try {
			DESKeySpec keySpec = new DESKeySpec(Const.strKey.getBytes("UTF-8"));
			// In ECB mode equal plaintexts give equal ciphertexts. A 15-byte input pads to 16
			// bytes, which is 24 Base64 characters.
			encryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			// If setup throws, the cipher stays null and encrypt returns null for every input.
			encryptCipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
		} catch (Exception e) {
			Utils.printE(e);
		}
	}

	/**
	 * @param str 明文，null返回null
	 * @return 密文（Base64），失败时为null
	 */
	public String encrypt(String str) {
		if (str == null || encryptCipher == null) {
			return null;
		}
		try {
			// NO_WRAP keeps the output on one line.
			return Base64.encodeToString(encryptCipher.doFinal(str.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			Utils.printE(e);
			return null;
		}
	}
}
