/*
 * Shared network helpers: gzip packing and unpacking of byte arrays, names for telephony network
 * types, a file-name tag taken from a URL, and process-wide traffic accounting. updateFlow adds
 * bytes into one static CldFlowBean, split into wifi or mobile by type. isMoblieFlowExhausted
 * compares the mobile total with a cap that can be set.
 */
package com.belbetra.net;

import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import com.belbetra.utils.CldSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CldNetUtil 
{
	/**
	 * Types missing from this table, and a null TelephonyManager, map to "UNKNOWN" in getNetType.
	 */
	private static final SparseArray<String> mPhoneNets = new SparseArray<String>();
	static {
		mPhoneNets.append(TelephonyManager.NETWORK_TYPE_UNKNOWN, "UNKNOWN");
		mPhoneNets.append(TelephonyManager.NETWORK_TYPE_GPRS, "GPRS");
		mPhoneNets.append(TelephonyManager.NETWORK_TYPE_EDGE, "EDGE");
		mPhoneNets.append(TelephonyManager.NETWORK_TYPE_UMTS, "UMTS");
		mPhoneNets.append(TelephonyManager.NETWORK_TYPE_CDMA, "CDMA");
		mPhoneNets.append(TelephonyManager.NETWORK_TYPE_EVDO_0, "EVDO_0");
		mPhoneNets.append(TelephonyManager.NETWORK_TYPE_EVDO_A, "EVDO_A");
		mPhoneNets.append(TelephonyManager.NETWORK_TYPE_1xRTT, "1xRTT");
		mPhoneNets.append(TelephonyManager.NETWORK_TYPE_HSDPA, "HSDPA");
		mPhoneNets.append(TelephonyManager.NETWORK_TYPE_HSUPA, "HSUPA");
		mPhoneNets.append(TelephonyManager.NETWORK_TYPE_HSPA, "HSPA");
		mPhoneNets.append(TelephonyManager.NETWORK_TYPE_IDEN, "IDEN"); 
		mPhoneNets.append(TelephonyManager.NETWORK_TYPE_EVDO_B, "EVDO_B");
		mPhoneNets.append(TelephonyManager.NETWORK_TYPE_LTE, "LTE");
		mPhoneNets.append(TelephonyManager.NETWORK_TYPE_EHRPD, "EHRPD");
		mPhoneNets.append(TelephonyManager.NETWORK_TYPE_HSPAP, "HSPAP");
	}
	
	/**
	 * Default cap of 120 MiB, i.e. 125829120 bytes, on mobile send plus receive.
	 */
	private static long mMaxMobileFlow = 120 * 1024 * 1024;
	
	private static CldFlowBean mFlow = new CldFlowBean();
	
	public static byte[] unZip(byte[] data) throws Exception {
		// Data that is null or empty, or whose first two bytes (as read by
		// CldSerializer.bytesToUshort) differ from the gzip magic, is returned unchanged, so plain
		// replies pass through.
		if (data == null || data.length < 1 || CldSerializer.bytesToUshort(data) != ((GZIPInputStream.GZIP_MAGIC) & 0xFFFF)) {
			return data;
		}
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		InputStream in = new GZIPInputStream(bis);
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = in.read(buffer)) > 0) {
			bos.write(buffer, 0, len);
		}
		in.close();
		data = bos.toByteArray();
		return data;
	}
	
	public static byte[] zip(byte[] data) throws IOException {
		if (data == null || data.length < 1) {
			return data;
		}
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		GZIPOutputStream gzipOut = new GZIPOutputStream(os);
		gzipOut.write(data);
		// finish writes the gzip trailer before the bytes are taken from the buffer.
		gzipOut.finish();
		gzipOut.close();
		data = os.toByteArray();
		return data;
	}
	
	public static String getUrlTag(String url)
	{
		String urlTag = null;
		int idx = -1;
		idx = url.lastIndexOf("/");
		if (idx >= 0)
		{
			urlTag = url.substring(idx + 1);
		}
		
		idx = urlTag.indexOf("?");
		if (idx > 0)
		{
			urlTag = urlTag.substring(0, idx);
		}
		
		return urlTag;
	}
	
	public static int getNetworkType(NetworkInfo ni)
	{
		int iNetworkType;
		// -1 means no usable network; otherwise the NetworkInfo type is returned.
		if (ni == null){
			iNetworkType = -1;
		} else if (!ni.isAvailable()){
			iNetworkType = -1;
		} else if (!ni.isConnected()){
			iNetworkType = -1; 
		} else {
			iNetworkType = ni.getType();
		}
		return iNetworkType;
	}
	
	public static String getNetType(TelephonyManager tm)
	{
		int iNetType = 0;
		if (tm != null){
			iNetType = tm.getNetworkType();
		} 
		return mPhoneNets.get(iNetType, "UNKNOWN");
	}
    
	public static synchronized void updateFlow(int netType, long sendBytes, long recvBytes)
	{
		// Types 1 and 2 count as wifi, and every other type, including -1, counts as mobile; the
		// totals grow in both cases.
		if (netType == 1 
				|| netType == 2) 
		{
			mFlow.wifiSend += sendBytes;
			mFlow.wifiRecv += recvBytes;
		} 
		else 
		{
			mFlow.mobileSend += sendBytes;
			mFlow.mobileRecv += recvBytes;
		}
		
		mFlow.totalSend += sendBytes;
		mFlow.totalRecv += recvBytes;
	}
	
    public static void setMaxMoblieFlow(long value) {
		mMaxMobileFlow = value;
	}
    
    public static long getMaxMoblieFlow()
    {
    	return mMaxMobileFlow;
    }
	
	public static boolean isMoblieFlowExhausted()
	{
		// Exhausted only when strictly above the cap, so a total equal to the cap still passes.
		long mobileFlow = mFlow.mobileSend + mFlow.mobileRecv;
		if (mobileFlow > mMaxMobileFlow)
			return true;
		return false;
	}
	
	public static long getTotalFlowBytes()
	{
		return (mFlow.totalSend + mFlow.totalRecv);
	}
	
	public static CldFlowBean getFlowInfo()
	{
		// Returns the live shared counters, not a copy, so later updates show through.
		return mFlow;
	}
}
