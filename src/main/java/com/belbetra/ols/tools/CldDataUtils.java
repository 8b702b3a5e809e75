/*
 * Static helpers that turn raw byte arrays into numbers and strings. The integer methods hand the
 * work to CldSerializer, which sets the byte order. bytes2GBK and bytes2Int first XOR-decode the
 * array in place with a key, so the caller's array is changed.
 */
package com.belbetra.ols.tools;

import com.belbetra.utils.CldSerializer;

import java.io.UnsupportedEncodingException;

/**
 * 
 * 功能描述：数据格式的相互解析
 * 
 */
public class CldDataUtils {

	public static long	bytes2Long(byte[] array) {
		
		return CldSerializer.bytesToUint(array);
	}

	public static short k_Uint8ToShort(byte[] array){
		
		return CldSerializer.bytesToShort(array);
	}
	
	public static short k_Int16ToShort(byte[] array){
		
		return	CldSerializer.bytesToShort(array);
	}
	
	public static int k_Uint16ToInt(byte[] array){
		
		return CldSerializer.bytesToUshort(array);
	}
	
	public static int k_Int32ToInt(byte[] array){
		
		return CldSerializer.bytesToInt(array);
	}
	
	public static long k_Uint32ToLong(byte[] array){

		return CldSerializer.bytesToUint(array);
	}
	
	public static long k_Int64ToLong(byte[] array){
		
		return CldSerializer.bytesToLong(array);
	}
	
	public static long k_Uint64ToLong(byte[] array){
		
		return CldSerializer.bytesToLong(array);
	}
	
	public static String bytes2UnicodeString(byte[] array) {
		
		if(array == null || array.length == 0){
			
			return null;
		}
		
		int sizeOfRes;
		//JAVA默认生成UNICODE编码的文件必须需要2字节（FF FE）开头,故重新数组长度
		if(array[array.length-2] == 0x00 && array[array.length-1] == 0x00){
			
			sizeOfRes = array.length;
		}else{
			
			sizeOfRes = array.length+2;
		}
		byte[] res = new byte[sizeOfRes];
		// -1 and -2 are 0xFF 0xFE, a byte order mark telling the "unicode" charset to decode the
		// rest as little-endian UTF-16.
		res[0] = -1;
		res[1] = -2;
		for (int i=2;i<res.length;i++ ){
			
			res[i] = array[i-2];
		}
		try {
			
			return new String(res, "unicode");
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
			return null;
		}
	}
	
	/*字节数组转连续的gbk字符串*/
	public static String bytes2GBK(byte[] array, int key) {
		
		if (array == null){
			
			return "";
		}
		// The key is applied before any zero bytes are removed, so zeros are judged on the decoded
		// values.
		decodeSwData(array, key);
		try {
			
			byte[] dest = new byte[array.length];
			int i = 0;
			int j = 0;
			// Moves every non-zero byte to the front in order and leaves zeros in the tail. For
			// example, {41,00,42,00} becomes {41,42,00,00} with j = 2.
			for(; i < dest.length; i++) {
				
				if (array[i]!= 0) {
					
					dest[j++] = array[i];
				}
			}
			if (j < dest.length) {
				dest[j] = 0x00;
			}
			String strRes = new String(dest, "GBK");  //另外一种格式编码
			// trim() strips the NUL tail, because it removes chars at or below U+0020.
			return strRes.trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/*字节数组转uint32*/
	public static int bytes2Int(byte[] array, int key) {
		
		if (array == null){
			return 0;
		}
		decodeSwData(array, key);
		// Unsigned values above Integer.MAX_VALUE turn negative after the int cast.
		return (int)CldSerializer.bytesToUint(array);
	}
	
	/*数据异或掩码解码*/
	private static void decodeSwData(byte[] array, int key) {
		
		// A key of 0 leaves the bytes as they are. Only the key's low 8 bits count: key 0x15A on
		// byte 0x41 gives 0x1B.
		if (array != null && key != 0) {
			
			for (int i = 0; i< array.length; i++){
				array[i] = (byte)(array[i] ^ key);
			}
		}
	}

}
