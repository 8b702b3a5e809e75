/*
 * Decodes one fixed 20-byte record from a byte array into seven numeric fields that mix 4-byte,
 * 2-byte and single-byte values. setData walks the record in order and reallocates its buffer when
 * the width changes. The getters and setters only store and return the results.
 */
package com.belbetra.ols.module.bus.parse;

import com.belbetra.olsbase.CldDataUtils;

public class ProtPtsSegPath {

	/**
	 * 20 bytes: the last field, a 2-byte value, starts at offset 18, and 18 + 2 = 20.
	 */
	public static final int lenOfClass = 20;
	public ProtPtsSegPath() {

	}
	//  协议类
	
	private int blockSize;
	private int pathID;
	private int pathNameOffset;
	private short lenOfName;
	private byte type;
	private byte price;
	private short sTime;
	private short eTime;
	
	/**
	 * Any exception, such as a null array or in_offset + 20 exceeding its length, is printed and
	 * swallowed. Fields decoded before the failure keep their new values.
	 */
	public void setData(byte[] in_byteData, int in_offset) {
		try {
			byte[] byteArray = new byte[4];
			System.arraycopy(in_byteData, in_offset,byteArray, 0, 4);
			blockSize = CldDataUtils.k_Int32ToInt(byteArray);
			
			System.arraycopy(in_byteData, in_offset+4,byteArray, 0, 4);
			pathID = CldDataUtils.k_Int32ToInt(byteArray);
			
			System.arraycopy(in_byteData, in_offset+8,byteArray, 0, 4);
			pathNameOffset = CldDataUtils.k_Int32ToInt(byteArray);
			
			byteArray = new byte[2];
			System.arraycopy(in_byteData, in_offset+12,byteArray, 0, 2);
			lenOfName = CldDataUtils.k_Int16ToShort(byteArray);

			// The two 1-byte fields at offsets 14 and 15 are stored raw, and a Java byte is
			// signed. A raw 200 therefore comes back from the getter as -56, and a caller wanting
			// the range 0 to 255 must mask it with 0xFF.
			byteArray = new byte[1];
			System.arraycopy(in_byteData, in_offset+14,byteArray, 0, 1);
			type = byteArray[0];
	
			System.arraycopy(in_byteData, in_offset+15,byteArray, 0, 1);
			price = byteArray[0];
			
			byteArray = new byte[2];
			System.arraycopy(in_byteData, in_offset+16,byteArray, 0, 2);
			sTime = CldDataUtils.k_Int16ToShort(byteArray);
			
			System.arraycopy(in_byteData, in_offset+18,byteArray, 0, 2);
			eTime = CldDataUtils.k_Int16ToShort(byteArray);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getBlockSize() {
		return blockSize;
	}

	public void setBlockSize(int blockSize) {
		this.blockSize = blockSize;
	}

	public int getPathID() {
		return pathID;
	}

	public void setPathID(int pathID) {
		this.pathID = pathID;
	}

	public int getPathNameOffset() {
		return pathNameOffset;
	}

	public void setPathNameOffset(int pathNameOffset) {
		this.pathNameOffset = pathNameOffset;
	}

	public short getLenOfName() {
		return lenOfName;
	}

	public void setLenOfName(short lenOfName) {
		this.lenOfName = lenOfName;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public byte getPrice() {
		return price;
	}

	public void setPrice(byte price) {
		this.price = price;
	}

	public short getsTime() {
		return sTime;
	}

	public void setsTime(short sTime) {
		this.sTime = sTime;
	}

	public short geteTime() {
		return eTime;
	}

	public void seteTime(short eTime) {
		this.eTime = eTime;
	}
	
}
