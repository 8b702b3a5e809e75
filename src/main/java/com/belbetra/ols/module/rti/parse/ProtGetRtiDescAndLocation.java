/*
 * Decodes a binary traffic answer into description strings, image byte arrays and, optionally,
 * road shape segments plus a point and two lengths. setData reads two 16-bit counts, then a table
 * of length/offset pairs for descriptions and a second table for images; each offset is relative
 * to the byte just after the counts. A trailer after the last payload carries a road flag, a
 * section count, x, y and two lengths. When the flag is 1, 16-byte section headers follow, and
 * each section's 16-bit deltas are scaled by 3.6 and summed into absolute coordinates. Callers
 * read the public fields after setData.
 */
package com.belbetra.ols.module.rti.parse;

import com.belbetra.ols.module.rti.bean.CldShapeCoordsSegment;
import com.belbetra.ols.tools.CldDataUtils;
import com.belbetra.olsbase.CldShapeCoords;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ProtGetRtiDescAndLocation {
	
	public List<byte[]> imgDataList;
	
	public List<String> descList;

	/**
	 * Created once with the object and never cleared by setData, so a second call appends to the
	 * segments from the first.
	 */
	public List<CldShapeCoordsSegment> segments = new ArrayList <CldShapeCoordsSegment> ();
	
	/**
	 * x, y, midxLen and midyLen are set only when the trailer holds enough bytes; otherwise they
	 * keep their previous values, which start at 0.
	 */
	public int x;
	
	public int y;

	public int midxLen;

	public int midyLen;	

	/**
	 * Sums in long so that a large offset plus length cannot wrap past Integer.MAX_VALUE into a
	 * negative value and pass. A negative start or length is rejected.
	 */
	private static boolean isInRange(byte[] data, long start, long len) {
		return start >= 0 && len >= 0 && start + len <= data.length;
	}

	public void setData(byte[] in_byteData, int in_offset) {
		int offset = in_offset;
		
		byte[] byteArray = new byte[2];

		imgDataList = new ArrayList<byte[]>();
		descList = new ArrayList<String>();

		// The two counts come first, description count then image count. A count of zero or less
		// skips its loop.
		System.arraycopy(in_byteData,offset,byteArray,0,2);
		offset += 2;
		int descNum = CldDataUtils.k_Int16ToShort(byteArray);

		System.arraycopy(in_byteData,offset,byteArray,0,2);
		offset += 2;
		int imgNum = CldDataUtils.k_Int16ToShort(byteArray);

		// Payload offsets in both tables count from here, that is in_offset + 4. For example, with
		// in_offset 0 and a table offset of 10, the payload starts at byte 14.
		int baseOffset = offset;
		
		//文字描述
		byteArray = new byte[4];
		// Each table entry is 8 bytes: a 4-byte length, then a 4-byte offset. The table reads are
		// not range-checked, so a buffer ending inside the table makes arraycopy throw.
		for(int i = 0;i < descNum; i++){
			
			//文字长度
			System.arraycopy(in_byteData,offset,byteArray,0,4);
			offset += 4;
			int dataLen = CldDataUtils.k_Int32ToInt(byteArray);
			
			//文字偏移量
			System.arraycopy(in_byteData,offset,byteArray,0,4);
			offset += 4;
			int dataOffset = CldDataUtils.k_Int32ToInt(byteArray);

			// Entries with a zero or negative length, or pointing outside the buffer, are skipped
			// silently, so descList can hold fewer strings than descNum.
			if(dataLen > 0 && isInRange(in_byteData, (long) dataOffset + baseOffset, dataLen)){
				byte[] temp = new byte[dataLen];
				System.arraycopy(in_byteData, dataOffset + baseOffset, temp, 0, dataLen);
				// With no images, the cursor jumps past the last description's bytes, because the
				// trailer follows it. This happens only if that last entry passed the range check;
				// otherwise the cursor stays at the end of the table.
				if(imgNum == 0 && i==descNum - 1){
					offset = dataOffset + baseOffset + dataLen;
				}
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
			// The image table starts right after the description table, because the cursor only
			// jumps past description payloads when imgNum is 0.
			offset += 4;
			int dataLen = CldDataUtils.k_Int32ToInt(byteArray);
			
			//图片偏移量
			System.arraycopy(in_byteData,offset,byteArray,0,4);
			offset += 4;
			int dataOffset = CldDataUtils.k_Int32ToInt(byteArray);
			
			if(dataLen > 0 && isInRange(in_byteData, (long) dataOffset + baseOffset, dataLen)){
				byte[] temp = new byte[dataLen];
				System.arraycopy(in_byteData, dataOffset + baseOffset, temp, 0, dataLen);
				imgDataList.add(temp);				
				// The trailer is taken to start after the last image's bytes, and that image must
				// have passed the range check for the cursor to move.
				if(i == imgNum - 1){
					offset = dataOffset + baseOffset  + dataLen;
				}
			}
		}

		// Each trailer field is read only if its bytes fit in the buffer. A missing isRoad or
		// numSection stays 0, which turns off shape decoding.
		short isRoad = 0;
		if(offset + 2 <= in_byteData.length){
		//road
		System.arraycopy(in_byteData,offset,byteArray,0,2);
		offset += 2;
		isRoad = CldDataUtils.k_Int16ToShort(byteArray);
		}
		short numSection = 0;
		if(offset + 2 <= in_byteData.length){
		 numSection = 0;
		//numSection
		System.arraycopy(in_byteData,offset,byteArray,0,2);
		offset += 2;
		numSection = CldDataUtils.k_Int16ToShort(byteArray);
		}
		if(offset + 4 <= in_byteData.length){
		//x
		System.arraycopy(in_byteData,offset,byteArray,0,4);
		offset += 4;
		x = CldDataUtils.k_Int32ToInt(byteArray);
		}
		if(offset + 4 <= in_byteData.length){
		//y
		System.arraycopy(in_byteData,offset,byteArray,0,4);
		offset += 4;
		y = CldDataUtils.k_Int32ToInt(byteArray);
		}
		
		if(offset + 4 <= in_byteData.length){
		System.arraycopy(in_byteData,offset,byteArray,0,4);
		offset += 4;
		midxLen = CldDataUtils.k_Int32ToInt(byteArray);
		}
		if(offset + 4 <= in_byteData.length){
		System.arraycopy(in_byteData,offset,byteArray,0,4);
		offset += 4;
		midyLen = CldDataUtils.k_Int32ToInt(byteArray);
		}
		// Shapes are built only when the road flag is exactly 1 and there is at least one section.
		if(isRoad==1){
		if(numSection>0){

			int numberShapes = 0;
			int shapesOffset=0;
			int tempX = 0;
			int tempY = 0;
			// shape data follows the 16-byte section headers
			int baseShapeOffset = offset + numSection * 16;
			int sectionX = 0;
			int sectionY = 0;
			// Each section header holds x, y, the point count and the offset of its points from
			// baseShapeOffset.
			for(int j = 0; j<numSection; j++){
				sectionX = 0;
				sectionY = 0;
				// These checks use a strict <, so a header field ending exactly at the buffer's
				// end is not read and the cursor does not advance. numberShapes and shapesOffset
				// are not reset per section and can carry over from the previous one.
				if(offset + 4<in_byteData.length){
					System.arraycopy(in_byteData, offset, byteArray, 0, 4);
					offset += 4;
					sectionX = CldDataUtils.k_Int32ToInt(byteArray);
				}
				if(offset + 4<in_byteData.length){
					System.arraycopy(in_byteData, offset, byteArray, 0, 4);
					offset += 4;
					sectionY = CldDataUtils.k_Int32ToInt(byteArray);
				}
				if(offset + 4<in_byteData.length){
					System.arraycopy(in_byteData, offset, byteArray, 0, 4);
					offset += 4;
					numberShapes = CldDataUtils.k_Int32ToInt(byteArray);
				}
				if(offset + 4<in_byteData.length){
					System.arraycopy(in_byteData, offset, byteArray, 0, 4);
					offset += 4;
					shapesOffset = CldDataUtils.k_Int32ToInt(byteArray);
				}
				// A section is kept only if both start coordinates are nonzero, the point count is
				// positive, and all numberShapes * 4 bytes of points lie inside the buffer.
				if(sectionX != 0 && sectionY != 0 && numberShapes > 0
						&& isInRange(in_byteData, (long) baseShapeOffset + shapesOffset, (long) numberShapes * 4)){
					CldShapeCoordsSegment csegment = new CldShapeCoordsSegment();
					CldShapeCoords shapecLeft = new CldShapeCoords();
					// The start point is scaled by 3.6 and truncated toward zero by the long cast.
					// For example, 1000 becomes 3600.
					shapecLeft .setX((long) (sectionX * 3.6));
					shapecLeft .setY((long) (sectionY * 3.6));
					csegment.shapeCoords.add(shapecLeft);
					 // Each point is 4 bytes, a 16-bit x delta then a 16-bit y delta, at
					 // baseShapeOffset + shapesOffset + i * 4.
					 for(int i = 0 ; i <numberShapes;i++){
							CldShapeCoords shapec = new CldShapeCoords();
							if(baseShapeOffset+shapesOffset+i*4<in_byteData.length){
								System.arraycopy(in_byteData, baseShapeOffset+shapesOffset+i*4, byteArray, 0, 2);
								tempX = CldDataUtils.k_Int16ToShort(byteArray);
							}
							if(baseShapeOffset+shapesOffset+2+i*4<in_byteData.length){
								System.arraycopy(in_byteData, baseShapeOffset+shapesOffset+2+i*4, byteArray, 0, 2);
								tempY = CldDataUtils.k_Int16ToShort(byteArray);
							}
							csegment.shapeCoords.add(shapec);
							// each point is a delta from the previous one
							CldShapeCoords shapecPrepose = csegment.shapeCoords.get(i);
							shapec.setX((long) (tempX * 3.6 + shapecPrepose.getX()));
							shapec.setY((long) (tempY * 3.6 + shapecPrepose.getY()));	
						}
						// Each kept segment holds numberShapes + 1 points, the start plus one per
						// delta.
						segments.add(csegment);
					}
				}
			}
		}
	}
}
