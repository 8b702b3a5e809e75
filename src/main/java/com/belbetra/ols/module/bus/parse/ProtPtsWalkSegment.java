/*
 * Decodes a fixed 16-byte record from a byte array into three 4-byte and two 2-byte values and
 * exposes them through getters and setters. setData must run before the getters reflect the data;
 * until then every field reads as 0.
 */
package com.belbetra.ols.module.bus.parse;

import com.belbetra.olsbase.CldDataUtils;

public class ProtPtsWalkSegment {

	/**
	 * 16 is the offset of the last 2-byte field, 14, plus its width of 2.
	 */
	public static final int lenOfClass = 16;
	public ProtPtsWalkSegment() {

	}
	
	private int blockSize;
	private int distance;
	private int shapeCoordsOffset;
	private short numOfShapeCoords;
	private short time;
	
	/**
	 * A null array or a record running past the end of the array throws inside the copy. The catch
	 * prints the trace and returns, leaving the object partly updated.
	 */
	public void setData(byte[] in_byteData, int in_offset) {
		try {
			byte[] byteArray = new byte[4];
			System.arraycopy(in_byteData, in_offset,byteArray, 0, 4);
			blockSize = CldDataUtils.k_Int32ToInt(byteArray);
			System.arraycopy(in_byteData, in_offset+4,byteArray, 0, 4);
			distance = CldDataUtils.k_Int32ToInt(byteArray);
			System.arraycopy(in_byteData, in_offset+8,byteArray, 0, 4);
			shapeCoordsOffset = CldDataUtils.k_Int32ToInt(byteArray);
			
			byteArray = new byte[2];
			System.arraycopy(in_byteData, in_offset+12,byteArray, 0, 2);
			numOfShapeCoords = CldDataUtils.k_Int16ToShort(byteArray);
			System.arraycopy(in_byteData, in_offset+14,byteArray, 0, 2);
			time = CldDataUtils.k_Int16ToShort(byteArray);
			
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

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getShapeCoordsOffset() {
		return shapeCoordsOffset;
	}

	public void setShapeCoordsOffset(int shapeCoordsOffset) {
		this.shapeCoordsOffset = shapeCoordsOffset;
	}

	public short getNumOfShapeCoords() {
		return numOfShapeCoords;
	}

	public void setNumOfShapeCoords(short numOfShapeCoords) {
		this.numOfShapeCoords = numOfShapeCoords;
	}

	public short getTime() {
		return time;
	}

	public void setTime(short time) {
		this.time = time;
	}
	
	
}
