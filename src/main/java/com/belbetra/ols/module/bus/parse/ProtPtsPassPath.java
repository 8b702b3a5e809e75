/*
 * Decodes one fixed 24-byte record from a byte array into eight numeric fields, which the getters
 * and setters then expose. setData must run before the getters return decoded values. Until then,
 * or for any field it fails to reach, a field holds its default or an earlier value. setData reads
 * each field at a fixed offset from in_offset by copying its bytes into a small buffer and
 * converting them with CldDataUtils.
 */
package com.belbetra.ols.module.bus.parse;

import com.belbetra.olsbase.CldDataUtils;

public class ProtPtsPassPath {

	/**
	 * Equals the span setData reads: the last field starts at offset 20 and is 4 bytes wide, so 20
	 * + 4 = 24. Records packed back to back would therefore start 24 bytes apart, putting the
	 * third at in_offset + 48.
	 */
	public static final int lenOfClass = 24;
	public ProtPtsPassPath() {

	}
	
	private int blockSize;
	private int pathID;
	private int pathNameOffset;
	private short lenOfName;
	private short sTime;
	private short eTime;
	private short numOfStation;
	private int distance;
	
	/**
	 * System.arraycopy throws if in_byteData is null or if in_offset + 24 exceeds its length. The
	 * catch prints the trace and returns normally, so fields read before the failure hold new
	 * values, the rest keep their old ones, and the caller gets no signal.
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
			
			System.arraycopy(in_byteData, in_offset+12,byteArray, 0, 2);
			lenOfName = CldDataUtils.k_Int16ToShort(byteArray);

			byteArray = new byte[2];
			System.arraycopy(in_byteData, in_offset+14,byteArray, 0, 2);
			sTime = CldDataUtils.k_Int16ToShort(byteArray);
			System.arraycopy(in_byteData, in_offset+16,byteArray, 0, 2);
			eTime = CldDataUtils.k_Int16ToShort(byteArray);
			System.arraycopy(in_byteData, in_offset+18,byteArray, 0, 2);
			numOfStation = CldDataUtils.k_Int16ToShort(byteArray);
			byteArray = new byte[4];
			System.arraycopy(in_byteData, in_offset+20,byteArray, 0, 4);
			distance = CldDataUtils.k_Int32ToInt(byteArray);
			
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

	public short getNumOfStation() {
		return numOfStation;
	}

	public void setNumOfStation(short numOfStation) {
		this.numOfStation = numOfStation;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}
	
}
