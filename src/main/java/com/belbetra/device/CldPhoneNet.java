/*
 * Answers network questions from cached ConnectivityManager and WifiManager handles, which init
 * must set before most methods give real answers. Connectivity is decided in three ways. An
 * installed IReplaceFunc overrides everything; otherwise the active network's availability is
 * used, and if that says no, the last pingHost result stored in mbNetAvailable is used.
 * getNetworkType tells Wi-Fi from mobile and relies on CldPhoneManager.init having stored a
 * TelephonyManager. The address helpers return an all-zero MAC string when nothing is found, which
 * CldPhoneManager.getImei checks before moving to its next source.
 */
package com.belbetra.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.belbetra.base.CldBase;
import com.belbetra.log.CldLog;
import com.belbetra.utils.CldPackage;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 电话网络管理类.
 */
public class CldPhoneNet {
	public static final int NET_TYPE_UNKNOWN = 0;
	/**
	 * Each type is a distinct power of two from 1 to 64, with 0 for unknown, so no two values
	 * share a bit.
	 */
	public static final int NET_TYPE_ETHERNET = NET_TYPE_UNKNOWN + 1;
	public static final int NET_TYPE_WIFI = NET_TYPE_ETHERNET * 2;
	public static final int NET_TYPE_3G = NET_TYPE_ETHERNET * 4;
	public static final int NET_TYPE_2G = NET_TYPE_ETHERNET * 8;
	public static final int NET_TYPE_WAP = NET_TYPE_ETHERNET * 16;
	public static final int NET_TYPE_4G = NET_TYPE_ETHERNET * 32;
	public static final int NET_TYPE_5G = NET_TYPE_ETHERNET * 64;
	private static WifiManager mWifiManager = null;
	private static ConnectivityManager mConnectivityManager = null;
	/**
	 * Last result of pingHost; isNetConnected reads it as a fallback.
	 */
	private static boolean mbNetAvailable = false;
	/**
	 * When set, isNetConnected returns its answer and skips the system check entirely.
	 */
	private static IReplaceFunc mReplanceFunc = null;

    public static void init() {
        // Runs once. The Bluetooth adapter is fetched only when permission is granted, and its
        // result is discarded.
        if (null == mConnectivityManager) {
            Context ctx = CldBase.getAppContext();
            mConnectivityManager = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            mWifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            try {
                if (CldPackage.checkPermission(Manifest.permission.BLUETOOTH)) {
                    BluetoothAdapter.getDefaultAdapter();
                }
            } catch (Exception e) {
            }
        }
    }

	/**
	 * Gets the wifi ssid.
	 * 
	 * @return the wifi ssid
	 */
	public static String getWifiSsid() {
		String ssid = "UNKNOWN";
		try {
			WifiInfo info = mWifiManager.getConnectionInfo();
			// The SSID is reported only when a BSSID is present; otherwise, or on error, "UNKNOWN"
			// is returned.
			if (null != info && null != info.getBSSID()) {
				ssid = info.getSSID();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ssid;
	}

	/**
	 * Gets the mac address.
	 * 
	 * @return the mac address
	 */
	public static String getMacAddress() {
		// The all-zero string marks "not found" for callers such as CldPhoneManager.getImei.
		String strMacAddr = "00:00:00:00:00:00";
		try {
			WifiInfo info = mWifiManager.getConnectionInfo();
			if (null != info) {
				String addr = info.getMacAddress();
				if (null != addr) {
					strMacAddr = addr;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Reached when the Wi-Fi API gave a value containing five zero octets, including the
        // default. The address is then read from sysfs: wlan0 first, eth0 if that file is missing.
        // Other read errors keep the earlier value.
        if (strMacAddr.contains("00:00:00:00:00")) {
            FileReader fstream = null;
            BufferedReader in = null;
            try {
                try {
                    fstream = new FileReader("/sys/class/net/wlan0/address");
                } catch (FileNotFoundException fnfe) {
                    fstream = new FileReader("/sys/class/net/eth0/address");
                }
                if (null != fstream) {
                    in = new BufferedReader(fstream, 1024);
                    strMacAddr = in.readLine();
                }
            } catch (IOException e) {
            } finally {
                // Both reader objects are closed, each in its own try, so a failure closing one
                // does not skip the other.
                if (fstream != null) {
                    try {
                        fstream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
		return strMacAddr;
	}

	/**
	 * Gets the bluetooth addr.
	 * 
	 * @return the bluetooth addr
	 */
	public static String getBluetoothAddress() {
		String strBlAddr = "00:00:00:00:00:00";
		try {
            // Returns the adapter address only when permission is granted and the adapter exists
            // and is enabled; otherwise it returns the all-zero string.
            if (CldPackage.checkPermission(Manifest.permission.BLUETOOTH)) {
                BluetoothAdapter bAdapt = BluetoothAdapter.getDefaultAdapter();
                if (null != bAdapt && bAdapt.isEnabled()) {
                    String addr = bAdapt.getAddress();
                    if (null != addr) {
                        strBlAddr = addr;
                    }
                }
            }
		} catch (Exception e) {
		}
		return strBlAddr;
	}

	public static int getWifiRssi() {
		int nStrength = 0;
		try {
			WifiInfo info = mWifiManager.getConnectionInfo();
			if (mWifiManager.isWifiEnabled() && null != info) {
				int nRssi = info.getRssi();
				if (nRssi > -100) {
					// Maps RSSI to a 0 to 100 scale. -45 dBm or stronger gives 100, -72 gives (28
					// * 100) / 55 = 50, and -100 or weaker stays 0.
					nStrength = nRssi >= -45 ? 100 : (((100 + nRssi) * 100) / 55);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nStrength;
	}

	/**
	 * Gets the proxy.
	 * 
	 * @return the proxy
	 */
	public static String getProxy() {
		String proxyHost = android.net.Proxy.getDefaultHost();
		int port = android.net.Proxy.getDefaultPort();
		// Returns "host:port", or null when no host is set or the port is -1.
		if (proxyHost == null || proxyHost.equals("") || port == -1) {
			return null;
		} else {
			return proxyHost + ":" + port;
		}
	}

	/**
	 * Checks if is net connected.
	 * 
	 * @return true, if is net connected
	 */
	public static boolean isNetConnected() {
	    boolean bConnected = false;
	    // A replacement function decides alone; mbNetAvailable is not consulted in that case.
	    if (mReplanceFunc != null) {
	        bConnected = mReplanceFunc.isNetConnected();
	    } else {
    		try {
    			if (null != mConnectivityManager) {
    				NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
    				if (null != networkInfo) {
    					bConnected = networkInfo.isAvailable();
    				}
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		// The system said no network, so fall back to the last pingHost outcome.
    		if (!bConnected) {
    			bConnected = mbNetAvailable;
    		}
	    }
		return bConnected;
	}

	public static boolean pingHost(String pingHost) {
		boolean reachable = false;
		try {
			// Each attempt runs one ping with a 100 deadline. Up to three attempts stop at the
			// first exit status 0, and each outcome is written to mbNetAvailable for
			// isNetConnected.
			String command = "ping -c 1 -w 100 " + pingHost;
			Process lp = Runtime.getRuntime().exec(command);
			int status = lp.waitFor();
			mbNetAvailable = (status == 0);
			lp.destroy();
			if (!mbNetAvailable) {
				// 再试一次
				command = "ping -c 1 -w 100 " + pingHost;
				lp = Runtime.getRuntime().exec(command);
				status = lp.waitFor();
				mbNetAvailable = (status == 0);
				lp.destroy();
			}
			if (!mbNetAvailable) {
				// 最后试一次
				command = "ping -c 1 -w 100 " + pingHost;
				lp = Runtime.getRuntime().exec(command);
				status = lp.waitFor();
				mbNetAvailable = (status == 0);
				lp.destroy();
			}
			reachable = mbNetAvailable;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reachable;
	}

	public static boolean isWifiConnected() {
		boolean bWifiConnected = false;
		// Requires both managers and Wi-Fi enabled; the network counts as connected when either
		// isConnected or the CONNECTED state says so.
		if (null != mWifiManager && null != mConnectivityManager) {
			if (mWifiManager.isWifiEnabled()) {
				NetworkInfo wifiNetworkInfo = null;
				try {
					wifiNetworkInfo = mConnectivityManager
							.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					if (null != wifiNetworkInfo) {
						if (wifiNetworkInfo.isConnected()
								|| wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
							bWifiConnected = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bWifiConnected;
	}

	public static int getNetworkType() {
		int nNetworkType = NET_TYPE_UNKNOWN;
		try {
			if (mConnectivityManager != null) {
				// check is wifi
				NetworkInfo networkInfo = mConnectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				// Wi-Fi is checked first, so a device on both Wi-Fi and mobile reports
				// NET_TYPE_WIFI.
				if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
					nNetworkType = NET_TYPE_WIFI;
				} else {
					// check is moblie network
					networkInfo = mConnectivityManager
							.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
						// get moblie connect network type
						int ntype = CldPhoneManager.getTm().getNetworkType();
						switch (ntype) {
						case TelephonyManager.NETWORK_TYPE_1xRTT:
						case TelephonyManager.NETWORK_TYPE_CDMA:
						case TelephonyManager.NETWORK_TYPE_EDGE:
						case TelephonyManager.NETWORK_TYPE_GPRS:
						case TelephonyManager.NETWORK_TYPE_IDEN:
							nNetworkType = NET_TYPE_2G;
							break;
						case TelephonyManager.NETWORK_TYPE_EVDO_0: // 3G
						case TelephonyManager.NETWORK_TYPE_EVDO_A: // 3G
						case TelephonyManager.NETWORK_TYPE_EVDO_B: // 3G
						case TelephonyManager.NETWORK_TYPE_HSDPA: // 3G
						case TelephonyManager.NETWORK_TYPE_HSPA: // 3G
						case TelephonyManager.NETWORK_TYPE_HSPAP: // 3G
						case TelephonyManager.NETWORK_TYPE_HSUPA: // 3G
						case TelephonyManager.NETWORK_TYPE_UMTS: // 3G
						case TelephonyManager.NETWORK_TYPE_EHRPD: // 3G
							nNetworkType = NET_TYPE_3G;
							break;
						case TelephonyManager.NETWORK_TYPE_LTE: // 4G
							nNetworkType = NET_TYPE_4G;
							break;
						default:
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nNetworkType;
	}

	/**
	 * Goto the access point settings.
	 * 
	 * @param context
	 *            the context
	 */
	@SuppressLint("NewApi")
	public static void toNetWorkSetting(Context context) {
		// From Ice Cream Sandwich onward the general settings screen opens; earlier versions open
		// the wireless settings screen.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
		} else {
			context.startActivity(
					new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
		}
	}

	/**
	 * Get dns server.(in android)
	 * 
	 */
	public static String getDNS() {
        String dns ="0.0.0.0";         
        try {         
                java.lang.Process p = Runtime.getRuntime().exec("getprop net.dns1");         
                BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));     
                dns = in.readLine();
                CldLog.i("get dns: " + dns);
        } catch (IOException e) {         
        	e.printStackTrace();         
        } 
        
        return dns;
	}

	/**
	 * Host-supplied connectivity check, consulted first by isNetConnected.
	 */
	public interface IReplaceFunc {
	    boolean isNetConnected();
	}

    /**
     * Passing null restores the system check with the ping fallback.
     */
    public static void setReplaceFunc(IReplaceFunc func) {
        mReplanceFunc = func;
    }
}
