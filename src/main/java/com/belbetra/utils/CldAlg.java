/*
 * Computes CRC32 checksums and message digests such as MD5 over byte arrays, strings and files,
 * returning CRCs as long and digests as uppercase hex. Every array or string digest goes through
 * the length-taking byte-array getDigest, while files are streamed in 1024-byte reads. File and
 * algorithm failures are printed and turned into 0 or an empty string; bad array arguments still
 * throw.
 */
package com.belbetra.utils;

import android.text.TextUtils;

import com.belbetra.file.CldFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

public class CldAlg {
	 /**
     * CRC校验，可选。
     * @param   data    数据内容。
     * @return  返回crc值。
     */
    public static long getCrcValue( byte[] data)
    {
    	// Null data throws here when reading its length.
    	return getCrcValue(data ,data.length);
    }
	
    public static long getCrcValue( byte[] data, int len ) {
    	CRC32 crc32 = new CRC32();					
		// len is capped at data.length, e.g. len 10 on a 6-byte array checks 6 bytes; a negative
		// len makes update throw.
		crc32.update(data, 0, len>=data.length?data.length:len);
		return crc32.getValue();
    }
    
    /**
     * CRC校验，可选。
     * @param   data    数据内容。
     * @param   offset  计算的起始位置
     * @param   byteCount  数据长度
     * @return  返回 crc值。
     */
    public static long getCrcValue(byte[] data, int offset, int byteCount)
    {
        CRC32 crc32 = new CRC32();
        // No capping here: offset and byteCount must lie inside data or update throws.
        crc32.update(data, offset, byteCount);
        return crc32.getValue();
    }
    
    /**
     * CRC校验，可选。
     * @param   sPath 文件路径。
     * @return  返回 crc值。
     */
    public static long getCrcValue(String sPath)
    {
    	// Stays 0 when the file can't be opened or read.
    	long crc = 0;
    	CRC32 crc32 = new CRC32();
		FileInputStream is = null;
		CheckedInputStream cis = null;
		
		try {
			is = new FileInputStream(new File(sPath));
			cis = new CheckedInputStream(is, crc32);
			
			byte[] b = new byte[1024];
			// The buffer is discarded; CheckedInputStream feeds every byte read into crc32, and
			// read returns -1 at the end.
			while ((cis.read(b) >= 0)) {
			}
			
			crc = crc32.getValue();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			
		} catch (IOException e) {
			e.printStackTrace();
			
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if (cis != null) {
				try {
					cis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
        return crc;
    }
    
    /**
     * MD5校验。它是一个标识性的校验。
     * @param   data        需要校验的数据。
     * @return  MD5校验串。
     */
    public static String getMd5(byte[] data)
    {
        return getDigest(data, data.length, "MD5", false);
    }
    
    /**
     * MD5校验。它是一个标识性的校验。
     * @param   data        需要校验的数据。
     * @param   len         需要校验的长度。
     * @return  MD5校验串。
     */
    public static String getMd5(byte[] data, int len)
    {
        return getDigest(data, len, "MD5", false);
    }
    
    /**
     * md5校验。 生成32位校验码。
     * @param str    需要md5校验的内容。
     * @return  md5校验。
     */
    public static String getStringMd5( String str ) {
    	if ( TextUtils.isEmpty(str) ) {
    		return "";
    	}
    	// getBytes uses the platform default charset, so non-ASCII text can hash differently where
    	// that default differs.
    	byte[] data = str.getBytes();
    	return getDigest( data , data.length, "MD5", false);
    }

    /**
     * md5校验。 取32位校验码的中间16位。
     * @param str    需要md5校验的内容。
     * @return  16位的md5校验。
     */
    public static String getStringMd5_16( String str ) {
    	if ( TextUtils.isEmpty(str) ) {
    		return "";
    	}
    	byte[] data = str.getBytes();
    	String s = getDigest( data , data.length, "MD5", false);
    	// Characters 8 to 23 of the 32-character hex digest, giving 16.
    	return s.substring(8 , 24);
    }
	
	/**
	 * MD5校验，可选。
	 * @param   sPath 文件路径。
	 * @return  返回 MD5校验串。
	 */
	public static String getMd5(String sPath) {
		return getDigest(sPath, "MD5", false);
	}
	
	public static String getDigest(byte[] data, String digest,
			boolean bColon) {
		// Null or empty data gives an empty string, while the length-taking overload hashes an
		// empty array to the digest of no bytes.
		if (data == null || data.length < 1) {
			return "";
		} else {
			return getDigest(data, data.length, digest, bColon);
		}
	}
	
	/**
	 * 获取 crypt 指定编码的摘要
	 * 
	 * @param data
	 *            需要计算摘要的数据
	 * @param len
	 *            需要计算摘要的长度
	 * @param digest
	 *            指定加密算法
	 * @param bColon
	 *            加密串是否是用冒号连接的，true为用冒号连接，false为直接连接
	 * @return
	 */
	public static String getDigest(byte[] data, int len, String digest,
			boolean bColon) {

		// digest is a JCA algorithm name such as "MD5" or "SHA-1"; an unknown name is printed and
		// yields an empty string.
		try {
			// 获取md5sha算法的
			MessageDigest md = MessageDigest.getInstance(digest);

			// 指定需要摘要的数据
			md.reset();
			// len must be within data, or update throws uncaught.
			md.update(data, 0, len);
			// 获取摘要值 对于hash算法，这个值应该是不变的
			byte[] dataDigest = md.digest();
			// 字节转化
			int length = dataDigest.length;
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < length; i++) {
				// 转化成十六进制
				String shaHex = Integer.toHexString(dataDigest[i] & 0xFF);
				// The & 0xFF keeps bytes positive, so -1 gives "ff"; values below 16 get a leading
				// zero, e.g. 10 gives "0a".
				if (shaHex.length() < 2){
					sb.append(0);
				}
				sb.append(shaHex);
				// Colons go between bytes only, e.g. "0a:ff", never after the last.
				if (bColon == true && i < length - 1) {
					sb.append((":"));
				}
			}

			return sb.toString().toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取 crypt指定编码的摘要
	 * 
	 * @param sPath
	 *            需要计算摘要的文件路径
	 * @param digest
	 *            指定加密算法
	 * @param bColon
	 *            加密串是否是用冒号连接的，true为用冒号连接，false为直接连接
	 * @return
	 */
	public static String getDigest(String sPath, String digest,
			boolean bColon) {

		// A missing file gives an empty string before any hashing.
		if (CldFile.isExist(sPath) == false) {
			return "";
		}

		try {
			// 获取md5sha算法的
			MessageDigest md = MessageDigest.getInstance(digest);

			// 指定需要摘要的文件
			FileInputStream in;
			md.reset();
			in = new FileInputStream(sPath);

			// 读取缓冲区
			byte[] data = new byte[1024];
			// 每次读1024字节,当读到文件尾时停止
			int readlength;
			// Feeds only the bytes actually read, so a short final read of, say, 300 bytes doesn't
			// hash stale buffer contents.
			while ((readlength = in.read(data)) != -1) {
				md.update(data, 0, readlength);
			}
			// 关闭文件句柄
			in.close();

			// 获取摘要值 对于hash算法，这个值应该是不变的
			byte[] dataDigest = md.digest();
			// 字节转化
			int length = dataDigest.length;
			// Same hex and colon formatting as the byte-array overload.
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < length; i++) {
				// 转化成十六进制
				String shaHex = Integer.toHexString(dataDigest[i] & 0xFF);
				if (shaHex.length() < 2){
					sb.append(0);
				}
				sb.append(shaHex);
				if (bColon == true && i < length - 1) {
					sb.append((":"));
				}
			}

			return sb.toString().toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

    
}
