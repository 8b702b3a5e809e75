/*
 * Describes a fixed binary layout: a 48-byte header made of a 32-byte marker and four 4-byte
 * integers (major, minor and patch version, and file count), and 72-byte records made of two
 * 4-byte integers and a 64-byte name. Each nested class keeps its fields as raw byte arrays. They
 * are filled from a stream or a byte array and copied back out at the same offsets. The getters
 * decode them only when called, through CldSerializer.bytesToInt or String trimming. getLength
 * gives each block's size, so callers can advance a buffer offset.
 */
package com.belbetra.nv.mapmgr;

import com.belbetra.utils.CldSerializer;

import java.io.InputStream;

/**
 * SZMarker[32] 文件头标识
 * LMajorVersion 主版本号
 * LMinorVersion 次版本号
 * LPatchVersion 修订号
 * LFileCount 导航配置文件的个数
 *
 */
public class NaviDistConfigProtocal {

	public static class ProtocalHead {

		// 文件头标识
		byte[] szMarker = new byte[32];
		// long类型版本L
		byte[] lMajorVersion = new byte[4];
		byte[] lMinorVersion = new byte[4];
		byte[] lPatchVersion = new byte[4];
		// 文件个数L
		byte[] lFileCount = new byte[4];

		/**
		 * Writes the fields back at the same offsets setData(byte[]) reads them from, so the two
		 * stay symmetric; in_out_byteData must hold at least Postion+48 bytes or arraycopy throws
		 * IndexOutOfBoundsException.
		 */
		public void getData( byte[] in_out_byteData, int Postion ) {
			System.arraycopy(szMarker, 0, in_out_byteData, Postion+0, 32);
			System.arraycopy(lMajorVersion, 0, in_out_byteData, Postion+32, 4);
			System.arraycopy(lMinorVersion, 0, in_out_byteData, Postion+36, 4);
			System.arraycopy(lPatchVersion, 0, in_out_byteData, Postion+40, 4);
			System.arraycopy(lFileCount, 0, in_out_byteData, Postion+44, 4);
		}
		
		/**
		 * The stream must be positioned at the header start. An exception is printed and
		 * swallowed, so fields not yet read keep their previous bytes.
		 */
		public void setData( InputStream inputDataStream ) {
			try {
				inputDataStream.read(szMarker);
				inputDataStream.read(lMajorVersion);
				inputDataStream.read(lMinorVersion);
				inputDataStream.read(lPatchVersion);
				inputDataStream.read(lFileCount);
			} catch (Exception e) {
				e.printStackTrace();
			}
			 
		}

		/**
		 * Always reads from offset 0, unlike Data.setData which takes a position; the array needs
		 * at least 48 bytes.
		 */
		public void setData( byte[] in_byteData ) {
			System.arraycopy(in_byteData,0,szMarker,0,32);
			System.arraycopy(in_byteData,32,lMajorVersion,0,4);
			System.arraycopy(in_byteData,36,lMinorVersion,0,4);
			System.arraycopy(in_byteData,40,lPatchVersion,0,4);
			System.arraycopy(in_byteData,44,lFileCount,0,4);
		}
		
		/**
		 * Decodes with the platform default charset; trim strips leading and trailing characters
		 * up to U+0020, including NUL padding.
		 */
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
		
		public int getFileCount() {
			return CldSerializer.bytesToInt(lFileCount);
        }

		/**
		 * 32 + 4 × 4 = 48, matching the offsets above; change them together.
		 */
		public static int getLength() {
			return 48;
		}
	}

	public static class Data {
		// 文件位图 是否有效
		byte[] ulUsed = new byte[4];
		// 需要导航配置的位图
		byte[] ulMask = new byte[4];
		byte[] szName = new byte[64];

		public void setData( InputStream inputDataStream ) {
			try {
				inputDataStream.read(ulUsed);
				inputDataStream.read(ulMask);
				inputDataStream.read(szName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void getData( byte[] in_out_byteData, int Postion ) {
			System.arraycopy(ulUsed, 0, in_out_byteData, Postion+0, 4);
			System.arraycopy(ulMask, 0, in_out_byteData, Postion+4, 4);
			System.arraycopy(szName, 0, in_out_byteData, Postion+8, 64);
		}

		/**
		 * Example: Postion 100 fills ulUsed from bytes 100–103, ulMask from 104–107 and szName
		 * from 108–171.
		 */
		public void setData( byte[] in_byteData, int Postion ) {
			System.arraycopy(in_byteData,Postion,ulUsed,0,4);
			System.arraycopy(in_byteData,Postion+4,ulMask,0,4);
			System.arraycopy(in_byteData,Postion+8,szName,0,64);
		}

		public int getUlUsed() {
			return CldSerializer.bytesToInt(ulUsed);
		}

		public int getUlMask() {
			return CldSerializer.bytesToInt(ulMask);
		}

		public String getSzName() {
			return new String(szName).trim();
		}

		/**
		 * 4 + 4 + 64 = 72, matching the offsets in getData and setData.
		 */
		public static int getLength() {
			return 72;
		}
	}

}
