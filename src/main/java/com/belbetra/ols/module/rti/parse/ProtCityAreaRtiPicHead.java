/*
 * Decodes a fixed 28-byte header for a city area picture: city and area ids, the offset and size
 * of a picture and of a micro picture, and an update time. setData reads the fields from a byte
 * buffer at a given start, and the getters and setters then expose them. Offsets and sizes are
 * stored as read, with no bounds check against any buffer.
 */
package com.belbetra.ols.module.rti.parse;

import com.belbetra.ols.tools.CldDataUtils;

public class ProtCityAreaRtiPicHead {

	private int city_id;
	private int area_id;
	private int pic_offset;
	private int pic_size;
	private int micro_pic_offset;
	private int micro_pic_size;
	private long updatetime;
	//结构体大小
	public static final int lenOfClass = 28;
	
	/**
	 * Reads seven consecutive 4-byte fields starting at in_offset, at relative offsets 0, 4, 8,
	 * 12, 16, 20 and 24, which spans exactly lenOfClass bytes. For example, in_offset 56 reads
	 * city_id from bytes 56..59 and updatetime from 80..83.
	 */
	public void setData(byte[] in_byteData, int in_offset) {
		// If the buffer ends early, arraycopy throws, the exception is printed, and only the
		// fields read before it are updated.
		try{
			// A single 4-byte scratch buffer is reused for every field, because each copy
			// overwrites all four bytes.
			byte[] byteArray = new byte[4];
			
			System.arraycopy(in_byteData,in_offset+0,byteArray,0,4);
			city_id = CldDataUtils.k_Int32ToInt(byteArray);
			
			System.arraycopy(in_byteData,in_offset+4,byteArray,0,4);
			area_id = CldDataUtils.k_Int32ToInt(byteArray);
			
			System.arraycopy(in_byteData,in_offset+8,byteArray,0,4);
			pic_offset = CldDataUtils.k_Int32ToInt(byteArray);
			
			System.arraycopy(in_byteData,in_offset+12,byteArray,0,4);
			pic_size = CldDataUtils.k_Int32ToInt(byteArray);
			
			System.arraycopy(in_byteData,in_offset+16,byteArray,0,4);
			micro_pic_offset = CldDataUtils.k_Int32ToInt(byteArray);
			
			System.arraycopy(in_byteData,in_offset+20,byteArray,0,4);
			micro_pic_size = CldDataUtils.k_Int32ToInt(byteArray);
			
			System.arraycopy(in_byteData,in_offset+24,byteArray,0,4);
			// The last field goes through the unsigned converter into a long, unlike the int
			// fields above.
			updatetime = CldDataUtils.k_Uint32ToLong(byteArray);
					
		} catch(Exception e) {			
			e.printStackTrace();
		}
		
	}

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public int getArea_id() {
		return area_id;
	}

	public void setArea_id(int area_id) {
		this.area_id = area_id;
	}

	public int getPic_offset() {
		return pic_offset;
	}

	public void setPic_offset(int pic_offset) {
		this.pic_offset = pic_offset;
	}

	public int getPic_size() {
		return pic_size;
	}

	public void setPic_size(int pic_size) {
		this.pic_size = pic_size;
	}

	public int getMicro_pic_offset() {
		return micro_pic_offset;
	}

	public void setMicro_pic_offset(int micro_pic_offset) {
		this.micro_pic_offset = micro_pic_offset;
	}

	public int getMicro_pic_size() {
		return micro_pic_size;
	}

	public void setMicro_pic_size(int micro_pic_size) {
		this.micro_pic_size = micro_pic_size;
	}

	public long getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}
}
