/*
 * Decodes one fixed-size 40-byte path record from a byte array, starting at an offset the caller
 * gives. setData reads each field at its fixed position, using CldDataUtils' 32-bit and 16-bit
 * converters or taking single bytes as they are. Byte order is whatever those converters use. The
 * name, station and shape-point offsets are stored as read and are not followed here.
 */
package com.belbetra.ols.module.bus.parse;

import com.belbetra.olsbase.CldDataUtils;

/**
 * 路径下行对应的数据结构
 */
public class ProtPathInfo {

	/**
	 * Equals the last field's position 38 plus its 2 bytes, which is the full length setData
	 * reads.
	 */
	public static final int lenOfClass = 40;
	private int blockSize;
	private int pathID;
	private int pathNameOffset;
	private byte lenOfName;
	private byte type;
	private byte internalTime;
	private byte price;
	private int distance;
	private short sTime;
	private short eTime;
	private short numOfStation;
	private short numOfShapeCoords;
	private int stationsOffset;
	private int shapeCoordsOffset;
	private short shapeCoordsCompress;
	private short resverse;

	/**
	 * 转换接口
	 * 
	 * @param in_byteData
	 * @param in_offset
	 */
	public void setData(byte in_byteData[], int in_offset) {
		try {
			// Layout read: bytes 0-11 hold three 32-bit values, 12-15 four single bytes, 16-19 the
			// distance, 20-27 four 16-bit values, 28-35 two 32-bit offsets and 36-39 two 16-bit
			// values.
			byte byteArray[] = new byte[4];
			System.arraycopy(in_byteData, 0 + in_offset, byteArray, 0, 4);
			this.blockSize = CldDataUtils.k_Int32ToInt(byteArray);
			
			System.arraycopy(in_byteData, 4 + in_offset, byteArray, 0, 4);
			this.pathID = CldDataUtils.k_Int32ToInt(byteArray);

			System.arraycopy(in_byteData, 8 + in_offset, byteArray, 0, 4);
			this.pathNameOffset = CldDataUtils.k_Int32ToInt(byteArray);
			
			// The buffer is reallocated whenever the field width changes, so each converter gets
			// an array of exactly the width it decodes.
			byteArray = new byte[1];
			System.arraycopy(in_byteData, 12 + in_offset, byteArray, 0, 1);
			// Java bytes are signed, so lenOfName, type, internalTime and price range from -128 to
			// 127. A raw value such as 200 comes back as -56 unless masked with 0xFF.
			this.lenOfName = byteArray[0];

			System.arraycopy(in_byteData, 13 + in_offset, byteArray, 0, 1);
			this.type = byteArray[0];

			System.arraycopy(in_byteData, 14 + in_offset, byteArray, 0, 1);
			this.internalTime = byteArray[0];

			System.arraycopy(in_byteData, 15 + in_offset, byteArray, 0, 1);
			this.price = byteArray[0];
			
			byteArray = new byte[4];
			System.arraycopy(in_byteData, 16 + in_offset, byteArray, 0, 4);
			this.distance = CldDataUtils.k_Int32ToInt(byteArray);
			
			byteArray = new byte[2];
			System.arraycopy(in_byteData, 20 + in_offset, byteArray, 0, 2);
			this.sTime = CldDataUtils.k_Int16ToShort(byteArray);

			System.arraycopy(in_byteData, 22 + in_offset, byteArray, 0, 2);
			this.eTime = CldDataUtils.k_Int16ToShort(byteArray);

			System.arraycopy(in_byteData, 24 + in_offset, byteArray, 0, 2);
			this.numOfStation = CldDataUtils.k_Int16ToShort(byteArray);

			System.arraycopy(in_byteData, 26 + in_offset, byteArray, 0, 2);
			this.numOfShapeCoords = CldDataUtils.k_Int16ToShort(byteArray);
			
			byteArray = new byte[4];
			System.arraycopy(in_byteData, 28 + in_offset, byteArray, 0, 4);
			this.stationsOffset = CldDataUtils.k_Int32ToInt(byteArray);
			
			System.arraycopy(in_byteData, 32 + in_offset, byteArray, 0, 4);
			this.shapeCoordsOffset = CldDataUtils.k_Int32ToInt(byteArray);
			
			byteArray = new byte[2];
			System.arraycopy(in_byteData, 36 + in_offset, byteArray, 0, 2);
			this.shapeCoordsCompress = CldDataUtils.k_Int16ToShort(byteArray);
			
			System.arraycopy(in_byteData, 38 + in_offset, byteArray, 0, 2);
			this.resverse = CldDataUtils.k_Int16ToShort(byteArray);

		} catch (Exception e) {
			// A too-short array or a bad offset makes arraycopy throw, and the exception is only
			// printed. Fields read before the failure keep their new values and the rest keep
			// their old ones. Example: a 30-byte array at offset 0 fills every field up to
			// numOfShapeCoords, then stops at stationsOffset, which needs bytes 28-31.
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
	
	public byte getLenOfName() {
		return lenOfName;
	}

	public void setLenOfName(byte lenOfName) {
		this.lenOfName = lenOfName;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public byte getInternalTime() {
		return internalTime;
	}

	public void setInternalTime(byte internalTime) {
		this.internalTime = internalTime;
	}

	public byte getPrice() {
		return price;
	}

	public void setPrice(byte price) {
		this.price = price;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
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

	public short getNumOfShapeCoords() {
		return numOfShapeCoords;
	}

	public void setNumOfShapeCoords(short numOfShapeCoords) {
		this.numOfShapeCoords = numOfShapeCoords;
	}

	public int getStationsOffset() {
		return stationsOffset;
	}

	public void setStationsOffset(int stationsOffset) {
		this.stationsOffset = stationsOffset;
	}

	public int getShapeCoordsOffset() {
		return shapeCoordsOffset;
	}

	public void setShapeCoordsOffset(int shapeCoordsOffset) {
		this.shapeCoordsOffset = shapeCoordsOffset;
	}

	public short getShapeCoordsCompress() {
		return shapeCoordsCompress;
	}

	public void setShapeCoordsCompress(short shapeCoordsCompress) {
		this.shapeCoordsCompress = shapeCoordsCompress;
	}

	public short getResverse() {
		return resverse;
	}

	public void setResverse(short resverse) {
		this.resverse = resverse;
	}

}
