/*
 * Decodes one fixed 32-byte record from a byte array into ten numeric fields exposed through
 * getters and setters. The record holds four 4-byte values at offsets 0 to 12, then 2-byte values
 * at 16 and 18, then 4-byte values at 20 and 24, then 2-byte values at 28 and 30. setData fills
 * every field in one pass and stores the values exactly as read. Nothing here checks that the
 * count and offset fields agree with each other or fit within the array.
 */
package com.belbetra.ols.module.bus.parse;

import com.belbetra.olsbase.CldDataUtils;

public class ProtPtsSchemeSegment {

	/**
	 * 32 is the span setData reads: the final 2-byte field starts at offset 30, and 30 + 2 = 32.
	 */
	public static final int lenOfClass = 32;
	public ProtPtsSchemeSegment() {

	}
	
	private int blockSize;
	private int distance;
	private int numOfPath;
	private int pathListOffset;
	private short numOfPassStation;
	private short numOfShapeCoords;
	private int stationListOffset;
	private int shapeCoordsOffset;
	private short time;
	private short reverse;
	
	/**
	 * Reads bytes in_offset through in_offset + 31. If that overruns in_byteData or the array is
	 * null, the exception is printed and swallowed, and the caller gets no signal. Fields decoded
	 * before the failure are updated and later ones stay unchanged.
	 */
	public void setData(byte[] in_byteData, int in_offset) {
		try {
			byte[] byteArray = new byte[4];
			System.arraycopy(in_byteData, in_offset,byteArray, 0, 4);
			blockSize = CldDataUtils.k_Int32ToInt(byteArray);
			System.arraycopy(in_byteData, in_offset+4,byteArray, 0, 4);
			distance = CldDataUtils.k_Int32ToInt(byteArray);
			
			System.arraycopy(in_byteData, in_offset+8,byteArray, 0, 4);
			numOfPath = CldDataUtils.k_Int32ToInt(byteArray);
			System.arraycopy(in_byteData, in_offset+12,byteArray, 0, 4);
			pathListOffset = CldDataUtils.k_Int32ToInt(byteArray);
			
			// The buffer is reallocated each time the field width changes, at offsets 16, 20 and
			// 28, so each conversion receives an array exactly as wide as the field being decoded.
			byteArray = new byte[2];
			System.arraycopy(in_byteData, in_offset+16,byteArray, 0, 2);
			numOfPassStation = CldDataUtils.k_Int16ToShort(byteArray);
			
			System.arraycopy(in_byteData, in_offset+18,byteArray, 0, 2);
			numOfShapeCoords = CldDataUtils.k_Int16ToShort(byteArray);

			byteArray = new byte[4];
			System.arraycopy(in_byteData, in_offset+20,byteArray, 0, 4);
			stationListOffset = CldDataUtils.k_Int32ToInt(byteArray);
			System.arraycopy(in_byteData, in_offset+24,byteArray, 0, 4);
			shapeCoordsOffset = CldDataUtils.k_Int32ToInt(byteArray);
			
			byteArray = new byte[2];
			System.arraycopy(in_byteData, in_offset+28,byteArray, 0, 2);
			time = CldDataUtils.k_Int16ToShort(byteArray);
			System.arraycopy(in_byteData, in_offset+30,byteArray, 0, 2);
			reverse = CldDataUtils.k_Int16ToShort(byteArray);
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

	public int getNumOfPath() {
		return numOfPath;
	}

	public void setNumOfPath(int numOfPath) {
		this.numOfPath = numOfPath;
	}

	public int getPathListOffset() {
		return pathListOffset;
	}

	public void setPathListOffset(int pathListOffset) {
		this.pathListOffset = pathListOffset;
	}

	public short getNumOfPassStation() {
		return numOfPassStation;
	}

	public void setNumOfPassStation(short numOfPassStation) {
		this.numOfPassStation = numOfPassStation;
	}

	public short getNumOfShapeCoords() {
		return numOfShapeCoords;
	}

	public void setNumOfShapeCoords(short numOfShapeCoords) {
		this.numOfShapeCoords = numOfShapeCoords;
	}

	public int getStationListOffset() {
		return stationListOffset;
	}

	public void setStationListOffset(int stationListOffset) {
		this.stationListOffset = stationListOffset;
	}

	public int getShapeCoordsOffset() {
		return shapeCoordsOffset;
	}

	public void setShapeCoordsOffset(int shapeCoordsOffset) {
		this.shapeCoordsOffset = shapeCoordsOffset;
	}

	public short getTime() {
		return time;
	}

	public void setTime(short time) {
		this.time = time;
	}

	public short getReverse() {
		return reverse;
	}

	public void setReverse(short reverse) {
		this.reverse = reverse;
	}
	
}
