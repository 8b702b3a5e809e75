/*
 * Reads a 16-byte header from a buffer at a given offset. It holds an unsigned 32-bit value at 0
 * and another at 4, an unsigned 16-bit value at 8, and six raw reserved bytes at 10. Numbers are
 * decoded through CldDataUtils.
 */
package com.belbetra.ols.tools.base.parse;

import com.belbetra.ols.tools.CldDataUtils;

public class ProtUmsaDataHeader {

	private long 		ulLen;
	private long		uiCode;
	private int		    uiCount;
	private byte[] 	 	ucReserved;
	
	/**
	 * The total is 4 + 4 + 2 + 6, the byte span setData reads.
	 */
	public static final int lenOfClass = 16;
	
/*	ulLen--------4
	uiCode-------4
	uiCount------2
	ucReserved---6*/
	
	public ProtUmsaDataHeader(){
		
		// setData copies into this array rather than replacing it, so it must hold at least six
		// bytes.
		ucReserved = new byte[6];
	}
	
	public void setData(byte[] in_byteData,int in_offset){
		
		// An out-of-range offset makes arraycopy throw. The error is only printed, and fields not
		// yet reached keep their previous values.
		try {
			
			byte[] byteArray = new byte[4];
			System.arraycopy(in_byteData, in_offset, byteArray, 0, 4);
			ulLen  = CldDataUtils.k_Uint32ToLong(byteArray);
			System.arraycopy(in_byteData, in_offset + 4, byteArray, 0, 4);
			uiCode  = CldDataUtils.k_Uint32ToLong(byteArray);
			
			byteArray = new byte[2];
			System.arraycopy(in_byteData, in_offset + 8, byteArray, 0, 2);
			uiCount = CldDataUtils.k_Uint16ToInt(byteArray);
			
			// The bytes go into the existing array, so a reference earlier returned by
			// getUcReserved sees the new contents.
			System.arraycopy(in_byteData, in_offset + 10, ucReserved, 0, 6);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	public long getUlLen() {
		return ulLen;
	}
	
	public void setUlLen(long ulLen) {
		this.ulLen = ulLen;
	}
	
	public long getUiCode() {
		return uiCode;
	}
	
	public void setUiCode(long uiCode) {
		this.uiCode = uiCode;
	}
	
	public int getUiCount() {
		return uiCount;
	}
	
	public void setUiCount(int uiCount) {
		this.uiCount = uiCount;
	}
	
	public byte[] getUcReserved() {
		return ucReserved;
	}
	
	public void setUcReserved(byte[] ucReserved) {
		this.ucReserved = ucReserved;
	}

	
}
