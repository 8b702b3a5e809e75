/*
 * Describes three fixed-size binary records of the map list file as raw byte fields. They are a
 * 48-byte header (32-byte marker and four 4-byte integers), a 36-byte per-app header (32-byte
 * version and a 4-byte data count) and a 64-byte data entry (32-byte version and 32-byte license).
 * Each record can be filled from a byte array, filled in order from a stream, or written into a
 * caller's array at an offset with the same layout. getLength gives the size callers step by. Text
 * fields are decoded with the platform default charset and trimmed; integers go through
 * CldSerializer.bytesToInt.
 */
package com.belbetra.nv.mapmgr;

import com.belbetra.utils.CldSerializer;

import java.io.InputStream;

public class DataListProtocal {
	/**
	 * 新的地图包(MDMAPLST.CLD)包头数据结构
	 */
	public static class DataListProtocalHead {
		byte[] szMarker;
		byte[] lMajorVersion;
		byte[] lMinorVersion;
		byte[] lPatchVersion;
		byte[] lAppCount;

		public DataListProtocalHead() {
			szMarker = new byte[32];
			lMajorVersion = new byte[4];
			lMinorVersion = new byte[4];
			lPatchVersion = new byte[4];
			lAppCount = new byte[4];
		}

		public static int getLength() {
			return 48;
		}

		/**
		 * The target array must hold at least offset+48 bytes, or arraycopy throws
		 * IndexOutOfBoundsException.
		 */
		public void getData(byte[] in_out_byteData, int offset) {
			System.arraycopy(szMarker, 0, in_out_byteData, offset + 0, 32);
			System.arraycopy(lMajorVersion, 0, in_out_byteData, offset + 32, 4);
			System.arraycopy(lMinorVersion, 0, in_out_byteData, offset + 36, 4);
			System.arraycopy(lPatchVersion, 0, in_out_byteData, offset + 40, 4);
			System.arraycopy(lAppCount, 0, in_out_byteData, offset + 44, 4);
		}

		/**
		 * One read per field in declaration order; an exception is printed and leaves the
		 * remaining fields with their previous contents.
		 */
		public void setData(InputStream inputDataStream) {
			try {
				inputDataStream.read(szMarker);
				inputDataStream.read(lMajorVersion);
				inputDataStream.read(lMinorVersion);
				inputDataStream.read(lPatchVersion);
				inputDataStream.read(lAppCount);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Always reads from index 0, unlike the other records' setData, which take a start index.
		 */
		public void setData(byte[] in_byteData) {
			System.arraycopy(in_byteData, 0, szMarker, 0, 32);
			System.arraycopy(in_byteData, 32, lMajorVersion, 0, 4);
			System.arraycopy(in_byteData, 36, lMinorVersion, 0, 4);
			System.arraycopy(in_byteData, 40, lPatchVersion, 0, 4);
			System.arraycopy(in_byteData, 44, lAppCount, 0, 4);
		}

		public String getSZMarker() {
			return new String(szMarker).trim();
		}

		public int getMajorVersion() {
			return CldSerializer.bytesToInt(lMajorVersion);
		}

		public int getMinorVersion() {
			return CldSerializer.bytesToInt(lMinorVersion);
		}

		public int getPatchVersion() {
			return CldSerializer.bytesToInt(lPatchVersion);
		}

		public int getAppCount() {
			return CldSerializer.bytesToInt(lAppCount);
		}
	}

	/**
	 * 新的地图包(MDMAPLST.CLD)数据写入数据结构
	 */
	public static class DataListAppHead {
		byte[] szVersion;// 32
		byte[] lDataCount = new byte[4];

		public DataListAppHead() {
			szVersion = new byte[32];
			lDataCount = new byte[4];
		}

		public static int getLength() {
			return 36;
		}

		public void getData(byte[] in_out_byteData, int offset) {
			System.arraycopy(szVersion, 0, in_out_byteData, offset + 0, 32);
			// The count goes right after the 32-byte version, at offset+32.
			System.arraycopy(lDataCount, 0, in_out_byteData, offset + szVersion.length, 4);
		}

		public void setData(InputStream inputDataStream) {
			try {
				inputDataStream.read(szVersion);
				inputDataStream.read(lDataCount);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Reads 36 bytes from start; the array must hold start+36 bytes.
		 */
		public void setData(byte[] in_byteData, int start) {
			System.arraycopy(in_byteData, start, szVersion, 0, 32);
			System.arraycopy(in_byteData, start + szVersion.length, lDataCount, 0, 4);
		}

		public String getSZMarker() {
			return new String(szVersion).trim();
		}

		public int getDataCount() {
			return CldSerializer.bytesToInt(lDataCount);
		}
	}

	/**
	 * 新的地图包(MDMAPLST.CLD)数据写入数据结构
	 */
	public static class DataListData {
		byte[] szVersion = new byte[32];
		byte[] szLicense = new byte[32];

		public DataListData() {
			szVersion = new byte[32];
			szLicense = new byte[32];
		}

		public static int getLength() {
			return 64;
		}

		public void getData(byte[] in_out_byteData, int offset) {
			System.arraycopy(szVersion, 0, in_out_byteData, offset, 32);
			System.arraycopy(szLicense, 0, in_out_byteData, offset + szVersion.length, 32);
		}

		public void setData(InputStream inputDataStream) {
			try {
				inputDataStream.read(szVersion);
				inputDataStream.read(szLicense);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Reads 64 bytes from start, version first and license in the following 32 bytes.
		 */
		public void setData(byte[] in_byteData, int start) {
			System.arraycopy(in_byteData, start, szVersion, 0, 32);
			System.arraycopy(in_byteData, start + szVersion.length, szLicense, 0, 32);
		}

		public String getVersion() {
			return new String(szVersion).trim();
		}

		public String getLicense() {
			return new String(szLicense).trim();
		}
	}
}
