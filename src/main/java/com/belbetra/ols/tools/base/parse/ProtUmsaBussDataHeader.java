/*
 * Reads a 12-byte header from a buffer at a given offset. It holds two unsigned 16-bit fields at
 * offsets 0 and 2, then two unsigned 32-bit fields at 4 and 8. Byte order comes from
 * CldSerializer, through CldDataUtils.
 */
package com.belbetra.ols.tools.base.parse;

import com.belbetra.ols.tools.CldDataUtils;

public class ProtUmsaBussDataHeader {

	private int uiCompress;
	private  int  resverse;
	private long ulSize;
	private  long ulRawSize;
	
	/**
	 * This is the byte span setData reads, 2 + 2 + 4 + 4, which a caller can use to step past the
	 * header.
	 */
	public static final int lenOfClass = 12;
/*	uiCompress ---2
	resverse ----2
	ulSize-------4
	ulRawSize----4*/
	
	public void setData(byte[] in_byteData,int in_offset){
		// If the buffer is shorter than offset + 12, arraycopy throws, and the error is only
		// printed. Fields read before the failure hold new values, and the rest keep their old
		// ones.
		try {
			
			byte[] byteArray = new byte[2];
			System.arraycopy(in_byteData, in_offset, byteArray, 0, 2);
			uiCompress  = CldDataUtils.k_Uint16ToInt(byteArray);
			// The same 2-byte scratch array is reused; the copy fully overwrites it.
			System.arraycopy(in_byteData, in_offset + 2, byteArray, 0, 2);
			resverse = CldDataUtils.k_Uint16ToInt(byteArray);
			
			// A fresh 4-byte array is needed because the 32-bit fields are read through a
			// size-matched buffer.
			byteArray = new byte[4];
			System.arraycopy(in_byteData, in_offset + 4, byteArray, 0, 4);
			ulSize = CldDataUtils.k_Uint32ToLong(byteArray);
			System.arraycopy(in_byteData, in_offset + 8, byteArray, 0, 4);
			ulRawSize= CldDataUtils.k_Uint32ToLong(byteArray);
		} catch (Exception e) {
			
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
