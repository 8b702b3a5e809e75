/*
 * Decodes a fixed 12-byte block of a buffer into a compression value, a reserved value and two
 * sizes, held in fields with plain getters and setters.
 */
package com.belbetra.olsbase.parse;

import com.belbetra.olsbase.CldDataUtils;

public class ProtUmsaBussDataHeader{
	/**
	 * Bytes setData reads: 2+2+4+4 = 12.
	 */
	public static final int lenOfClass = 12;
	
	private int          	uiCompress;
	private int          	resverse; 		//就服务器说无符号，但是赋空0为保留字段
	private long   			ulSize;
	private long   			ulRawSize; 

	
	public ProtUmsaBussDataHeader(){
		
	}
	
	/**
	 * Layout from in_offset: bytes 0-1 compression, 2-3 reserved, 4-7 size, 8-11 raw size, each
	 * turned into a number by CldDataUtils.
	 */
	public void setData(byte[] in_byteData, int in_offset )
	{
		try {
			byte[] targetByte;

			targetByte = new byte[2];
			System.arraycopy(in_byteData, in_offset, targetByte, 0, 2);
			uiCompress = CldDataUtils.k_Uint16ToInt(targetByte);
			
			System.arraycopy(in_byteData, in_offset+2, targetByte, 0, 2);
			resverse = CldDataUtils.k_Uint16ToInt(targetByte);
			
			
			targetByte = new byte[4];
			System.arraycopy(in_byteData, in_offset+4, targetByte, 0, 4);
			ulSize = CldDataUtils.k_Uint32ToLong(targetByte);
			System.arraycopy(in_byteData, in_offset+8, targetByte, 0, 4);
			ulRawSize = CldDataUtils.k_Uint32ToLong(targetByte);

			
			
		} catch (Exception e) {
			// With fewer than 12 bytes after in_offset a copy throws, the trace is printed, and
			// fields decoded before that step keep their new values.
			e.printStackTrace();
		}
		
	}
	
	public int getUiCompress() {
		return uiCompress;
	}
	public void setUiCompress(int uiCompress) {
		this.uiCompress = uiCompress;
	}

	public int getResverse() {
		return resverse;
	}
	public void setResverse(int resverse) {
		this.resverse = resverse;
	}

	public long getUlSize() {
		return ulSize;
	}
	public void setUlSize(long ulSize) {
		this.ulSize = ulSize;
	}

	public long getUlRawSize() {
		return ulRawSize;
	}
	public void setUlRawSize(long ulRawSize) {
		this.ulRawSize = ulRawSize;
	}




}
