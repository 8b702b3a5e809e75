/*
 * Decodes the same count-and-table layout as the description-and-location parser but stops after
 * descriptions and images, with no trailer or shapes. setData replaces both lists on each call and
 * fills them from the buffer starting at in_offset.
 */
package com.belbetra.ols.module.rti.parse;

import com.belbetra.ols.tools.CldDataUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ProtGetRtiPicAndDesc {
	
	public List<byte[]> imgDataList;
	
	public List<String> descList;

	/**
	 * Sums in long so that offset plus length cannot wrap into a negative value and pass. A
	 * negative start or length is rejected.
	 */
	private static boolean isInRange(byte[] data, long start, long len) {
		return start >= 0 && len >= 0 && start + len <= data.length;
	}

	public void setData(byte[] in_byteData, int in_offset) {
		int offset = in_offset;
		
		byte[] byteArray = new byte[2];

		imgDataList = new ArrayList<byte[]>();
		descList = new ArrayList<String>();

		// The description count comes first, then the image count. A count of zero or less skips
		// its loop.
		System.arraycopy(in_byteData,offset,byteArray,0,2);
		offset += 2;
		int descNum = CldDataUtils.k_Int16ToShort(byteArray);

		System.arraycopy(in_byteData,offset,byteArray,0,2);
		offset += 2;
		int imgNum = CldDataUtils.k_Int16ToShort(byteArray);

		// Payload offsets count from just after the two counts, in_offset + 4. For example, with
		// in_offset 6 and a table offset of 20, the payload starts at byte 30.
		int baseOffset = offset;
		
		//文字描述
		byteArray = new byte[4];
		for(int i = 0;i < descNum; i++){
			
			//文字长度
			System.arraycopy(in_byteData,offset,byteArray,0,4);
			offset += 4;
			int dataLen = CldDataUtils.k_Int32ToInt(byteArray);
			
			//文字偏移量
			System.arraycopy(in_byteData,offset,byteArray,0,4);
			offset += 4;
			int dataOffset = CldDataUtils.k_Int32ToInt(byteArray);
			
			// Invalid or out-of-range entries are skipped silently, so descList can be shorter
			// than descNum. Payload bytes are decoded as UTF-8.
			if(dataLen > 0 && isInRange(in_byteData, (long) dataOffset + baseOffset, dataLen)){
				byte[] temp = new byte[dataLen];
				System.arraycopy(in_byteData, dataOffset + baseOffset, temp, 0, dataLen);
				String  ns;
				try {
					ns = new String(temp, "UTF-8");
					descList.add(ns);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}			
		}
		
		//图片数据
		for(int i = 0;i < imgNum; i++){
			
			//图片长度
			System.arraycopy(in_byteData,offset,byteArray,0,4);;
			// The image table follows the description table directly; each entry is a 4-byte
			// length then a 4-byte offset.
			offset += 4;
			int dataLen = CldDataUtils.k_Int32ToInt(byteArray);
			
			//图片偏移量
			System.arraycopy(in_byteData,offset,byteArray,0,4);
			offset += 4;
			int dataOffset = CldDataUtils.k_Int32ToInt(byteArray);
			
			// Bad image entries are skipped the same way, so imgDataList can be shorter than
			// imgNum.
			if(dataLen > 0 && isInRange(in_byteData, (long) dataOffset + baseOffset, dataLen)){
				byte[] temp = new byte[dataLen];
				System.arraycopy(in_byteData, dataOffset + baseOffset, temp, 0, dataLen);
				imgDataList.add(temp);				
			}
		}
	}
}
