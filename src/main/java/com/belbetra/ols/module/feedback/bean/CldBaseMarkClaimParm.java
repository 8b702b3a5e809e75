/*
 * Shared field set for requests that add or update a POI mark or claim. sTime and eTime start at
 * -1, and isParamValid decides whether a request carries enough data to send.
 */
package com.belbetra.ols.module.feedback.bean;

import android.text.TextUtils;

import com.belbetra.olsbase.CldShapeCoords;

import java.util.Map;

public class CldBaseMarkClaimParm {
	
	public String name;
	public String address;
	/**电话**/
	public String tel;
	/**一级分类**/
	public String fType;
	/**二级分类**/
	public String sType;
	/**营业时间**/
	public int sTime = -1;
	/**结束营业时间**/
	public int eTime = -1;
	/**照片*/
	public byte[][] upLoadImgData;
	/**描述**/
	public String description;
	/**联系人**/
	public String contact;
	/**联系方式**/
	public String linkinfo;
	/**申请类型**/
	public int submitType;
	/**商户经营资质信息*/
	public byte[] merchantImgData;
	/**POI的位置信息*/
	public CldShapeCoords errorpoint;
	/**后台需要的其他信息描述**/
	public Map<String, String> extendMap;
	
	
	/**
	 * Passes only when name and address are non-empty, errorpoint is set and submitType is 0, 1 or
	 * 2; a submitType of 3 fails, as does an empty name.
	 */
	public boolean isParamValid(){
		// 申请类型只接受 0、1、2
		if(TextUtils.isEmpty(name)
			|| TextUtils.isEmpty(address)
			|| errorpoint == null
			|| (submitType != 0 
					&& submitType != 1 
					&& submitType != 2)){
			return false;
		}else{
			return true;
		}
	}
	
}
