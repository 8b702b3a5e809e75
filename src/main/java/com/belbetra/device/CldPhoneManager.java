/*
 * Collects telephony, identity and display facts through static methods that share cached static
 * state. init must run first: it caches the TelephonyManager, the device id and the display
 * metrics, and most getters read those fields. getImei builds an identifier through a chain of
 * fallbacks and caches it in mImeiNum. The order is an installed IReplaceFunc, the telephony
 * device id, a hash of the Android id and build serial, the storage serial, and then the Wi-Fi or
 * Bluetooth address. Cell getters turn GSM or CDMA cell locations into integers and return 0 when
 * nothing is known.
 */
package com.belbetra.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.belbetra.base.CldBase;
import com.belbetra.utils.CldAlg;
import com.belbetra.utils.CldPackage;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * 电话设备管理类.
 */
public class CldPhoneManager {
	/**
	 * Shared by most getters below; it is null until init or getImei assigns it.
	 */
	private static TelephonyManager mTelephonyManager = null;
	/**
	 * Cached identifier; getImei treats null, empty, "unknown" or a run of fourteen zeros as not
	 * yet found and looks again.
	 */
	private static String mImeiNum = null;
	/**
	 * Set only by init; getScreenWidth and getScreenHeight read it with no null check, so init
	 * must run first.
	 */
	private static DisplayMetrics displayMetrics = null;
	/**
	 * When set, a non-empty result from it wins over every other source in getImei.
	 */
	private static IReplaceFunc mReplanceFunc = null;

	/** 电信运营商. */
	public final static int PROVIDER_UNKNOWN = 0;
	/**
	 * Values returned by getServiceProvider, chosen from the SIM operator code.
	 */
	public final static int PROVIDER_CHINAMOBILE = 1;
	public final static int PROVIDER_CHINAUNICOM = 2;
	public final static int PROVIDER_CHINATELECOM = 3;

	/**
	 * 获取所有相关设备信息.
	 */
	public static void init() {
		// Only the first call does any work, so later calls keep the values already cached.
		if (null == mTelephonyManager) {
			Context ctx = CldBase.getAppContext();
			mTelephonyManager = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				// A failure stores "unknown", which getImei later sees as missing and retries.
				mImeiNum = mTelephonyManager.getDeviceId();
			} catch (Exception e) {
				mImeiNum = "unknown";
			}
			displayMetrics = ctx.getResources().getDisplayMetrics();
		}
	}

	/**
	 * 获取imei.
	 * 
	 * @param szImei
	 *            the sz imei
	 * @return true, if successful
	 */
	public static boolean getImei(byte[] szImei) {
		boolean bHasGet = false;
		try {
			byte[] temp = getImei().getBytes("ASCII");
			// Copies at most szImei.length - 1 bytes, so the last byte is left untouched. For
			// example, a 15-character id fills 15 bytes of a 16-byte buffer but only 9 of a
			// 10-byte one. With a 1-byte buffer nothing is copied, yet true is still returned.
			int offset = temp.length < szImei.length ? temp.length
					: (szImei.length - 1);
			if (0 < offset) {
				System.arraycopy(temp, 0, szImei, 0, offset);
			}
			bHasGet = true;
		} catch (Exception e) {
			e.printStackTrace();
			bHasGet = false;
		}
		return bHasGet;
	}

	/**
	 * 获取imei码.
	 * 
	 * @return the imei
	 */
	public static String getImei() {
	    Log.i("CLD", "call get imei!");
	    // A replacement function is asked first, and its answer is not cached.
	    if (mReplanceFunc != null) {
	        String strImei = mReplanceFunc.getImei();
	        if (!TextUtils.isEmpty(strImei)) {
	            return strImei;
	        }
	    }
		// Query again only when the cached value is missing or one of the placeholder forms.
		if (TextUtils.isEmpty(mImeiNum) || mImeiNum.equals("unknown") || mImeiNum.contains("00000000000000")) {
			Context ctx = CldBase.getAppContext();
			try {
				mTelephonyManager = (TelephonyManager) ctx
						.getSystemService(Context.TELEPHONY_SERVICE);
				// Without phone-state permission, an id is derived from the Android id and the
				// build serial instead. The MD5 helper's result is cut to characters 8 through 23
				// and lowercased.
				if (CldPackage.checkPermission(Manifest.permission.READ_PHONE_STATE)) {
				    mImeiNum = mTelephonyManager.getDeviceId();
				} else {
				    String strAndid = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	                String strSerial = Build.SERIAL;
	                mImeiNum = CldAlg
	                        .getMd5((strAndid + strSerial).getBytes()).substring(8, 24).toLowerCase();
				}
				Log.i("CLD", "get imei result: " + mImeiNum);
			} catch (Exception e) {
				mImeiNum = "unknown";
			}
		}
		// If the value is still a placeholder, fall back to the storage serial, then the Wi-Fi
		// MAC, then the Bluetooth address.
		if (TextUtils.isEmpty(mImeiNum) || mImeiNum.equals("unknown") || mImeiNum.contains("00000000000000")) {
			CldPhoneStorage.MMCInfo info = CldPhoneStorage.getInstance().getMMCInfo();
			if (info != null) {
				mImeiNum = info.serial;
			} else {
				try {
					mImeiNum = CldPhoneNet.getMacAddress();
					if (TextUtils.isEmpty(mImeiNum)
							|| mImeiNum.equals("00:00:00:00:00:00")) {
						mImeiNum = CldPhoneNet.getBluetoothAddress();
					}
					// Colons become "Z", e.g. "aa:bb:cc" becomes "aaZbbZcc". Exceptions in this
					// chain are swallowed.
					mImeiNum = mImeiNum.replace(":", "Z");
				} catch (Exception e) {

				}
			}
		} else {
			// A good telephony id only has its spaces removed. Because the result is cached, later
			// calls skip both lookups and return it directly.
			mImeiNum = mImeiNum.replace(" ", "");
		}
		return mImeiNum;
	}

	/**
	 * 获取sim卡运营商号码.
	 * 
	 * @return the sim operator
	 */
	public static String getSimOperator() {
		// Gives "unknown" only when init has not run or the call throws; otherwise it returns
		// whatever the system reports.
		String Operator = "unknown";
		try {
			if (null != mTelephonyManager) {
				Operator = mTelephonyManager.getSimOperator();
			}
		} catch (Exception e) {
		}
		return Operator;
	}

	/**
	 * 获得运营商名称.
	 * 
	 * @return the service provider
	 */
	public static int getServiceProvider() {
		int nProvider = PROVIDER_UNKNOWN;
		String str = getSimOperator();
		if (!TextUtils.isEmpty(str)) {
			// The first three characters must be "460", and the next two pick the provider. For
			// example, "46001" gives PROVIDER_CHINAUNICOM and "46099" gives PROVIDER_CHINATELECOM;
			// any other code stays PROVIDER_UNKNOWN.
			char szOperator[] = str.toCharArray();
			if (szOperator[0] == '4' && szOperator[1] == '6'
					&& szOperator[2] == '0') {
				if ((szOperator[3] == '0' && szOperator[4] == '0')
						|| (szOperator[3] == '0' && szOperator[4] == '2')) {
					nProvider = PROVIDER_CHINAMOBILE;
				}
				if ((szOperator[3] == '0' && szOperator[4] == '3')
						|| (szOperator[3] == '9' && szOperator[4] == '9')) {
					nProvider = PROVIDER_CHINATELECOM;
				}
				if (szOperator[3] == '0' && szOperator[4] == '1') {
					nProvider = PROVIDER_CHINAUNICOM;
				}
				if (szOperator[3] == '0' && szOperator[4] == '7') {
					nProvider = PROVIDER_CHINAMOBILE;
				}
			}
		}
		return nProvider;
	}

	/**
	 * 获取唯一的subscriberId，用户识别用户.
	 * 
	 * @return the imsi
	 */
	public static String getImsi() {
		// Like getSimOperator, "unknown" survives only when init has not run or the call throws.
		String imsi = "unknown";
		try {
			if (null != mTelephonyManager) {
				imsi = mTelephonyManager.getSubscriberId();
			}
		} catch (Exception e) {
		}
		return imsi;
	}

	/**
	 * 获取手机型号.
	 * 
	 * @return the phone model
	 */
	public static String getPhoneModel() {
		String model = android.os.Build.MODEL;
		if (TextUtils.isEmpty(model)) {
			model = "unknown";
		}
		return model;
	}

	/**
	 * 获取sim卡序列号.
	 * 
	 * @param serialNumber
	 *            the serial number
	 * @return true, if successful
	 */
	public static boolean getSimSerialNumber(byte[] serialNumber) {
		boolean bHasGet = false;
		try {
			byte[] temp = getSimSerialNumber().getBytes("ASCII");
			// Copies the whole ASCII string with no terminator, so the buffer must be at least as
			// long as the serial.
			System.arraycopy(temp, 0, serialNumber, 0, temp.length);
			bHasGet = true;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			bHasGet = false;
		}
		return bHasGet;
	}

	/**
	 * 获取sim卡序列号.
	 * 
	 * @return the sim serial number
	 */
	public static String getSimSerialNumber() {
		// Empty serials become "unknown" and spaces are stripped, e.g. "12 34" becomes "1234".
		String serialNumber = "unknown";
		if (null != mTelephonyManager) {
			try {
				serialNumber = mTelephonyManager.getSimSerialNumber();
				if (TextUtils.isEmpty(serialNumber)) {
					serialNumber = "unknown";
				} else {
					serialNumber = serialNumber.replace(" ", "");
				}
			} catch (Exception e) {
			}
		}
		return serialNumber;
	}

	/**
	 * Gets the oS version.
	 * 
	 * @return the oS version
	 */
	public static String getOSVersion() {
		String version = Build.VERSION.RELEASE;
		if (TextUtils.isEmpty(version)) {
			version = "unknow";
		}
		return version;
	}

	/**
	 * 获取手机SDK版本号.
	 * 
	 * @return the sDK version
	 */
	public static String getSDKVersion() {
		String version = Build.VERSION.SDK_INT + "";
		if (TextUtils.isEmpty(version)) {
			version = "unknow";
		}
		return version;
	}

	/**
	 * 获取视窗宽度.
	 * 
	 * @return the screen width
	 */
	public static int getScreenWidth() {
		// Reads metrics cached by init; displayMetrics is null before init runs.
		return displayMetrics.widthPixels;
	}

	/**
	 * 获取视窗高度.
	 * 
	 * @return the screen height
	 */
	public static int getScreenHeight() {
		return displayMetrics.heightPixels;
	}

	/**
	 * 获取屏幕尺寸.
	 *
	 * @param mActivity the m activity
	 * @return the display size
	 */
	public static double getDisplaySize(Activity mActivity) {
		DisplayMetrics dm = new DisplayMetrics(); 

		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width and height are converted to inches through the pixel densities, giving the
		// diagonal. Example: 1080 px at 480 dpi is 2.25, and 1920 px at 480 dpi is 4.0. The square
		// root of 5.0625 + 16 is about 4.589, which formats to 4.6.
		double x = Math.pow(dm.widthPixels/dm.xdpi,2);
		double y = Math.pow(dm.heightPixels/dm.ydpi,2);
		double screenInches = Math.sqrt(x + y);
		// Locale.US fixes the decimal point as '.', so Double.parseDouble can read the formatted
		// text back on any device locale.
		DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
		return Double.parseDouble(df.format(screenInches));
	}

	/**
	 * 是否是平板.
	 * 
	 * @param context
	 *            the context
	 * @return true, if is tablet device
	 */
	public static boolean isTabletDevice(Context context) {
		boolean bResult = false;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			int phoneType = telephonyManager.getPhoneType();
			// A radio that reports PHONE_TYPE_NONE counts as a tablet; any exception leaves false.
			if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
				bResult = true;
			}
		} catch (Exception e) {
		}
		return bResult;
	}

	/**
	 * Gets the sim state.
	 * 
	 * @return the sim state
	 */
	public static int getSimState() {
		int nState = TelephonyManager.SIM_STATE_UNKNOWN;
		if (null != mTelephonyManager) {
			try {
				nState = mTelephonyManager.getSimState();
			} catch (Exception e) {
			}
		}
		return nState;
	}

	/**
	 * 判断sim卡是否插入.
	 * 
	 * @return true, if is sim ready
	 */
	public static boolean isSimReady() {
		// Any state other than SIM_STATE_READY counts as not inserted, including the unknown
		// default when init has not run.
		int nState = TelephonyManager.SIM_STATE_UNKNOWN;
		if (null != mTelephonyManager) {
			try {
				nState = mTelephonyManager.getSimState();
			} catch (Exception e) {
			}
		}
		return (TelephonyManager.SIM_STATE_READY == nState);
	}

	/**
	 * 获取基站号.
	 * 
	 * @return the gsm cellid
	 */
	public static int getGsmCellid() {
	    int nCellid = 0;
		if (null != mTelephonyManager) {
		    try {
		        // A CDMA location makes this cast throw; the catch then leaves 0.
		        GsmCellLocation gcl = (GsmCellLocation) mTelephonyManager.getCellLocation();
		        if (null != gcl) {
		            nCellid = gcl.getCid();
		        }
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		}
		return nCellid;
	}

	/**
	 * Gets the gsm lac.
	 * 
	 * @return the gsm lac
	 */
	public static int getGsmLac() {
        int nLac = 0;
        if (null != mTelephonyManager) {
            try {
                // Same cast as getGsmCellid, so non-GSM locations also end with 0.
                GsmCellLocation gcl = (GsmCellLocation) mTelephonyManager.getCellLocation();
                if (null != gcl) {
                    nLac = gcl.getLac();
                } else {
                    nLac = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		return nLac;
	}

	/**
	 * Gets the gsm nb cid.
	 * 
	 * @return the gsm nb cid
	 */
	public static int getGsmNBCid() {
        int nNBCid = 0;
        try {
            // Reads only the first neighbouring cell. An empty or null list gives 0, and so does a
            // missing manager, since the exception is caught.
            List<NeighboringCellInfo> nbList = mTelephonyManager.getNeighboringCellInfo();
            NeighboringCellInfo nbinfo = (null != nbList && !nbList.isEmpty()) ? nbList.get(0) : null;
            if (null != nbinfo) {
                nNBCid = nbinfo.getCid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		return nNBCid;
	}

	/**
	 * Gets the gsm nb rssi.
	 * 
	 * @return the gsm nb rssi
	 */
	public static int getGsmNBRssi() {
        int nNBRssi = 0;
        try {
            // Same first-neighbour rule as getGsmNBCid, returning its signal value or 0.
            List<NeighboringCellInfo> nbList = mTelephonyManager.getNeighboringCellInfo();
            NeighboringCellInfo nbinfo = (null != nbList && !nbList.isEmpty()) ? nbList.get(0) : null;
            if (null != nbinfo) {
                nNBRssi = nbinfo.getRssi();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		return nNBRssi;
	}

	/**
	 * 获取电话号码.
	 * 
	 * @return the phone number
	 */
	public static String getPhoneNumber() {
		String strRet = "";
		try {
			// Exceptions, including a missing manager, keep the empty string.
			strRet = mTelephonyManager.getLine1Number();
		} catch (Exception e) {
		}
		return strRet;
	}

	/**
	 * Gets the cid.
	 * 
	 * @return the cid
	 */
	public static int getCID() {
		int cid = 0;
		if (null != mTelephonyManager) {
			try {
				CellLocation cellLocation = mTelephonyManager.getCellLocation();
				// Handles both location kinds without a cast failure: GSM gives the cell id and
				// CDMA the base station id. A null or other location leaves 0.
				if (cellLocation instanceof GsmCellLocation) {
					GsmCellLocation gcl = (GsmCellLocation) cellLocation;
					if (null != gcl) {
						cid = gcl.getCid();
					}
				} else if (cellLocation instanceof CdmaCellLocation) {
					CdmaCellLocation ccl = (CdmaCellLocation) cellLocation;
					if (null != ccl) {
						cid = ccl.getBaseStationId();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cid;
	}

	/**
	 * Gets the lac.
	 * 
	 * @return the lac
	 */
	public static int getLAC() {
		int lac = 0;
		if (null != mTelephonyManager) {
			try {
				CellLocation cellLocation = mTelephonyManager.getCellLocation();
				// Mirrors getCID, with GSM giving the location area code and CDMA the network id.
				if (cellLocation instanceof GsmCellLocation) {
					GsmCellLocation gcl = (GsmCellLocation) cellLocation;
					if (null != gcl) {
						lac = gcl.getLac();
					}
				} else if (cellLocation instanceof CdmaCellLocation) {
					CdmaCellLocation ccl = (CdmaCellLocation) cellLocation;
					if (null != ccl) {
						lac = ccl.getNetworkId();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return lac;
	}

	/**
	 * Exposes the cached manager to other classes such as CldPhoneNet.getNetworkType; it is null
	 * until init runs.
	 */
	public static TelephonyManager getTm() {
		return mTelephonyManager;
	}

	/**
	 * Gets the device name.
	 * 
	 * @return the device name
	 */
	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// If the model already begins with the manufacturer, only the model is used. For example,
		// manufacturer "acme" with model "X 1" gives "Acme:X_1", while model "acme X1" gives
		// "Acme_X1".
		boolean flg = model.startsWith(manufacturer);
		String newname = null;
		if (flg) {
			newname = capitalize(model);
		} else {
			newname = capitalize(manufacturer) + ":" + model;
		}
		newname = newname.replace(" ", "_");
		return newname;
	}

	/**
	 * Uppercases only the first character, and only when it is not already uppercase; null or
	 * empty input gives "".
	 */
	private static String capitalize(String s) {
		if (TextUtils.isEmpty(s)) {
			return "";
		}
		char first = s.charAt(0);
		if (!Character.isUpperCase(first)) {
			if (s.length() > 1) {
				return Character.toUpperCase(first) + s.substring(1);
			} else {
				return "" + Character.toUpperCase(first);
			}
		} else {
			return s;
		}
	}

	/**
	 * Lets the host supply its own identifier; it is installed with setReplaceFunc and consulted
	 * first by getImei.
	 */
	public interface IReplaceFunc {
	    String getImei();
	}

	/**
	 * Passing null removes the replacement and restores the normal lookup chain.
	 */
	public static void setReplaceFunc(IReplaceFunc func) {
	    mReplanceFunc = func;
    }
}
