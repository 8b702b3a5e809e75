/*
 * Declares the native methods CldTypeCode forwards to; their bodies come from native code through
 * JNI, so a call throws UnsatisfiedLinkError unless the matching native library is loaded.
 */
package com.belbetra.typecode;

public class CldTypeCodeJni {
	/** 获取typecode版本号接口 */
	public static native int getVersion();
	/**
	 * Unlike the wrapper, gets no range check or caching here.
	 */
	public static native String getTypeName (int eCodeType);
	/** 根据一级类别获取对应文字显示颜色（RGB） */
	public static native long getLevel1TextColor(int nLevel1Type);
	/** 根据二级类别获取对应文字显示 */
	public static native String getLevel2TypeName(int nLevel2Type);
	/** 根据类别代码获取对应类别文字显示 */
	public static native String getCodeName(String code);
	/** 根据等级获取屏蔽类别ID及长度 */
	public static native int getHidePOI(int rank, int[] p);	
	/**
	 * 获取数据版本号 */
	public static native String getCodeVersion();
	/**
	 * 设置字段索引，锁定接口数据  
	 * @param unType
	 * @return  0 锁定成功
	 */
	public static native int setType(int unType);
	/**
	 * 获取符号数据版本号 */
	public static native String getSymbolVersion();
	/** 获取地铁站名颜色 */
	public static native long getMetroColor(int nLine);
}
