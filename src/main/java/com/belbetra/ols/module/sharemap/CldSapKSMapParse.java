package com.belbetra.ols.module.sharemap;

import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.parse.ProtUmsaHeader;

/**
 * Checks a UMSA-framed response and always returns null. Empty input or a header that throws sets
 * errCode 10005, and a non-zero header status is kept as errCode. The body is never parsed, so a
 * zero status is still reported as 10005.
 */
public class CldSapKSMapParse {
	
	public static byte[] covertUmsaData(byte[] in_byteData, CldKReturn errRes) {
		if(in_byteData == null || in_byteData.length <= 0) {
			errRes.errCode = 10005;
			return null;
		}
		try {
			int offset = 0;
			//UmsaHeader对象类
			ProtUmsaHeader umsa = new ProtUmsaHeader();
			//将数据解析到UmsaHeader对象
			umsa.SetData(in_byteData,offset);
			// offset is moved past the 64-byte header, but nothing after the header is read.
			offset = offset + 64;

			//判断状态信息
			errRes.errCode = umsa.getiRetStatus();
			if (errRes.errCode != 0)
				return null;
		} catch (Exception e) {
			e.printStackTrace();
			errRes.errCode = 10005;
			return null;
		}
		// 包体不解析，统一按格式错误返回
		errRes.errCode = 10005;
		return null;
	}
}
