/*
 * Decodes two 4-byte integers from a byte array, read at in_offset and in_offset + 4, which makes
 * an 8-byte record.
 */
package com.belbetra.ols.module.bus.parse;

import com.belbetra.olsbase.CldDataUtils;

public class ProtShapeCoord {

	public static final int lenOfClass = 8;
	public ProtShapeCoord() { 

	}
	//  协议类
	
	private int lx;
	private int ly;
	
	/**
	 * A copy failure is printed and swallowed. If it happens at the second read, lx is updated and
	 * ly keeps its old value.
	 */
	public void setData(byte[] in_byteData, int in_offset) {
		try {
			byte[] byteArray = new byte[4];
			System.arraycopy(in_byteData, in_offset,byteArray, 0, 4);
			lx = CldDataUtils.k_Int32ToInt(byteArray);
			System.arraycopy(in_byteData, in_offset+4,byteArray, 0, 4);
			ly = CldDataUtils.k_Int32ToInt(byteArray);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getLx() {
		return lx;
	}

	public void setLx(int lx) {
		this.lx = lx;
	}

	public int getLy() {
		return ly;
	}

	public void setLy(int ly) {
		this.ly = ly;
	}
	
	
}
