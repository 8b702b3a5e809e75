package com.belbetra.olsbase;

import com.belbetra.utils.CldSerializer;

import java.io.UnsupportedEncodingException;

public class CldDataUtils {
    
    /**
     * 将1字节数据转换成short
     * 
     * @param bytes 长度为1、2字节的数组
     * @return short数据
     */
    public static short k_Uint8ToShort(byte[] bytes){
        
        return CldSerializer.bytesToShort(bytes);
    }
    
    /**
     * 将2字节数据转换成short
     * 
     * @param bytes 长度为1、2字节的数组
     * @return short数据
     */
    public static short k_Int16ToShort(byte[] bytes){
        
        return CldSerializer.bytesToShort(bytes);
    }
    
    /**
     * 将2字节数据转换成int
     * 
     * @param bytes 长度为1、2字节的数组
     * @return int数据
     */
    public static int k_Uint16ToInt(byte[] bytes){
        
        return CldSerializer.bytesToUshort(bytes);
    }
    
    /**
     * 将4字节数据转换成int
     * 
     * @param bytes 长度为3、4字节的数组
     * @return int数据
     */
    public static int k_Int32ToInt(byte[] bytes){
        
        return CldSerializer.bytesToInt(bytes);
    }
    
    /**
     * 将4字节数据转换成long
     * 
     * @param bytes 长度为3、4字节的数组
     * @return long数据
     */
    public static long k_Uint32ToLong(byte[] bytes){
        
        return CldSerializer.bytesToUint(bytes);
    }
    
    /**
     * 将8字节数据转换成long
     * 
     * @param bytes 长度为5-8字节的数组
     * @return long数据
     */
    public static long k_Int64ToLong(byte[] bytes){
        
        return CldSerializer.bytesToLong(bytes);
    }
    
    /**
     * 将8字节数据转换成long
     * 
     * @param bytes 长度为5-8字节的数组
     * @return long数据
     */
    public static long k_Uint64ToLong(byte[] bytes){
        
        return CldSerializer.bytesToLong(bytes);
    }
	/**
	 * Unicode字节数据处理
	 * 
	 * @param bytes Unicode字节数组
	 * @return Unicode字符串
	 */
	public static String bytes2UnicodeString(byte[] bytes) {

		if (null == bytes || 0 == bytes.length) {
			return null;
		}

		byte[] res;
		int sizeOfRes;
		// A trailing two-byte zero terminator is dropped, because the copy below then stops two
		// bytes short. Six bytes ending 00 00 keep only their first four; any other input is kept
		// whole.
		if (0 == bytes[bytes.length - 2] && 0 == bytes[bytes.length - 1]) {
			sizeOfRes = bytes.length;
		} else {
			sizeOfRes = bytes.length + 2;
		}
		res = new byte[sizeOfRes];
		// Prefixes the FF FE byte order mark so the UTF-16 decoder reads the data as
		// little-endian.
		res[0] = -1;
		res[1] = -2;
		for (int i = 2; i < sizeOfRes; ++i) {
			res[i] = bytes[i - 2];
		}
		try {
			return new String(res, "unicode");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * GBK字节数据处理
	 * 
	 * @param bytes
	 *            GBK字节数组
	 * @return GBK字符串
	 */
	public static String bytes2GBK(byte[] bytes, int decode)  {
		String strRes = "";
		// Null gives an empty string rather than null.
		if (null == bytes) {
			return strRes;
		}
		// Decodes in place, so the caller's array is changed.
		decodeSwData(bytes, decode);
		byte[] dest;
		try {
			dest = new byte[bytes.length];
			int j=0;
			// Zero bytes are skipped and the rest packed to the front, so {41, 00, 42, 00} gives
			// "AB".
			for (int i = 0; i < dest.length; i++) {
				if (bytes[i] != 0) {
					dest[j++] = bytes[i];
				}
			}
			if (j < dest.length) {
				dest[j]=0;
			}
			strRes = new String(dest, "GBK");
			// trim also strips the zero padding left at the end, since it removes every char up to
			// a space.
			strRes = strRes.trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} 
		return strRes;
	}

	/**
	 * 4字节数据处理
	 * 
	 * @param bytes
	 *            4字节数组
	 * @return 整型数值
	 */
	public static int bytes2Int(byte[] bytes, int decode) {
		int res = 0;
		if (null == bytes) {
			return res;
		}
		decodeSwData(bytes, decode);
		// The cast keeps the low 32 bits, so values above 2^31 − 1 come out negative.
		res = (int) CldSerializer.bytesToUint(bytes);
		return res;
	}
	
	/**
	 * 数据包解码
	 * 
	 * @param vecData
	 *            数据包缓存
	 * @param iKeyValue
	 *            解码密匙值
	 */
	private static void decodeSwData(byte[] vecData, int iKeyValue) {
		if (vecData == null || iKeyValue == 0) {
			return;
		}
		for (int i = 0; i < vecData.length; i++) {
			// The compound assignment narrows to byte, so only the key's low 8 bits apply: key
			// 0x5A turns 0x41 into 0x1B. Applying the same key again restores the data.
			vecData[i] ^= iKeyValue;
		}
	}

}
