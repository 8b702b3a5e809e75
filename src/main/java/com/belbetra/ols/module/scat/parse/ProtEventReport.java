/*
 * Holds one event report (user id, position, speeds, time, cell, road, event direction, type and
 * source, plus variable-length text, photo and voice) and turns it into one byte array in
 * getByteData. The layout is a fixed 68-byte header followed by the payloads. The header is eleven
 * 4-byte values, four 2-byte values and four 4-byte lengths (11×4 + 4×2 + 4×4 = 68). The four
 * length fields are written exactly as the caller set them and are never computed from the
 * payloads, so the caller must keep them in step with the data.
 */
package com.belbetra.ols.module.scat.parse;

import com.belbetra.utils.CldSerializer;

import java.io.ByteArrayOutputStream;

public class ProtEventReport {
	public  long    lKuid;       //					                          	 //用户唯一id
	public  int		lRegionCode; 				                                 //[预留可不填]---所属的服务器或调度器的区域吗(如北京服务器只处理北京的路况)--注意是当前点所属的(不是要去的地方)
	public  int		lX; 					                                     //当前位置X, 原始坐标
	public  int		lY; 					                                     //当前位置Y, 原始坐标
	public  int		lZ; 					                                     //当前位置Z(高度)------单位: 米

	public  int		lSpeed; 			                                         //当前时速------单位: 米每秒
	public  int		lSpeedAvg; 				                                 	 //平均时速------单位: 米每秒

	public  long	lUtcTime; 					                                 //当前的秒数:从1970年1月1日 00:00 到现在的时间值
	public  long	lCellId; 					                                 //手机的基站号

	public  long		lRoadUid; 					                                 //当前行驶的道路Uid
	public  int		lAppType; 					                                 //客户端类型 
	public  short	iDirection; 					                                 //当前航向
	public  short	iEventDirect; 					                             //事件朝向
	public  short	iEventType; 					                                 //事件类别

	public  short	iEventSource; 					                             //事件来源
	public  int		lSizeOfEventContent;                                         //事件内容长度
	public  int		lSizeOfRoadDescribe;                                    	 //道路描述长度
	public  int		lSizeOfPhoto; 	                                             //图片长度
	public  int		lSzieOfVoice; 	                                             //语音长度

	public  String	sEventContent; 					                             //事件内容
	public  String	sRoadDescribe; 					                             //道路描述
	public  byte[]	sPhotoData; 					                             //图片数据
	public  byte[]	sVoiceData; 					                             //语音数据
	
	/**
	 * Writes the fields in declaration order into a ByteArrayOutputStream. Any exception, such as
	 * a null sEventContent or sRoadDescribe, or a non-zero photo or voice length with null data,
	 * is caught and printed, and the method then returns null instead of a partial array.
	 */
	public byte[] getByteData() {
		byte[] ret = null;
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		try {
			byte[] res;
			// One 4-byte buffer is reused for every int-sized field; this is possible because each
			// bs.write copies the bytes into the stream before the buffer is overwritten. Only the
			// first 4 bytes of each uintToBytes result are kept, which is why the long fields such
			// as lKuid and lUtcTime occupy 4 bytes here.
			res = new byte[4];
			System.arraycopy(CldSerializer.uintToBytes(lKuid), 0, res, 0, 4);
			bs.write(res);
			System.arraycopy(CldSerializer.uintToBytes(lRegionCode), 0, res, 0, 4);
			bs.write(res);
			System.arraycopy(CldSerializer.uintToBytes(lX), 0, res, 0, 4);
			bs.write(res);
			System.arraycopy(CldSerializer.uintToBytes(lY), 0, res, 0, 4);
			bs.write(res);
			System.arraycopy(CldSerializer.uintToBytes(lZ), 0, res, 0, 4);
			bs.write(res);
			System.arraycopy(CldSerializer.uintToBytes(lSpeed), 0, res, 0, 4);
			bs.write(res);
			System.arraycopy(CldSerializer.uintToBytes(lSpeedAvg), 0, res, 0, 4);
			bs.write(res);
			System.arraycopy(CldSerializer.uintToBytes(lUtcTime), 0, res, 0, 4);
			bs.write(res);
			System.arraycopy(CldSerializer.uintToBytes(lCellId), 0, res, 0, 4);
			bs.write(res);			
			System.arraycopy(CldSerializer.uintToBytes(lRoadUid), 0, res, 0, 4);
			bs.write(res);
			System.arraycopy(CldSerializer.uintToBytes(lAppType), 0, res, 0, 4);
			bs.write(res);
			// The four short fields take 2 bytes each through a separate reused 2-byte buffer.
			byte[] res_i;
			res_i = new byte[2];
			System.arraycopy(CldSerializer.ushortToBytes(iDirection), 0, res_i, 0, 2);
			bs.write(res_i);
			System.arraycopy(CldSerializer.ushortToBytes(iEventDirect), 0, res_i, 0, 2);
			bs.write(res_i);
			System.arraycopy(CldSerializer.ushortToBytes(iEventType), 0, res_i, 0, 2);
			bs.write(res_i);
			System.arraycopy(CldSerializer.ushortToBytes(iEventSource), 0, res_i, 0, 2);
			bs.write(res_i);
			
			// These lengths precede all payloads, so a reader can split the tail only if each
			// length equals the byte count actually written below.
			System.arraycopy(CldSerializer.uintToBytes(lSizeOfEventContent), 0, res, 0, 4);
			bs.write(res);
			System.arraycopy(CldSerializer.uintToBytes(lSizeOfRoadDescribe), 0, res, 0, 4);
			bs.write(res);
			System.arraycopy(CldSerializer.uintToBytes(lSizeOfPhoto), 0, res, 0, 4);
			bs.write(res);		
			System.arraycopy(CldSerializer.uintToBytes(lSzieOfVoice), 0, res, 0, 4);
			bs.write(res);
			// getBytes() uses the platform default charset, so lSizeOfEventContent and
			// lSizeOfRoadDescribe must count bytes in that charset, not characters. The two texts
			// are always written, even when their length fields are 0.
			bs.write(sEventContent.getBytes());
			bs.write(sRoadDescribe.getBytes());
			// The photo and voice bytes are skipped when their length field is 0, whatever the
			// arrays hold; the length is not compared with the array size.
			if(lSizeOfPhoto != 0)
				bs.write(sPhotoData);
			if(lSzieOfVoice != 0)
				bs.write(sVoiceData);
			
			ret = bs.toByteArray();
			bs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
}
