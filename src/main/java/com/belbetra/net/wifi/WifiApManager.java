/*
 * Drives the device's Wi-Fi hotspot through WifiManager methods that are reached only by
 * reflection. The static isSupport probes the needed methods once, in a fixed order, caches each
 * one found in methodMap, and records in mIsHtc whether WifiConfiguration has an mWifiApProfile
 * field. The constructor refuses to build an instance unless that probe passed. Instance methods
 * then fetch a cached Method, invoke it on the stored WifiManager, and turn any failure into a
 * logged default. The HTC flag changes both the setter's name and how configurations are read and
 * written, and two helpers list ARP neighbours and the local address.
 */
package com.belbetra.net.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.belbetra.log.CldLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiApManager {
    /**
     * Filled only by isSupport and keyed by method name; a failed probe skips the later ones, so
     * the map can hold only some of the methods.
     */
    private static final Map<String, Method> methodMap = new HashMap<String, Method>();
    private static final String METHOD_GET_WIFI_AP_STATE = "getWifiApState";
    private static final String METHOD_SET_WIFI_AP_ENABLED = "setWifiApEnabled";
    private static final String METHOD_GET_WIFI_AP_CONFIG = "getWifiApConfiguration";
    private static final String METHOD_IS_WIFI_AP_ENABLED = "isWifiApEnabled";

	/**
	 * Returned by getState when the reflective call fails.
	 */
	private static final int WIFI_AP_STATE_UNKWON = 999;
	private static boolean mIsHtc;
	/**
	 * Null until isSupport has run once; after that it holds the cached answer for every later
	 * call.
	 */
	private static Boolean mIsSupport;
	private final WifiManager mWifiManager;
	/**
	 * Whether station Wi-Fi was on when the hotspot was last enabled, so that setEnabled can turn
	 * it back on when the hotspot is switched off.
	 */
	private boolean mWifiEnabled = false;

	/**
	 * Synchronized so concurrent first callers do not probe at the same time; later calls return
	 * the cached answer at once.
	 */
	public static synchronized boolean isSupport() {
		if(mIsSupport != null){
			return mIsSupport;
		}
		/* 判断当前android版本是否支持wifi */
		boolean bSupport = Build.VERSION.SDK_INT >= 8;

		if (bSupport) {
			try {
				Field tempField = WifiConfiguration.class
						.getDeclaredField("mWifiApProfile");
				// getDeclaredField throws when the field is absent, so on other devices mIsHtc
				// stays false and only the log line is written.
				mIsHtc = (tempField != null);
			} catch (Exception e) {
				CldLog.d("mWifiApProfile reflect error");
			}
		}

		if (bSupport) {
			try {
				String methodName = METHOD_GET_WIFI_AP_STATE;
				// Reset first so that an exception from getMethod leaves support false and skips
				// every later probe.
				bSupport = false;
				/* 判断是否有继续判断的必要 */
                Method method = WifiManager.class.getMethod(methodName);
                methodMap.put(methodName, method);
                bSupport = method != null;
			} catch (SecurityException e) {
				CldLog.e("SecurityException");
			} catch (NoSuchMethodException e) {
				CldLog.e("NoSuchMethodException");

			}
		}

		if (bSupport) {
			try {
				String methodName = METHOD_SET_WIFI_AP_ENABLED;
				bSupport = false;
                Method method = WifiManager.class.getMethod(methodName,
                		android.net.wifi.WifiConfiguration.class, boolean.class);
                methodMap.put(methodName, method);
                bSupport = method != null;
			} catch (SecurityException e) {
				CldLog.e("SecurityException");
			} catch (NoSuchMethodException e) {
				CldLog.e("NoSuchMethodException");

			}
		}

		if (bSupport) {
			try {
				String methodName = METHOD_GET_WIFI_AP_CONFIG;
				bSupport = false;
                Method method = WifiManager.class.getMethod(methodName);
                methodMap.put(methodName, method);
                bSupport = method != null;
			} catch (SecurityException e) {
				CldLog.e("SecurityException");
			} catch (NoSuchMethodException e) {
				CldLog.e("NoSuchMethodException");
			}
		}

		if (bSupport) {
			try {
				// The setter's name depends on mIsHtc, which is why the field check must run
				// before this probe.
				String methodName = getSetWifiApConfigName();
				bSupport = false;
                Method method = WifiManager.class.getMethod(methodName,
                		android.net.wifi.WifiConfiguration.class);
                methodMap.put(methodName, method);
                bSupport = method != null;
			} catch (SecurityException e) {
				CldLog.e("SecurityException");
			} catch (NoSuchMethodException e) {
				CldLog.e("NoSuchMethodException");
			}
		}

		if (bSupport) {
			try {
				String methodName = METHOD_IS_WIFI_AP_ENABLED;
				bSupport = false;
                Method method = WifiManager.class.getMethod(methodName);
                methodMap.put(methodName, method);
                bSupport = method != null;
			} catch (SecurityException e) {
				CldLog.e("SecurityException");
			} catch (NoSuchMethodException e) {
				CldLog.e("NoSuchMethodException");

			}
		}
		mIsSupport = bSupport;
		// mIsSupport is now set, so this call returns it from the first branch; the lock is
		// reentrant, so the nested call does not block.
		return isSupport();
	}

	public WifiApManager(WifiManager wifiManager) {
		// Construction fails unless all five methods were found, so every instance method can look
		// them up in methodMap.
		if (!isSupport()) {
			throw new RuntimeException("Unsupport Ap!");
		}
		CldLog.i("Build.BRAND -----------> " + Build.BRAND);
		mWifiManager = wifiManager;
	}

	public int getState() {
		int iState;
		try {
            Method method = methodMap.get(METHOD_GET_WIFI_AP_STATE);
            // The hidden getter returns an int, boxed by invoke and unboxed here; a missing method
            // or a failing call yields WIFI_AP_STATE_UNKWON instead.
            iState = (Integer) method.invoke(mWifiManager);
        } catch (Exception e) {
            CldLog.e(e.getMessage());
            iState = WIFI_AP_STATE_UNKWON;
        }
		return iState;
	}

	public WifiConfiguration getConfiguration() {
		WifiConfiguration wifiConfig = null;
		try {
            Method method = methodMap.get(METHOD_GET_WIFI_AP_CONFIG);
			wifiConfig = (WifiConfiguration) method.invoke(mWifiManager);

			// On HTC, the SSID is read from the profile object and written into the same
			// configuration object, which is then returned; any failure returns null.
			if (isHtc()) {
				wifiConfig = getHtcWifiApConfiguration(wifiConfig);
			}
		} catch (Exception e) {
			CldLog.e(e.getMessage());
		}
		return wifiConfig;

	}

	public boolean setConfiguration(WifiConfiguration wifiConfig) {
		boolean bResult = false;

		try {
			/* set wifi configuration */
			if (isHtc()) {
				setupHtcWifiConfiguration(wifiConfig);
			}

			Method method = methodMap.get(getSetWifiApConfigName());
			Class<?>[] params = method.getParameterTypes();
			
			for (Class<?> param : params) {
				CldLog.i("param -> " + param.getSimpleName());
			}
			
			// The HTC setter returns an int and counts as success only when it is positive; the
			// other setter returns a boolean. Any exception leaves the result false.
			if (isHtc()) {
				int rValue = (Integer) method.invoke(mWifiManager, wifiConfig);
				CldLog.i("rValue -> " + rValue);
				return rValue > 0;
			} else {
				bResult = (Boolean) method.invoke(mWifiManager, wifiConfig);
			}
		} catch (Exception e) {
			CldLog.e("");
		}
		return bResult;

	}

	public boolean setEnabled(WifiConfiguration wifiConfig, boolean bEnable) {
		boolean bResult = false;

		try {
			if (bEnable) {
				// Station Wi-Fi is read and switched off before the hotspot is enabled. The flag
				// is refreshed only on enable calls, so a disable call uses the value from the
				// last enable.
				mWifiEnabled = mWifiManager.isWifiEnabled();
				if (mWifiEnabled) {
					mWifiManager.setWifiEnabled(false);
				}
			}

			Method method = methodMap.get(METHOD_SET_WIFI_AP_ENABLED);
			bResult = (Boolean) method.invoke(mWifiManager, wifiConfig, bEnable);

		} catch (Exception e) {
			e.printStackTrace();
			CldLog.e(e.getMessage());
		}
		/* 关闭热点时，需要打开wifi */
		if (!bEnable && mWifiEnabled) {
			if (!mWifiManager.isWifiEnabled()) {
				mWifiManager.setWifiEnabled(true);
			}
		}
		return bResult;
	}

	public boolean isEnabled() {
		boolean bEnable = false;
		try {
            Method method = methodMap.get(METHOD_IS_WIFI_AP_ENABLED);
			// False both when the hotspot is off and when the call fails.
			bEnable = (Boolean) method.invoke(mWifiManager);
		} catch (Exception e) {
			CldLog.e(e.getMessage());
		}
		return bEnable;
	}
	
	/**
	 * 创建热点
	 * 
	 * @param wifiConfiguration
	 * @param isCreateOrClose
	 *            true 创建， false 关闭
	 */
	public void operationWifiAP(WifiConfiguration wifiConfiguration,
			Boolean isCreateOrClose) {
		try {
			// Looks the setter up again on the runtime class instead of using methodMap. It
			// ignores the result and, unlike setEnabled, leaves station Wi-Fi untouched; invoke
			// unboxes the Boolean to match the boolean parameter.
			Class<?> localClass = mWifiManager.getClass();
			Class<?>[] arrayOfClass = { WifiConfiguration.class, Boolean.TYPE };
			Method localMethod = localClass.getMethod("setWifiApEnabled",
					arrayOfClass);
			Object[] arrayOfObject = { wifiConfiguration, isCreateOrClose };
			localMethod.invoke(mWifiManager, arrayOfObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获得连接该热点的用户IP列表
	 * 
	 * @return
	 */
	public List<String> getConnectedIP() {

		ArrayList<String> connectedIP = new ArrayList<String>();

		try {
			BufferedReader br = new BufferedReader(new FileReader(
					"/proc/net/arp"));
			String line;

			while ((line = br.readLine()) != null) {
				CldLog.d(line);
				String[] splitted = line.split(" +");

				if (splitted != null && splitted.length >= 4) {
					String ip = splitted[0];
					if (ip.contains(".") || ip.contains(":")) {
						connectedIP.add(ip);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Empty when the file cannot be read; entries read before an error are kept.
		return connectedIP;
	}
	
	/**
	 * 获得改程序所在手机的IP地址
	 * 
	 * @return
	 */
	public String getLocalHostIP() {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface nif = en.nextElement();
				Enumeration<InetAddress> inet = nif.getInetAddresses();
				while (inet.hasMoreElements()) {
					InetAddress ip = inet.nextElement();
					// Returns the first non-loopback, site-local address across all interfaces, so
					// with several private addresses the result depends on enumeration order.
					if (!ip.isLoopbackAddress() && ip.isSiteLocalAddress()) {
						return ip.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}

		// Fixed fallback used when no such address exists or enumeration throws.
		return "192.168.43.1";
	}
	
	
	private WifiConfiguration getHtcWifiApConfiguration(WifiConfiguration standard) {
        // An alias of the argument, not a copy, so the caller's object receives the profile's
        // SSID.
        WifiConfiguration htcWifiConfig = standard;

        try {
            Object mWifiApProfileValue = FieldUtil.getFieldValue(standard, "mWifiApProfile");
            if (mWifiApProfileValue != null) {
            	htcWifiConfig.SSID = (String)FieldUtil.getFieldValue(mWifiApProfileValue,"SSID");
            }
        } catch (Exception e) {
        	CldLog.e(""+e.getMessage());
        }
        return htcWifiConfig;
    }
	
	private void setupHtcWifiConfiguration(WifiConfiguration config) {
        try {
            CldLog.d("config=  " + config);

            Object mWifiApProfileValue =
                    FieldUtil.getFieldValue(config, "mWifiApProfile");

            if (mWifiApProfileValue != null) {
            	// Copies SSID and BSSID into the profile and forces open security with DHCP on,
            	// whatever security the configuration itself holds.
            	FieldUtil.setFieldValue(mWifiApProfileValue, "SSID", config.SSID);
                FieldUtil.setFieldValue(mWifiApProfileValue, "BSSID", config.BSSID);
                FieldUtil.setFieldValue(mWifiApProfileValue, "secureType", "open");
                FieldUtil.setFieldValue(mWifiApProfileValue, "dhcpEnable", 1);
            }
        } catch (Exception e) {
            CldLog.e(""+e.getMessage());
        }
    }
	
	private boolean isHtc() {
        return mIsHtc;
    }
	
	private static String getSetWifiApConfigName() {
        // Reads mIsHtc, so it gives the right name only after isSupport has set that flag.
        return mIsHtc ? "setWifiApConfig" : "setWifiApConfiguration";
    }
}
