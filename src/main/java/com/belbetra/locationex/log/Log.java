package com.belbetra.locationex.log;

import android.location.Location;
import android.net.wifi.ScanResult;

import com.belbetra.locationex.cell.Cdma;
import com.belbetra.locationex.cell.Gsm;
import com.belbetra.locationex.util.Utils;
import com.belbetra.utils.CldNumber;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <pre>
 * 日志记录信息对象, 记录了手机基站, Wi-Fi与定位信息
 *
 * 多字节数值按低字节在前存放, 字符串均以&lt;length&gt; + &lt;content&gt;的组合表示
 *
 * cell type: 0-GSM; 1-CDMA; 9-无基站
 * </pre>
 */
public class Log {

	/** decimal format instance for formatting data */
	private static DecimalFormat df = null;

	/** instance for formatting date */
	private static SimpleDateFormat sdf = null;
	/** type of the log */
	public int cellType = 9;
	/** imei */
	public String imei = "888888888888888";
	/** imsi */
	public String imsi = "888888888888888";
	/** mac */
	public String mac = "00:00:00:00:00:00";
	/** time of the log generated */
	public String clientTime = "0000-00-00-00-00-00";
	/** longitude */
	public String gpsLon = "0";
	/** latitude */
	public String gpsLat = "0";
	/** speed */
	public String gpsSpeed = "0";
	/** altitude */
	public String gpsAltitude = "0";
	/** accuracy */
	public String gpsAccu = "0";
	/** direction */
	public String gpsDirection = "0";
	/** gps signal size */
	public String gpsSig = "0";
	/** time of gps */
	public String gpsTime = "0000-00-00-00-00-00";
	/** list for gsm signal strength */
	public List<Gsm> lstGsm = new ArrayList<Gsm>();
	/** list for cdma signal strength */
	public List<Cdma> lstCdma = new ArrayList<Cdma>();
	/** scan result (only 5 respectively) */
	public List<ScanResult> lstScanResult = new ArrayList<ScanResult>();

	/**
	 * 按指定模式格式化数值
	 * 
	 * @param object
	 * @param strPattern
	 * @return 格式化后的字符串
	 */
	public static String fmatStr(Object object, final String strPattern) {
		// there is no need to create every time
		if (null == df) {
			// One formatter is shared by every caller and instance. Each call applies its own
			// pattern before formatting, so no call may rely on the pattern a previous call left
			// behind.
			df = new DecimalFormat("#", DecimalFormatSymbols.getInstance(Locale.US));
		}
		// The pattern in effect also sets rounding. "#" rounds 12.6 to "13", and "#.000000" keeps
		// six decimals.
		df.applyPattern(strPattern);
		return df.format(object);
	}

	/**
	 * 按照格式格式化, 0位置统一设置为0000-00-00-00-00-00
	 * 
	 * @param lUTC
	 *            需要格式化的时间(小于0或者0位置都设置为0000-00-00-00-00-00)
	 * 
	 * @param strPattern
	 *            类似yyyy-MM-dd-HH-mm-ss或者yyyyMM-dd
	 * 
	 * @return 格式化后的字符串
	 */
	public static String formatUTC(final long lUTC, final String strPattern) {
		// there is no need to create every time
		if (null == sdf) {
			// The date formatter is static and shared like df. Each call applies its own pattern
			// first.
			sdf = new SimpleDateFormat(strPattern);
		} else {
			sdf.applyPattern(strPattern);
		}
		final String strResult;
		// Zero and negative times yield the dash placeholder whatever the pattern. It splits into
		// six zero fields, so the byte layout of the time fields is kept.
		if (lUTC > 0) {
			strResult = sdf.format(lUTC);
		} else {
			strResult = "0000-00-00-00-00-00";
		}

		return strResult;
	}

	/**
	 * int to 4 byte array
	 * 
	 * @param iValue
	 *            int value
	 * 
	 * @return 4-byte array
	 */
	private static byte[] get4BaFromInt(final int iValue) {
		// Little-endian, low byte first. 0x12345678 becomes 0x78, 0x56, 0x34, 0x12, and negative
		// values come out in two's complement.
		final byte[] ba = new byte[] { (byte) (iValue & 0xff),
				(byte) (iValue >> 8 & 0xff), (byte) (iValue >> 16 & 0xff),
				(byte) (iValue >> 24 & 0xff) };
		return ba;
	}

	/**
	 * int to 1 byte array
	 * 
	 * @param iValue
	 *            int value
	 * 
	 * @return 1-byte array
	 */
	public static byte[] get1BFromInt(final int iValue) {
		// Only the magnitude's low 8 bits survive. A level of -70 becomes 70, and 300 becomes 44.
		return new byte[] { (byte) (Math.abs(iValue) & 0xff) };
	}

	/**
	 * int string to 2 byte array
	 * 
	 * @param strValue
	 *            int value string
	 * 
	 * @return 2-byte array
	 */
	private static byte[] get2BaFromStr(final String strValue) {
		return get2BaFromInt(Utils.getInt(strValue, -1));
	}

	/**
	 * int to 2 byte array
	 * 
	 * @param iValue
	 *            int value
	 * 
	 * @return 2-byte array
	 */
	private static byte[] get2BaFromInt(final int iValue) {
		// Little-endian low 16 bits. A year of 2016 (0x07E0) becomes 0xE0, 0x07, printed by ba2Str
		// as "-32 7".
		final byte[] ba = new byte[] { (byte) (iValue & 0xff),
				(byte) (iValue >> 8 & 0xff) };
		return ba;
	}

	/**
	 * byte array to string representor with middle space
	 * 
	 * @param bArr
	 *            byte array
	 * @return spaced-string
	 */
	public static String ba2Str(final byte[] bArr) {
		final StringBuilder sb = new StringBuilder();
		for (byte b : bArr) {
			// Each byte is written as a signed decimal followed by one space. Storage.getLogBa
			// splits on spaces and uses Byte.parseByte, so this form must not change.
			sb.append(b).append(" ");
		}
		return sb.toString();
	}

	/**
	 * get mac bytes array
	 * 
	 * @param strMac
	 *            xx:xx:xx:xx:xx:xx format
	 * @return byte array length is 6;
	 */
	private static byte[] get6BaFromMac(final String strMac) {
		// Always 6 bytes. A MAC with fewer fields leaves trailing zeros, and one with more than
		// six throws ArrayIndexOutOfBoundsException.
		final byte[] ba = new byte[6];
		final String[] sa = strMac.split(":");
		for (int i = 0; i < sa.length; i++) {
			ba[i] = (byte) CldNumber.parseInt(sa[i], 16);
		}
		return ba;
	}

	/**
	 * 设置GPS信息
	 * 
	 * @param loc
	 * @param fGpsSig
	 *            gps信号强度
	 */
	public void setGps(final Location loc, final float fGpsSig) {

		gpsLon = getGpsProp(loc, "lon");
		gpsLat = getGpsProp(loc, "lat");
		gpsSpeed = getGpsProp(loc, "speed");
		gpsAltitude = getGpsProp(loc, "altitude");
		gpsAccu = getGpsProp(loc, "accuracy");
		gpsDirection = getGpsProp(loc, "bearing");
		// df is non-null here only because the getGpsProp calls above create it through fmatStr.
		// This line must stay after them.
		df.applyPattern("0");
		gpsSig = df.format(fGpsSig);

		// The time is formatted through "#" into a plain millisecond string, then parsed back to a
		// long.
		gpsTime = formatUTC(
				CldNumber.parseLong(getGpsProp(loc, "time")),
				"yyyy-MM-dd-HH-mm-ss");
	}

	/**
	 * 设置GSM条目
	 * 
	 * @param lstGsm
	 */
	public void setGsm(final List<Gsm> lstGsm) {
		this.lstGsm.addAll(lstGsm);
	}

	/**
	 * 设置cdma条目
	 * 
	 * @param lstCdma
	 */
	public void setCdma(final List<Cdma> lstCdma) {
		this.lstCdma.addAll(lstCdma);
	}

	/**
	 * 设置Wi-Fi条目
	 * 
	 * @param lstScanResult
	 */
	public void setWifi(final List<ScanResult> lstScanResult) {
		this.lstScanResult.addAll(lstScanResult);
	}

	/**
	 * 获取cell类型
	 */
	public String getCellTypeBaStr() {
		// GSM takes precedence over CDMA. This must run before getGsmBaStr and getCdmaBaStr,
		// because they read the cellType set here.
		if (lstGsm.size() > 0) {
			cellType = 0;
		} else if (lstCdma.size() > 0) {
			cellType = 1;
		} else {
			cellType = 9;
		}

		return ba2Str(get1BFromInt(cellType));
	}

	/**
	 * @return imei, imsi, mac string builder
	 */
	public String getImeiImsiMacBaStr() {
		if (null == imei) {
			imei = "888888888888888";
		}

		if (null == imsi) {
			imsi = "888888888888888";
		}

		if (null == mac) {
			mac = "00:00:00:00:00:00";
		}

		final StringBuilder sb = new StringBuilder();
		// The length prefix counts chars, but the content is UTF-8 bytes. The two agree only for
		// single-byte characters, and lengths above 255 wrap.
		sb.append(ba2Str(get1BFromInt(imei.length())));
		try {
			sb.append(ba2Str(imei.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e1) {
			sb.append(ba2Str("888888888888888".getBytes()));
		}
		sb.append(ba2Str(get1BFromInt(imsi.length())));
		try {
			sb.append(ba2Str(imsi.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			sb.append(ba2Str("888888888888888".getBytes()));
		}
		sb.append(ba2Str(get1BFromInt(mac.length())));
		try {
			sb.append(ba2Str(mac.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e1) {
			sb.append(ba2Str("00:00:00:00:00:00".getBytes()));
		}

		return sb.toString();
	}

	/**
	 * 获取时间
	 * 
	 * @return year(2) + month, day, hour, minute, second(1 each), 7 bytes
	 */
	public String getTimeBaStr() {
		// The six fields become 7 bytes: a 2-byte year, then one byte each for month, day, hour,
		// minute and second.
		clientTime = formatUTC(Utils.getTime(), "yyyy-MM-dd-HH-mm-ss");

		final String[] sa = clientTime.split("-");
		final StringBuilder sb = new StringBuilder();
		for (int i = 0; i < sa.length; i++) {
			final int iValue = CldNumber.parseInt(sa[i]);
			if (0 == i) { // got year
				sb.append(ba2Str(get2BaFromInt(iValue)));
			} else {
				sb.append(ba2Str(get1BFromInt(iValue)));
			}
		}

		sb.trimToSize();
		return sb.toString();
	}

	/**
	 * <pre>
	 * 转为字节数组并转字符串表示
	 * lat(4),lon(4),speed(2),direction(2),altitude(2),accuracy(2),gpsSig(2),gpstime(7)
	 *
	 * @see com.belbetra.locationex.log.Log#gpsTime
	 * </pre>
	 */
	public String getGpsBaStr() {
		// Scaled by 1e6 and truncated toward zero, so 39.1234567 becomes 39123456. ±180 degrees
		// fits in an int. Strings that are not numeric throw NumberFormatException.
		final int iLatE6 = (int) (Double.valueOf(gpsLat) * 1E06);
		final int iLonE6 = (int) (Double.valueOf(gpsLon) * 1E06);

		final StringBuilder sb = new StringBuilder();
		sb.append(ba2Str(get4BaFromInt(iLatE6)));
		sb.append(ba2Str(get4BaFromInt(iLonE6)));
		sb.append(ba2Str(get2BaFromStr(gpsSpeed)));
		sb.append(ba2Str(get2BaFromStr(gpsDirection)));
		sb.append(ba2Str(get2BaFromStr(gpsAltitude)));
		sb.append(ba2Str(get2BaFromStr(gpsAccu)));
		sb.append(ba2Str(get2BaFromStr(gpsSig)));

		// Same 7-byte time layout as getTimeBaStr.
		final String[] sa = gpsTime.split("-");
		for (int i = 0; i < sa.length; i++) {
			final int iValue = CldNumber.parseInt(sa[i]);
			if (0 == i) {
				sb.append(ba2Str(get2BaFromInt(iValue)));
			} else {
				sb.append(ba2Str(get1BFromInt(iValue)));
			}
		}

		sb.trimToSize();
		return sb.toString();
	}

	private String getOneGsmBaStr(final Gsm gsm, final int iType) {
		String strMcc = "";
		String strMnc = "";

		// 仅首个基站(iType为0)记录mcc与mnc
		if (0 == iType) {
			strMcc = ba2Str(get2BaFromStr(gsm.getMcc()));
			strMnc = ba2Str(get2BaFromStr(gsm.getMnc()));
		}

		// The first cell takes 13 bytes (mcc, mnc, lac, cid, sig) and neighbour cells take 9 bytes
		// each.
		return strMcc + strMnc // 2 + 2
				+ ba2Str(get4BaFromInt(gsm.getLac())) // 4
				+ ba2Str(get4BaFromInt(gsm.getCid())) // 4
				+ ba2Str(get1BFromInt(gsm.getSig())); // 1
	}

	/**
	 * 仅当celltype=0使用
	 * 
	 * @return
	 */
	public String getGsmBaStr() {

		String strResult = "";

		// cellType 0 is set only when lstGsm is non-empty, so get(0) below has an element.
		if (0 == cellType) {

			final int iGsmNum = lstGsm.size();
			final StringBuilder sb = new StringBuilder();

			// 总是记录最近的一个gsm
			sb.append(getOneGsmBaStr(lstGsm.get(0), 0));
			// The count byte holds the number of neighbours, excluding the first cell. One cell
			// gives 0.
			sb.append(ba2Str(get1BFromInt(iGsmNum - 1)));

			// 如果有多个基站, 添加除首个基站的相邻基站信息
			if (iGsmNum > 1) {
				for (int i = 1; i < iGsmNum; i++) {
					// 除0的其他基站信息
					sb.append(getOneGsmBaStr(lstGsm.get(i), 1));
				}
			}
			strResult = sb.toString();
			sb.delete(0, sb.length());
		}
		return strResult;
	}

	/**
	 * 仅当celltype=1使用
	 * 
	 * @return
	 */
	public String getCdmaBaStr() {

		final StringBuilder sb = new StringBuilder();

		// Only the first CDMA entry is written, as 13 bytes. cellType 1 implies lstCdma is
		// non-empty.
		if (1 == cellType) {
			final Cdma cdma = lstCdma.get(0);
			final int iMcc = CldNumber.parseInt(cdma.getMcc());
			sb.append(ba2Str(get2BaFromInt(iMcc)));
			sb.append(ba2Str(get2BaFromInt(cdma.getSid())));
			sb.append(ba2Str(get4BaFromInt(cdma.getNid())));
			sb.append(ba2Str(get4BaFromInt(cdma.getBid())));
			sb.append(ba2Str(get1BFromInt(cdma.getSig())));
		}

		return sb.toString();
	}

	/**
	 * 获取wifi条目字符串
	 * 
	 * @return 数量(1) + n * (mac(6) + level(1) + lenSsid(1) + ssid)
	 */
	public String getWifiBaStr() {

		int iWifiNum = lstScanResult.size();
		// At most 5 access points are written, in list order.
		if (iWifiNum > 5) {
			iWifiNum = 5;
		}
		final StringBuilder sb = new StringBuilder();
		sb.append(ba2Str(get1BFromInt(iWifiNum)));
		for (int i = 0; i < iWifiNum; i++) {
			final ScanResult scanResult = lstScanResult.get(i);
			sb.append(ba2Str(get6BaFromMac(scanResult.BSSID)));
			sb.append(ba2Str(get1BFromInt(scanResult.level)));
			// The prefix is the byte count of the UTF-8 content that follows it.
			try {
				final byte[] baSsid = scanResult.SSID.getBytes("UTF-8");
				sb.append(ba2Str(get1BFromInt(baSsid.length)));
				sb.append(ba2Str(baSsid));
			} catch (final UnsupportedEncodingException e) {
				sb.append(ba2Str(get1BFromInt("null".getBytes().length)));
				sb.append(ba2Str("null".getBytes()));
			}
		}

		sb.trimToSize();
		return sb.toString();
	}

	/**
	 * 获取gps属性值
	 * 
	 * @param loc
	 * @param strName
	 *            "lon", "lat", "speed", "altitude", "accuracy", "bearing",
	 *            "time" .etc
	 * @return
	 */
	private String getGpsProp(final Location loc, final String strName) {
		String strValue = "";

		if (strName.equals("lon")) {
			strValue = fmatStr(loc.getLongitude(), "#.000000");
		} else if (strName.equals("lat")) {
			strValue = fmatStr(loc.getLatitude(), "#.000000");
		} else if (strName.equals("speed")) {
			strValue = fmatStr(loc.getSpeed(), "#");
		} else if (strName.equals("altitude")) {
			strValue = fmatStr(loc.getAltitude(), "#");
		} else if (strName.equals("accuracy")) {
			strValue = fmatStr(loc.getAccuracy(), "#");
		} else if (strName.equals("bearing")) {
			strValue = fmatStr(loc.getBearing(), "#");
		} else if (strName.equals("time")) {
			strValue = fmatStr(loc.getTime(), "#");
		} else {
			// Unknown names return an empty string.
			Utils.writeCat("illegal gps property name");
		}

		return strValue;
	}

	/**
	 * 销毁
	 */
	public void destroy() {
		// After this the lists are null, so the instance cannot be reused. df is static, so
		// clearing it affects all instances, and fmatStr recreates it on next use.
		lstGsm.clear();
		lstGsm = null;

		lstCdma.clear();
		lstCdma = null;

		lstScanResult.clear();
		lstScanResult = null;

		df = null;
	}
}
