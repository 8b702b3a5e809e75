/*
 * Decodes the fixed 36-byte header of a transit plan from a byte array at a given offset. The
 * header holds start and end coordinates, counts of ride and walking legs, a shape compression
 * value, and offsets to the walking legs, ride legs and label. Each field is read at its fixed
 * position through CldDataUtils' 32-bit and 16-bit converters, or taken as a single byte. The
 * offsets are stored and are not followed here.
 */
package com.belbetra.ols.module.bus.parse;

import com.belbetra.olsbase.CldDataUtils;

/**
 * 路径换乘方案对应的数据结构
 */
public class ProtPtsChangeScheme {

	/**
	 * The last field, labelOffset, sits at 34 and is 2 bytes wide, so 36 is the full length
	 * setData reads.
	 */
	public static final int lenOfClass = 36;
	private int blockSize;
	private int startX;
	private int startY;
	private int destX;
	private int destY;
	private byte numOfScheme;
	private byte numOfWalkScheme;
	private short shapeCoordsCompress;
	private int walkSegmentOffset;
	private int schemeSegmentOffset;
	private short lenOfLabel;
	private short labelOffset;

	/**
	 * 转换接口
	 * 
	 * @param in_byteData
	 * @param in_offset
	 */
	public void setData(byte in_byteData[], int in_offset) {
		try {
			// Layout read: bytes 0-19 hold five 32-bit values (block size, start x and y, end x
			// and y), 20 and 21 the two leg counts, and 22-23 a 16-bit value. Bytes 24-31 hold two
			// 32-bit offsets, and 32-35 the label length and label offset as 16-bit values.
			byte byteArray[] = new byte[4];
			System.arraycopy(in_byteData, 0 + in_offset, byteArray, 0, 4);
			this.blockSize = CldDataUtils.k_Int32ToInt(byteArray);

			System.arraycopy(in_byteData, 4 + in_offset, byteArray, 0, 4);
			this.startX = CldDataUtils.k_Int32ToInt(byteArray);

			System.arraycopy(in_byteData, 8 + in_offset, byteArray, 0, 4);
			this.startY = CldDataUtils.k_Int32ToInt(byteArray);

			System.arraycopy(in_byteData, 12 + in_offset, byteArray, 0, 4);
			this.destX = CldDataUtils.k_Int32ToInt(byteArray);
			
			System.arraycopy(in_byteData, 16 + in_offset, byteArray, 0, 4);
			this.destY = CldDataUtils.k_Int32ToInt(byteArray);
			
			byteArray = new byte[1];
			System.arraycopy(in_byteData, 20 + in_offset, byteArray, 0, 1);
			// Both counts are signed bytes, so values above 127 read as negative unless masked
			// with 0xFF.
			this.numOfScheme = byteArray[0];

			System.arraycopy(in_byteData, 21 + in_offset, byteArray, 0, 1);
			this.numOfWalkScheme = byteArray[0];

			byteArray = new byte[2];
			System.arraycopy(in_byteData, 22 + in_offset, byteArray, 0, 2);
			this.shapeCoordsCompress = CldDataUtils.k_Int16ToShort(byteArray);

			byteArray = new byte[4];
			System.arraycopy(in_byteData, 24 + in_offset, byteArray, 0, 4);
			this.walkSegmentOffset = CldDataUtils.k_Int32ToInt(byteArray);

			System.arraycopy(in_byteData, 28 + in_offset, byteArray, 0, 4);
			this.schemeSegmentOffset = CldDataUtils.k_Int32ToInt(byteArray);

			byteArray = new byte[2];
			System.arraycopy(in_byteData, 32 + in_offset, byteArray, 0, 2);
			// As shorts, the label length and offset can each hold at most 32767.
			this.lenOfLabel = CldDataUtils.k_Int16ToShort(byteArray);

			System.arraycopy(in_byteData, 34 + in_offset, byteArray, 0, 2);
			this.labelOffset = CldDataUtils.k_Int16ToShort(byteArray);

		} catch (Exception e) {
			// An out-of-range offset or a short array makes arraycopy throw, and the exception is
			// only printed. Fields read before the failure keep their new values, while the rest
			// keep their old ones.
			e.printStackTrace();
		}
	}

	public int getBlockSize() {
		return blockSize;
	}

	public void setBlockSize(int blockSize) {
		this.blockSize = blockSize;
	}

	public int getStartX() {
		return startX;
	}

	public void setStartX(int startX) {
		this.startX = startX;
	}

	public int getStartY() {
		return startY;
	}

	public void setStartY(int startY) {
		this.startY = startY;
	}

	public int getDestX() {
		return destX;
	}

	public void setDestX(int destX) {
		this.destX = destX;
	}
	
	public int getDestY() {
		return destY;
	}

	public void setDestY(int destY) {
		this.destY = destY;
	}

	public byte getNumOfScheme() {
		return numOfScheme;
	}

	public void setNumOfScheme(byte numOfScheme) {
		this.numOfScheme = numOfScheme;
	}

	public byte getNumOfWalkScheme() {
		return numOfWalkScheme;
	}

	public void setNumOfWalkScheme(byte numOfWalkScheme) {
		this.numOfWalkScheme = numOfWalkScheme;
	}

	public short getShapeCoordsCompress() {
		return shapeCoordsCompress;
	}

	public void setShapeCoordsCompress(short shapeCoordsCompress) {
		this.shapeCoordsCompress = shapeCoordsCompress;
	}

	public int getWalkSegmentOffset() {
		return walkSegmentOffset;
	}

	public void setWalkSegmentOffset(int walkSegmentOffset) {
		this.walkSegmentOffset = walkSegmentOffset;
	}

	public int getSchemeSegmentOffset() {
		return schemeSegmentOffset;
	}

	public void setSchemeSegmentOffset(int schemeSegmentOffset) {
		this.schemeSegmentOffset = schemeSegmentOffset;
	}

	public short getLenOfLabel() {
		return lenOfLabel;
	}

	public void setLenOfLabel(short lenOfLabel) {
		this.lenOfLabel = lenOfLabel;
	}

	public short getLabelOffset() {
		return labelOffset;
	}

	public void setLabelOffset(short labelOffset) {
		this.labelOffset = labelOffset;
	}
	
}
