package com.belbetra.olsbase;

import android.content.Context;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.belbetra.log.CldLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Random;

/**
 * 在线接口公共函数。
 */
public class CldPubFuction {

	/**
	 * 签名key：按服务器下发的原样使用（不做解码）
	 */
	public static String decodeKey(String key) {
		return key;
	}

	/**
	 * 读取文件内容，失败为null
	 */
	public static byte[] fileToByte(String path) {
		// An empty path returns null without touching the file system.
		return TextUtils.isEmpty(path) ? null : fileToByte(new File(path));
	}

	/**
	 * 读取文件内容，失败为null
	 */
	public static byte[] fileToByte(File file) {
		if (file == null || !file.isFile()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 取返回内容中第一个'{'到最后一个'}'之间的JSON，如 'cb({"a":1});' 为 '{"a":1}'
	 */
	public static String formatJsonString(String str) {
		if (TextUtils.isEmpty(str)) {
			return str;
		}
		int begin = str.indexOf('{');
		int end = str.lastIndexOf('}');
		// Returned unchanged when there is no '{' or the last '}' comes before it, e.g. "}{".
		if (begin < 0 || end < begin) {
			return str;
		}
		return str.substring(begin, end + 1);
	}

	/**
	 * n位随机数字串
	 */
	public static String genRandomNum(int n) {
		// Each character is a digit 0-9, and leading zeros are kept; n <= 0 gives "".
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	/**
	 * 本机IPv4地址（非回环），无则为""
	 */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
			while (nis != null && nis.hasMoreElements()) {
				Enumeration<InetAddress> addrs = nis.nextElement().getInetAddresses();
				while (addrs.hasMoreElements()) {
					InetAddress addr = addrs.nextElement();
					// Four address bytes means IPv4; the first match in interface order is
					// returned.
					if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			CldLog.e("ols", "getLocalIpAddress: " + e.getMessage());
		}
		return "";
	}

	/**
	 * 本地时间（秒）
	 */
	public static long getLocalTime() {
		// Whole seconds, with the fraction truncated.
		return System.currentTimeMillis() / 1000;
	}

	public static String getUrlEncodeString(String str) {
		if (str == null) {
			return "";
		}
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (Exception e) {
			return str;
		}
	}

	/**
	 * 参数值非空时为 parm + value，否则为""
	 */
	public static String isStrParmRequest(String parm, String value) {
		if (TextUtils.isEmpty(value)) {
			return "";
		}
		// value is appended raw, not URL-encoded, e.g. ("&tid=", "5") gives "&tid=5".
		return (parm == null ? "" : parm) + value;
	}

	/**
	 * 发送短信
	 */
	public static void sendSMS(String address, String content, Context context) {
		if (TextUtils.isEmpty(address) || TextUtils.isEmpty(content)) {
			return;
		}
		try {
			// Sent as a single text part; anything SmsManager throws, such as a missing
			// permission, is logged and not rethrown.
			SmsManager.getDefault().sendTextMessage(address, null, content, null, null);
		} catch (Exception e) {
			CldLog.e("ols", "sendSMS: " + e.getMessage());
		}
	}
}
