/*
 * Decodes a fixed 32-byte record from a byte array into nine numeric fields: seven 4-byte values
 * and two 2-byte values at offsets 16 and 18. setData fills the fields in record order. The
 * getters and setters read and replace them one at a time without any checks.
 */
package com.belbetra.ols.module.bus.parse;

import com.belbetra.olsbase.CldDataUtils;

public class ProtPtsStation {

	/**
	 * 32 is the span setData reads: the last 4-byte field starts at offset 28, and 28 + 4 = 32.
	 */
	public static final int lenOfClass = 32;
	public ProtPtsStation() {

	}
	//  协议类
	
	private int blockSize;
	/**
	 * Read from offsets 4 and 8 and kept as raw ints; no scaling is applied here.
	 */
	private int x;
	private int y;
	private int ID;
	private short type;
	private short lenOfName;
	private int nameOffset;
	private int numOfPassPath;
	private int passPathOffset;
	
	/**
	 * Copying past the end of in_byteData fails partway through. With in_offset = length - 16, the
	 * first four ints decode and the copy at offset 16 throws. The exception is printed and
	 * swallowed, so blockSize, x, y and ID are updated while type and the later fields keep their
	 * old values.
	 */
	public void setData(byte[] in_byteData, int in_offset) {
		try {
			byte[] byteArray = new byte[4];
			System.arraycopy(in_byteData, in_offset,byteArray, 0, 4);
			blockSize = CldDataUtils.k_Int32ToInt(byteArray);
			System.arraycopy(in_byteData, in_offset+4,byteArray, 0, 4);
			x = CldDataUtils.k_Int32ToInt(byteArray);
			System.arraycopy(in_byteData, in_offset+8,byteArray, 0, 4);
			y = CldDataUtils.k_Int32ToInt(byteArray);
			System.arraycopy(in_byteData, in_offset+12,byteArray, 0, 4);
			ID = CldDataUtils.k_Int32ToInt(byteArray);

			byteArray = new byte[2];
			System.arraycopy(in_byteData, in_offset+16,byteArray, 0, 2);
			type = CldDataUtils.k_Int16ToShort(byteArray);
	
			System.arraycopy(in_byteData, in_offset+18,byteArray, 0, 2);
			lenOfName = CldDataUtils.k_Int16ToShort(byteArray);
			
			byteArray = new byte[4];
			System.arraycopy(in_byteData, in_offset+20,byteArray, 0, 4);
			nameOffset = CldDataUtils.k_Int32ToInt(byteArray);

			System.arraycopy(in_byteData, in_offset+24,byteArray, 0, 4);
			numOfPassPath = CldDataUtils.k_Int32ToInt(byteArray);

			System.arraycopy(in_byteData, in_offset+28,byteArray, 0, 4);
			passPathOffset = CldDataUtils.k_Int32ToInt(byteArray);
			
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

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}
	
	public int getID() {
		return ID;
	}
	
	/**
	 * The parameter name differs from the field only in case, so the field is assigned directly
	 * without this.
	 */
	public void setID(int iD) {
		ID = iD;
	}

	public short getType() {
		return type;
	}

	public void setType(short type) {
		this.type = type;
	}

	public short getLenOfName() {
		return lenOfName;
	}

	public void setLenOfName(short lenOfName) {
		this.lenOfName = lenOfName;
	}

	public int getNameOffset() {
		return nameOffset;
	}

	public void setNameOffset(int nameOffset) {
		this.nameOffset = nameOffset;
	}

	public int getNumOfPassPath() {
		return numOfPassPath;
	}

	public void setNumOfPassPath(int numOfPassPath) {
		this.numOfPassPath = numOfPassPath;
	}

	public int getPassPathOffset() {
		return passPathOffset;
	}

	public void setPassPathOffset(int passPathOffset) {
		this.passPathOffset = passPathOffset;
	}
	
}
