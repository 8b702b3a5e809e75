/*
 * Static front for the native type code data: most methods pass straight through to
 * CldTypeCodeJni, while getTypeName checks the type range and caches each non-empty name in a
 * six-slot array.
 */
package com.belbetra.typecode;

import android.text.TextUtils;
import android.util.Log;

public class CldTypeCode {
	// typecode版本号接口
	// typecode数据结构的版本，在typecode_data.映射到内存时获取该版本号
	public final static int eHotCodeType = 0;// 热点通用代码表 
	public final static int eShortCutCodeType = 1;// 短键代码表
	public final static int eSearchCodeType = 2; // 搜索类型代码表
	public final static int eRoadCodeType = 3; // 道路设施代码表
	public final static int eLevel1CodeType = 4; // 第一层类别代码表
	public final static int eLandCodeType = 5; // 地标代码表	
	
	/** 获取typecode版本号接口 */
	public static int getVersion() {
		return CldTypeCodeJni.getVersion();
	}
	/**
	 * Indexed by the type constants 0 to 5; an empty slot means not yet fetched, and the array is
	 * shared without locking.
	 */
	private static String[] mTypeList = new String[6];
	public static String getTypeName (int eCodeType) {
		String result = null;
		if (eCodeType >= eHotCodeType && eCodeType <= eLandCodeType) {
			// An empty or null native result is logged and not cached, so the next call asks
			// native code again.
			if (!TextUtils.isEmpty(mTypeList[eCodeType])) {
				result = mTypeList[eCodeType];
			} else {
				result = CldTypeCodeJni.getTypeName(eCodeType);
				if (TextUtils.isEmpty(result)) {
					Log.e("CldTypeCode", "getTypeName error! eCodeType: " + eCodeType);
				} else {
					mTypeList[eCodeType] = result;
				}
			}
		}else {
			// Out-of-range types, e.g. 6 or -1, are logged and null is returned.
			Log.e("CldTypeCode", "getTypeName param error ! eCodeType: " + eCodeType);
		}
		return result;
	}
	/** 根据一级类别获取对应文字显示颜色（RGB） */
	public static long getLevel1TextColor(int nLevel1Type) {
		// This and the following methods forward arguments unchanged, without range checks on the
		// Java side.
		return CldTypeCodeJni.getLevel1TextColor(nLevel1Type);
	}
	/** 根据二级类别获取对应文字显示 */
	public static String getLevel2TypeName(int nLevel2Type) {
		return CldTypeCodeJni.getLevel2TypeName(nLevel2Type);
	}
	/** 根据类别代码获取对应类别文字显示 */
	public static String getCodeName(String code) {
		return CldTypeCodeJni.getCodeName(code);
	}
	/**
	 * 获取数据版本号 */
	public static String getCodeVersion() {
		return CldTypeCodeJni.getCodeVersion();
	}
	/**
	 * 获取符号数据版本号 */
	public static String getSymbolVersion() {
		return CldTypeCodeJni.getSymbolVersion();
	}
	/** 获取地铁站名颜色 */
	public static long getMetroColor(int nLine) {
		return CldTypeCodeJni.getMetroColor(nLine);
	}
	/** 根据等级获取屏蔽类别ID及长度 */
	public static int getHidePOI(int rank, int[] p) {
		return CldTypeCodeJni.getHidePOI(rank, p);
	}

	/**
	 * 设置字段索引，锁定接口数据  
	 * @param unType
	 * @return  0 锁定成功
	 */
	public static int setType(int unType) {
		return CldTypeCodeJni.setType(unType);
	}
}
