/*
 * Decodes a fixed 16-byte block of a buffer into a length, a code, a count and six reserved bytes,
 * kept in fields with plain accessors.
 */
package com.belbetra.olsbase.parse;

import com.belbetra.olsbase.CldDataUtils;

public class ProtUmsaDataHeader{
	/**
	 * Bytes setData reads: 4+4+2+6 = 16.
	 */
	public static final int lenOfClass = 16;
	
	private long   			ulLen;    //业务号+数据包长度 
	private long   			uiCode;	//业务号
	private int    			uiCount;  //清求次数，主要用于服务器识别重发太多的包丢掉
	private byte[]          ucReserved= new byte[6];    //描述：保留
	
	/**
	 * Layout from in_offset: bytes 0-3 length, 4-7 code, 8-9 count, 10-15 reserved; a short buffer
	 * makes a copy throw, which is printed, leaving later fields unchanged.
	 */
	public void setData(byte[] in_byteData, int in_offset )
	{
		try {
			
			byte[] targetByte;

			targetByte = new byte[4];
			System.arraycopy(in_byteData, in_offset, targetByte, 0, 4);
			ulLen = CldDataUtils.k_Uint32ToLong(targetByte);
			
			System.arraycopy(in_byteData, in_offset+4, targetByte, 0, 4);
			uiCode = CldDataUtils.k_Uint32ToLong(targetByte);
			
			targetByte = new byte[2];
			System.arraycopy(in_byteData, in_offset+8, targetByte, 0, 2);
			uiCount = CldDataUtils.k_Uint16ToInt(targetByte);
			
			// Copies into the array held in ucReserved, so after setUcReserved it must have at
			// least 6 elements.
			System.arraycopy(in_byteData, in_offset+10, ucReserved, 0, 6);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public ProtUmsaDataHeader(){
		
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
