/*
 * Decodes the fixed 64-byte header of a buffer into a 4-byte flag, sizes, compression, return
 * status, two CRC values, blob progress counts and 32 reserved bytes. SetData is the only method
 * that fills the fields from bytes, and it also builds string copies of the flag and reserved
 * bytes at that time. The setters replace single fields only and leave those string copies as they
 * were.
 */
package com.belbetra.olsbase.parse;

import com.belbetra.olsbase.CldDataUtils;

public class ProtUmsaHeader
{
	/**
	 * Bytes SetData reads: 4 flag + 4 size + 2 compression + 2 status + 5×4 for the CRC and size
	 * fields + 32 reserved = 64.
	 */
	public static final int lenOfClass = 64;
	
	private byte            ucFlag[] = new byte[4];	//"UMSA"默认固定
	private long   			ulSize;	//包数据中实际数据的大小
	private int    			uiCompress; //压缩方法
	//在使用zlib压缩方式时此值必须如下取值
//	Z_NO_COMPRESSION         0(不压缩)
//	Z_BEST_SPEED             1(压缩速度最快)
//	Z_BEST_COMPRESSION       9(压缩比率最高)
//	Z_DEFAULT_COMPRESSION    -1(默认)
	private short    		iRetStatus;	//服务端返回状态 
	
	private long   			ulCRC32;   //所有数据的CRC校验码，如服务器不支持校验，则此值为0
	private long   			ulRawSize; //实际数据大小 
	private long   			ulTotalSize; //此包实际数据的总尺寸，用于BLOB传输
	private long   			ulCompletedSize; //此包实际数据已接收的尺寸（包括此包），用于BLOB传输
	private long   			ulPacketCRC32; //此包实际数据的CRC校验值，如服务器不支持校验，则此值为0
	private byte            ucReserved[] = new byte[32]; //描述：保留
	
	private String strUcFlag;
	private String strUcReserved;
	
	public ProtUmsaHeader(){
		
	}
	
	/**
	 * Reads in wire order from in_offset, each step taking a fixed slice, e.g. ulRawSize from
	 * bytes 16-19; a buffer shorter than in_offset+64 makes a copy throw, the trace is printed,
	 * and fields after that point keep their old values.
	 */
	public void SetData(byte[] in_byteData, int in_offset )
	{
		try {
			// Copies into the array in ucFlag, so one replaced through setUcFlag needs at least 4
			// elements.
			System.arraycopy(in_byteData, in_offset, ucFlag, 0, 4);
			// Built with the platform default charset from the raw four bytes.
			strUcFlag = new String( ucFlag );

			byte[] targetByte;
			
			targetByte = new byte[4];
			System.arraycopy(in_byteData, in_offset+4, targetByte, 0, 4);
			ulSize = CldDataUtils.k_Uint32ToLong(targetByte);

			targetByte = new byte[2];
			System.arraycopy(in_byteData, in_offset+8, targetByte, 0, 2);
			uiCompress = CldDataUtils.k_Uint16ToInt(targetByte);
			
			// Reuses the 2-byte buffer; the status is stored in a short, so negative values fit.
			System.arraycopy(in_byteData, in_offset+10, targetByte, 0, 2);
			iRetStatus = CldDataUtils.k_Int16ToShort(targetByte);
			
			targetByte = new byte[4];
			System.arraycopy(in_byteData, in_offset+12, targetByte, 0, 4);
			ulCRC32 = CldDataUtils.k_Uint32ToLong(targetByte);

			System.arraycopy(in_byteData, in_offset+16, targetByte, 0, 4);
			ulRawSize = CldDataUtils.k_Uint32ToLong(targetByte);

			System.arraycopy(in_byteData, in_offset+20, targetByte, 0, 4);
			ulTotalSize = CldDataUtils.k_Uint32ToLong(targetByte);

			System.arraycopy(in_byteData, in_offset+24, targetByte, 0, 4);
			ulCompletedSize = CldDataUtils.k_Uint32ToLong(targetByte);

			System.arraycopy(in_byteData, in_offset+28, targetByte, 0, 4);
			ulPacketCRC32 = CldDataUtils.k_Uint32ToLong(targetByte);
			
			// Same for ucReserved, which needs at least 32 elements.
			System.arraycopy(in_byteData, in_offset+32, ucReserved, 0, 32);
			strUcReserved = new String( ucReserved );
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Returns the live array, so changes by the caller show in later reads and are overwritten by
	 * the next SetData.
	 */
	public byte[] getUcFlag()//用于请求头
	{
		return ucFlag;
	}

	public void setUcFlag(byte[] ucFlag)
	{
		this.ucFlag = ucFlag;
	}

	/**
	 * 包数据中实际数据的大小
	 * @return
	 */
	public long getUlSize()
	{
		return ulSize;
	}

	public void setUlSize(long ulSize)
	{
		this.ulSize = ulSize;
	}

	/**
	 * 压缩方法
	 * @return
	 */
	public int getUiCompress()
	{
		return uiCompress;
	}

	public void setUiCompress(int uiCompress)
	{
		this.uiCompress = uiCompress;
	}

	/**
	 * 服务端返回状态
	 * @return
	 */
	public int getiRetStatus()
	{
		// Widens the stored short to int, keeping its sign.
		return iRetStatus;
	}

	public void setiRetStatus(short iRetStatus)
	{
		this.iRetStatus = iRetStatus;
	}

	/**
	 * 所有数据的CRC校验码，如服务器不支持校验，则此值为0
	 * @return
	 */
	public long getUlCRC32()
	{
		return ulCRC32;
	}

	public void setUlCRC32(long ulCRC32)
	{
		this.ulCRC32 = ulCRC32;
	}

	/**
	 * 实际数据大小
	 * @return
	 */
	public long getUlRawSize()
	{
		return ulRawSize;
	}

	public void setUlRawSize(long ulRawSize)
	{
		this.ulRawSize = ulRawSize;
	}

	/**
	 * 此包实际数据的总尺寸，用于BLOB传输
	 * @return
	 */
	public long getUlTotalSize()
	{
		return ulTotalSize;
	}

	public void setUlTotalSize(long ulTotalSize)
	{
		this.ulTotalSize = ulTotalSize;
	}

	/**
	 * 此包实际数据已接收的尺寸（包括此包），用于BLOB传输
	 * @return
	 */
	public long getUlCompletedSize()
	{
		return ulCompletedSize;
	}

	public void setUlCompletedSize(long ulCompletedSize)
	{
		this.ulCompletedSize = ulCompletedSize;
	}

	/**
	 * 此包实际数据的CRC校验值，如服务器不支持校验，则此值为0
	 * @return
	 */
	public long getUlPacketCRC32()
	{
		return ulPacketCRC32;
	}

	public void setUlPacketCRC32(long ulPacketCRC32)
	{
		this.ulPacketCRC32 = ulPacketCRC32;
	}

	/**
	 * 描述：保留
	 * @return
	 */
	public byte[] getUcReserved()
	{
		return ucReserved;
	}

	public void setUcReserved(byte[] ucReserved)
	{
		this.ucReserved = ucReserved;
	}


	public String getStrUcFlag()
	{
		return strUcFlag;
	}

	public void setStrUcFlag(String strUcFlag)
	{
		this.strUcFlag = strUcFlag;
	}

	public String getStrUcReserved()
	{
		return strUcReserved;
	}

	public void setStrUcReserved(String strUcReserved)
	{
		this.strUcReserved = strUcReserved;
	}
}
